/*
 * The caller sets the static listener before starting the page, and the page stores itself as the
 * current activity. The page loads the requested address and swaps in the bundled error page on
 * any load failure. On destroy, it releases the WebView, takes the listener, which subclasses may
 * override, and sends it one JSON object built from resultCode and the description of that code.
 * Because both statics are shared, only one listener can wait at a time.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.chinatelecom.account.lib.auth.CtListener;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account's web page ("my" page, CtAuth.openMyPageActivity): shows the page given in the
 * "requestUrl" extra, or the bundled error page when there is none. When the page closes, the
 * listener CtAuth handed over gets the result once (-7002 when the user leaves it).
 */
public class WebViewActivity extends Activity {
    public static CtListener ctListener;
    /**
     * The most recently created page. Only that same instance clears it, so an older page being
     * destroyed does not wipe a newer one.
     */
    private static Activity currentActivity;

    protected WebView webView;
    /**
     * Starts at -7002 and is what onDestroy reports; nothing in this class changes it, so a
     * subclass that wants another result must set it.
     */
    protected int resultCode = -7002;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error, on the requested page or a later one, replaces the view with the
                // bundled error page.
                view.loadUrl("file:///android_asset/ctares/error.html");
            }
        });
        String url = getIntent() == null ? null : getIntent().getStringExtra("requestUrl");
        // A missing intent, a missing extra or an empty string all lead to the error page instead
        // of a blank view.
        webView.loadUrl(TextUtils.isEmpty(url) ? "file:///android_asset/ctares/error.html" : url);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first and closes the activity only when there is
        // nothing left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** The listener this page reports to, taken so that it is called only once. */
    protected CtListener takeListener() {
        CtListener listener = ctListener;
        ctListener = null;
        return listener;
    }

    @Override
    protected void onDestroy() {
        // A newer page may already have replaced this one as current, so the field is cleared only
        // if it still points here.
        if (currentActivity == this) {
            currentActivity = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        // The call goes through takeListener, so QrCodeWebViewActivity reports to its own static
        // listener. Taking it clears the field, so no later page calls the same listener again.
        CtListener listener = takeListener();
        if (listener != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("result", resultCode);
                result.put("msg", StateCodeDescription.getCodeDescription(resultCode));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The listener is called even if building the JSON failed part way, in which case it
            // gets whatever fields were already put.
            listener.onCallBack(result.toString());
        }
        super.onDestroy();
    }
}
