package com.callaria.superclass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtavan.syrabex.confucianism";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "modo";
  public static final int VERSION_CODE = 14000;
  public static final String VERSION_NAME = "1.40.00";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final boolean IS_HERMES_ENABLED = true;
}
