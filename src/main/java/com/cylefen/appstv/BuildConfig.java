package com.cylefen.appstv;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylefen.appstv";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "basic";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.5.1";
}
