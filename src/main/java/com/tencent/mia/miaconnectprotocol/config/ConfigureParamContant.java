/*
 * String keys naming device configuration items, with the mute-type values kept as strings, so
 * they must be compared with equals rather than as numbers.
 */
package com.tencent.mia.miaconnectprotocol.config;

//设备配置项目key
public class ConfigureParamContant {
    public static final String WAKE_UP_WORD_KEY = "wake_up_word";
    public static final String SPEAKER_MUTE_KEY = "speaker_mute";//静音配置
    public static final String DND_CONFIG = "dnd_config";//免打扰配置
    public static final String CITY_LOCATION = "city_location";
    //1,全部静音 2，语音识别静音
    public static final String SPEAKER_MUTE_TYPE_DISABLE_ALL = "1";
    public static final String SPEAKER_MUTE_TYPE_DISABLE_ASR = "2";

}
