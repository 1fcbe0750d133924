/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the address of the auth pages. The operator's page bundle is downloaded
 * by init and unpacked to a folder; its server is not here, so no bundle is fetched and the auth
 * screen shows the pages bundled in assets/ctares.
 */
package cn.com.chinatelecom.account.lib.manage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class AuthUrlBuilder {

    public void init(Context context, String appKey, String appSecret) {
    }

    /** The login page in the unpacked bundle with the screen's options, or null without a bundle. */
    public static String a(String pagesDir, String loginMode, String tokenOpenid, String tokenAccount,
                           int getMobileResult) {
        if (TextUtils.isEmpty(pagesDir)) {
            return null;
        }
        Uri.Builder builder = Uri.parse("file://" + pagesDir + "auto_login.html").buildUpon();
        if (!TextUtils.isEmpty(loginMode)) {
            builder.appendQueryParameter("loginMode", loginMode);
        }
        if (!TextUtils.isEmpty(tokenOpenid)) {
            builder.appendQueryParameter("tokenOpenid", tokenOpenid);
        }
        if (!TextUtils.isEmpty(tokenAccount)) {
            builder.appendQueryParameter("tokenAccount", tokenAccount);
        }
        builder.appendQueryParameter("getMobileResult", Integer.toString(getMobileResult));
        return builder.build().toString();
    }
}
