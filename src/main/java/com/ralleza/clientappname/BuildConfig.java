package com.ralleza.clientappname;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("false");
  public final static String APPLICATION_ID = "com.aksol.expresstribunenews";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "aksolexpresstribune";
  public final static int VERSION_CODE = 12;
  public final static String VERSION_NAME = "2.2";
}
