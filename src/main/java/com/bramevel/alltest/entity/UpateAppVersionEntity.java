package com.bramevel.alltest.entity;

/**
 * url is empty when there is no newer version; force 1 means the update cannot be skipped.
 */
public class UpateAppVersionEntity
{
	private String url;
	/**
	 * Defaults to 0, so a missing force value leaves the update optional.
	 */
	private int force;

	public String getUrl()
	{
		return url;
	}

	public int getForce()
	{
		return force;
	}
}
