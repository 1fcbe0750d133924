/*
 * Stand-in for the China Telecom account sign-in library (operator sign-in internals; the
 * operator's servers are not rebuilt): connectivity changes on the auth screen: when the network is back
 * and the error page shows, the page before it is shown again.
 */
package cn.com.chinatelecom.account.lib.manage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.com.chinatelecom.account.lib.utils.ConnectivityUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private final WebView webView;

    public NetWorkStateReceiver(WebView webView, Activity activity) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = webView == null ? null : webView.getUrl();
        if (url != null && url.contains("/error.html") && ConnectivityUtil.a(context) && webView.canGoBack()) {
            webView.goBack();
        }
    }
}
