/*
 * A clickable text span that draws without an underline in a fixed color and routes taps by its
 * url. A non-empty url opens WebViewActivity with the title and url as extras. An empty url sends
 * visitor accounts to LoginActivity and other accounts to a customer-service web link. The
 * Activity passed in both starts these screens and resolves the text color, so when it is null,
 * clicks do nothing and styling falls back to the superclass.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;
import com.tencent.mia.homevoiceassistant.activity.web.WebViewActivity;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MUtils;
import com.tencent.mia.widget.MiaToast;

public class URLSpanNoUnderline extends URLSpan {

    /**
     * When null, onClick ignores the tap and updateDrawState catches the resulting exception.
     */
    Activity activity = null;
    String title = "";
    /**
     * The url is kept separately from the superclass value; an empty string selects the login or
     * service path instead of the web page.
     */
    String url = "";

    public URLSpanNoUnderline(Activity activity, String title, String url) {
        super(url);
        this.activity = activity;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Log.w("SplashActivity", "url" + url);
        if (activity != null) {
            // 空链接时进入登录或客服，否则打开网页
            if (url.isEmpty()) {
                // Visitor accounts, as reported by MiaAccountManager, are sent to log in rather
                // than to customer service.
                if (MiaAccountManager.getSingleton().getMainType() == MiaAccountManager.ACCOUNT_TYPE_VISITOR) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    // The service link is opened through ACTION_VIEW only when MUtils.isInstalled
                    // reports that package present, and an event is reported first; otherwise a
                    // toast asks the user to install the app.
                    if (MUtils.isInstalled(activity, "com.tencent.mm")) {
                        ReportManager.getInstance().reportEventToBeacon("service_enter");
                        Intent qqIntent = new Intent(Intent.ACTION_VIEW);
                        qqIntent.setData(Uri.parse("https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER"));
                        activity.startActivity(qqIntent);
                    } else {
                        MiaToast.show(activity, "请先安装微信App");
                    }
                }
            } else {
                this.gotoPrivacyProtocol();
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the default link color and underline first, so the two calls
        // after it override both; on any exception they are logged and the default styling stays.
        super.updateDrawState(ds);
        try {
            ds.setUnderlineText(false);
            ds.setColor(activity.getResources().getColor(R.color.color_b1_selector));
        } catch (Exception ex) {
            Log.w("URLSpanNoUnderline","updateDrawState.",ex);
        }
    }

    private void gotoPrivacyProtocol(){
        if (activity != null){
            // The title and url are passed under the keys title_key and url_key.
            Intent intent = new Intent(activity,WebViewActivity.class);
            intent.putExtra("title_key",title);
            intent.putExtra("url_key",url);
            activity.startActivity(intent);
        }
    }
}
