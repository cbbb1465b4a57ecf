package com.misator.recipebook.breakfastbook;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.desertstrom.recipebook.grillbook";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "grillbook";
  public static final int VERSION_CODE = 54;
  public static final String VERSION_NAME = "5.5.4";
}
