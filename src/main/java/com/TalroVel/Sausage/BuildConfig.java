package com.TalroVel.Sausage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.TalroVel.Sausage";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2551;
  public static final String VERSION_NAME = "25.50";
}
