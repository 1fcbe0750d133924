package com.tencent.mia.homevoiceassistant.qqmusic;

/**
 * <p>
 * desc   :QQMusic login listener
 */
public interface QQMusicLoginListener {

    /**
     * 登录成功
     *
     * @param openId  登录成功后返回的openId
     * @param openKey 登录成功后返回的openKey
     */
    void onLoginSuccess(String openId, String openKey, String thirdType);

    /**
     * 登录失败
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    void onLoginFailed(int errorCode, String message);
}
