/*
 * Shared constants: a log tag, smart-home skill ids, notification ids, Wi-Fi configuration stage
 * numbers and intent extra keys, edit-mode entry values, stock market codes, sport types and media
 * type codes. There is no logic here, so a value matters only where other code compares against
 * it.
 */
package com.tencent.mia.homevoiceassistant.utils;

@SuppressWarnings("unused")
public class Constant {

    public static final String CONFIG_TAG = "confignet";

    /**
     * 智能家居电信行业启发式技能id
     */
    public static final String SMART_HOME_TELECOM_ACCOUNT_SKILL_ID = "iot.cttianyi";
    public static final String SMART_HOME_TV_BOX_SKILL_ID = "iot.ctstb";

    public static final int NOTIFY_ID_ALARM = 1001;
    /**
     * Holds the same value as NOTIFY_ID_ALARM.
     */
    public static final int NOTIFY_ID_AGENDA = 1001;


    /**
     * Stages run consecutively from 1: password input 1, configure 2, hotspot 3, fail 4, setting
     * 5, remind 6; inserting a stage shifts every later value.
     */
    public static final int INPUT_WIFI_PASSWORD_STAGE = 1;
    public static final int CONFIGURE_WIFI_STAGE = INPUT_WIFI_PASSWORD_STAGE + 1;
    public static final int HOTSPOT_CONFIGURE_STAGE = CONFIGURE_WIFI_STAGE + 1;
    public static final int CONFIGURE_FAIL_STAGE = HOTSPOT_CONFIGURE_STAGE + 1;
    public static final int SETTING_CONFIGURE_STAGE = CONFIGURE_FAIL_STAGE + 1;
    public static final int CONFIGURE_WIFI_REMIND_STAGE = SETTING_CONFIGURE_STAGE + 1;


    public static final String INTENT_CONFIG_EXTRA_PASSWORD = "extra_password";
    public static final String INTENT_CONFIG_EXTRA_SSID = "extra_ssid";
    public static final String INTENT_CONFIG_EXTRA_LOCALIP = "extra_nLocalip";
    public static final String INTENT_ONEDIALOG_BACKTO_PUSH_PAGE = "DLG2PUSH";
    public static final String INTENT_FINDDEVICE_EXTRA_ERRORNO = "extra_errorno";
    public static final String INTENT_FINDDEVICE_EXTRA_SID = "extra_sid";
    public static final String INTENT_CONFIGURE_EXTRA_STAGE = "extra_stage";
    public static final String INTENT_CONFIGURE_EXTRA_SOURCE = "extra_source";
    public static final int INTENT_CONFIGURE_EXTRA_SOURCE_NEARSEARCH = 1;
    public static final int INTENT_CONFIGURE_EXTRA_COOEE_INPUT = 2;
    public static final int INTENT_CONFIGURE_EXTRA_SOFTAP_INPUT = 3;

    /// 编辑模式，对应不同的进入方式
    public static final int BUNDLE_EDIT_FROM_CONTENT = 0;
    /**
     * Pairs with BUNDLE_EDIT_FROM_CONTENT as the two edit entry values, 0 and 1.
     */
    public static final int BUNDLE_EDIT_FROM_SESSION = 1;


    /**
     * Codes returned by CommonUtils.getStockTypeByName, which uses STOCK_MARKET_A as its fallback.
     */
    public static final int STOCK_MARKET_A = 0;
    public static final int STOCK_MARKET_HK = 1;
    public static final int STOCK_MARKET_US = 2;



    /**
     * Sport type codes 1 and 2.
     */
    public static final int SPORT_FOOTBALL_TYPE = 1;
    public static final int SPORT_BASKETBALL_TYPE = 2;

    /**
     * Media type codes run from 1 to 11 with no gaps.
     */
    public static final int MEDIA_TYPE_MUSIC = 1;
    public static final int MEDIA_TYPE_KIDS_STORY = 2;
    public static final int MEDIA_TYPE_AUDIO_BOOK = 3;
    public static final int MEDIA_TYPE_CROSSTALK = 4;
    public static final int MEDIA_TYPE_STORYTELLING = 5;
    public static final int MEDIA_TYPE_BROADCAST = 6;
    public static final int MEDIA_TYPE_COMEDY = 7;
    public static final int MEDIA_TYPE_NEWS = 8;
    public static final int MEDIA_TYPE_OPERA = 9;
    public static final int MEDIA_TYPE_KIDS_SONG = 10;
    public static final int MEDIA_TYPE_PODCAST = 11;
}
