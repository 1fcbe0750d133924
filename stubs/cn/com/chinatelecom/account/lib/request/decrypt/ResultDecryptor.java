/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): opens the sealed network-auth result the auth page hands
 * back (CryptoUtil with the screen's key) and reads it; null when it cannot be opened.
 */
package cn.com.chinatelecom.account.lib.request.decrypt;

import cn.com.chinatelecom.account.lib.core.CryptoUtil;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.utils.JsBridgeUtil;

import org.json.JSONObject;

public class ResultDecryptor {

    public static AuthResultBean a(String sealed, String key) {
        try {
            return JsBridgeUtil.a(new JSONObject(CryptoUtil.decrypt(sealed, key)));
        } catch (Exception e) {
            return null;
        }
    }
}
