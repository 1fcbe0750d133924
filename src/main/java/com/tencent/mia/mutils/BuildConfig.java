package com.tencent.mia.mutils;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tencent.mia.mutils";
  public static final String BUILD_TYPE = "release";
  public static final String RDM_MIA_BUILD_TYPE = "Release";
  public static final boolean ONLINE_TTS = true;
  public static final String OTA_VN = "20231207";
  public static final int BUILD_NUM = 165;
  public static final boolean CH_ENG_TTS_FLAG = true;
  public static final boolean USE_LOGGER = true;
  public static final int LOGGER_LEVEL = 2;
}
