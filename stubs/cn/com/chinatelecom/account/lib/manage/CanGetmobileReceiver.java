/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): the local broadcast that a pre-fetched number became available;
 * the page is told to read it again (getAccessCodeData).
 */
package cn.com.chinatelecom.account.lib.manage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.com.chinatelecom.account.lib.utils.JsBridgeUtil;

public class CanGetmobileReceiver extends BroadcastReceiver {
    private final WebView webView;

    public CanGetmobileReceiver(WebView webView, Activity activity) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        JsBridgeUtil.a(context, "javascript:window.onCanGetMobile && window.onCanGetMobile()", webView, 0L);
    }
}
