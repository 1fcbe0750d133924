/*
 * Builds a WebView screen from two intent extras and routes each link by scheme: http and https
 * load in place, and every other scheme goes to the app's scheme handler. The title is fixed once
 * in onCreate, and the chrome client fills it from the page only when no title was passed. Back
 * walks the page history before leaving, and the WebView is destroyed together with the activity.
 */
package com.tencent.mia.homevoiceassistant.activity.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.mutils.Log;

/**
 * Shows a web page inside the app: the agreements, the buy link and help pages. The intent carries
 * the page in "url_key" and the bar's title in "title_key"; an empty title shows the page's own.
 * Links to the app's pages (miapage://…) go to SchemeTaskManager.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    public static final String TITLE_KEY = "title_key";
    public static final String URL_KEY = "url_key";

    private WebView webView;
    private MiaActionBar miaActionBar;
    /**
     * Set once in onCreate; while true, titles reported by loaded pages are ignored.
     */
    private boolean fixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setActivity(this);
        webView = (WebView) findViewById(R.id.web_view);

        String title = getIntent().getStringExtra(TITLE_KEY);
        String url = getIntent().getStringExtra(URL_KEY);
        fixedTitle = !TextUtils.isEmpty(title);
        if (fixedTitle) {
            miaActionBar.setTitle(title);
        }

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on for every page shown here, including pages reached by
        // following links.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                String scheme = Uri.parse(link).getScheme();
                // Returning false lets the WebView load the page itself. Any other scheme, or a
                // link with none (getScheme() gives null), is passed on, and returning true tells
                // the WebView not to load it.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    return false;
                }
                SchemeTaskManager.getInstance().handleScheme(WebViewActivity.this, link);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (!fixedTitle && !TextUtils.isEmpty(pageTitle)) {
                    miaActionBar.setTitle(pageTitle);
                }
            }
        });

        Log.d(TAG, "load " + url);
        // With no url the WebView stays blank under the bar.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after two links are followed from the first page, back steps twice through the
        // pages before the activity itself closes.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }
}
