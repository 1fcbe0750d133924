/*
 * Constant values for QQ Music login: an OpenID app id and app private key, plus a public key kept
 * as one string built from several lines joined with newline characters.
 */
package com.tencent.mia.homevoiceassistant.qqmusic;

/**
 * <p>
 * desc   : QQMusic config
 */
public class Config {
    /**
     * QQ音乐的OpenId登录专用
     */
    public static final String OPENID_APP_ID = "YOUR_OPENID_APP_ID";
    /**
     * Used with OPENID_APP_ID for OpenID login; this class only declares it.
     */
    public static final String OPENID_APP_PRIVATE_KEY = "YOUR_OPENID_APP_PRIVATE_KEY";

    /**
     * QQ音乐的公钥
     */
    public static final String QQ_MUSIC_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCrp4sMcJjY9hb2J3sHWlwIEBrJ\n" +
            "lw2Cimv+rZAQmR8V3EI+0PUK14pL8OcG7CY79li30IHwYGWwUapADKA01nKgNeq7\n" +
            "+rSciMYZv6ByVq+ocxKY8az78HwIppwxKWpQ+ziqYavvfE5+iHIzAc8RvGj9lL6x\n" +
            "x1zhoPkdaA0agAyuMQIDAQAB";
}
