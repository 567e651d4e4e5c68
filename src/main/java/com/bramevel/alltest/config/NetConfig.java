package com.bramevel.alltest.config;

/**
 * Server address. The system property "alltest.server" points the app at another server.
 */
public class NetConfig {

	/**
	 * Read once when the class loads; later changes to the property have no effect.
	 */
	public static final String URL_MAIN = System.getProperty("alltest.server", "http://127.0.0.1:8080");
}
