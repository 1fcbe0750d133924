package com.tencent.mia.homevoiceassistant;

/**
 * Build constants of the app (a release build).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tencent.mia.homevoiceassistant";
  public static final String BUILD_TYPE = "release";
}
