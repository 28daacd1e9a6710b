package com.ixtavan.syrabex.confucianism;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtavan.syrabex.confucianism";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "defaultchannel";
  public static final int VERSION_CODE = 12310;
  public static final String VERSION_NAME = "1.23.10";
  public static final String appId = "defaultchannel";
  public static final int APP_ENV = 3;
}
