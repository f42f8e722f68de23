package com.teldalio.chaodewang.fangdong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldalio.chaodewang.fangdong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fangDong";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.0.4.0";
}
