package com.bramevel.alltest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bramevel.alltest";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shouzhuan";
  public static final int VERSION_CODE = 220;
  public static final String VERSION_NAME = "1.0.1-RELEASE-RC2";


  public static final boolean LOG_DEBUG = true;
}
