package com.evvovo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.daltaria";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sqrb";
  public static final int VERSION_CODE = 503;
  public static final String VERSION_NAME = "5.0.3";
}
