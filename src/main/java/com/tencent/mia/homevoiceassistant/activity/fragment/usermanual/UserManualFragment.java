/*
 * Shows the user manual page full screen in a WebView and routes link taps from that page back
 * into the app. onViewCreated finds the WebView, loads the manual through initWebView and pushes
 * the view down below the status bar. initWebView sets up the WebView, adds the wake-up word and
 * paired device serial to the user agent, and installs MyWebViewClient. That client stops every
 * navigation and passes it to handleUrl. handleUrl acts only while the current page is on one of
 * two hosts: the close URL pops the fragment, and a miapage link goes to SchemeTaskManager.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.usermanual;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;

/**
 * 使用说明fragment
 */
public class UserManualFragment extends BackHandleFragment {

    private static final String TAG = UserManualFragment.class.getSimpleName();

    /**
     * Assigned in onViewCreated and destroyed in onDestroy. handleUrl reads the currently shown
     * page URL from it.
     */
    private WebView webView;

    public static UserManualFragment newInstance() {
        UserManualFragment userManualFragment = new UserManualFragment();
        return userManualFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_manual, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowSmartBar = false;
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        initWebView("https://cdn.manual.example/tingting/useManual/userManual.html");
        // 添加顶部状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the WebView's parent in the layout to be a FrameLayout. The top
            // margin is the status bar height, and it is applied only on KitKat and later.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
        }
    }

    private void initWebView(String url) {
        Log.d(TAG, "url = " + url);
        // An empty URL returns before any setup, leaving the WebView blank and without
        // MyWebViewClient.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes a JavaScript interface registered under this name, which older platform
            // WebViews may add on their own.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings settings = webView.getSettings();
        // Pinch zoom is allowed but the on-screen zoom buttons are hidden. Wide viewport together
        // with overview mode fits the page width to the screen.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With no cache, each load fetches the manual from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 添加ua
        String ua =settings.getUserAgentString();
        WakeupWordManager wakeupWordManager = WakeupWordManager.getSingleton();
        // 唤醒词
        String wakeupWord = wakeupWordManager.getWakeupWordFromCache();
        // Stays empty when no device is paired or the paired device has an empty serial, so the
        // agent then ends with an empty SN value.
        String sn = "";
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if(deviceInfo != null && !TextUtils.isEmpty(deviceInfo.sn)){
            sn = deviceInfo.sn;
        }
        // The default agent string keeps its contents, and three space-separated tokens are added
        // after it: app version, wake-up word and serial.
        ua += " MiaAppAndroid/3.8.1.165" + " WakeupWord/" + wakeupWord + " SN/" + sn;
        settings.setUserAgentString(ua);
        String ua1 = settings.getUserAgentString();
        Log.d(TAG, "ua1 = " + ua1);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Set before loading, so navigations the page starts afterwards go through handleUrl.
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Returning true means the WebView does not load the link itself. A link that handleUrl
         * ignores does nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            Log.d(TAG,"shouldOverrideUrlLoading url = " + " view.getUrl = " + view.getUrl());
            handleUrl(view,url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG,"shouldOverrideUrlLoading url = " + " view.getUrl = " + view.getUrl());
            // WebResourceRequest.getUrl needs Lollipop or later, hence the check. The method still
            // returns true, so below Lollipop the link is swallowed.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                handleUrl(view,String.valueOf(request.getUrl()));
            }
            return true;
        }

    }

    // 获取顶部状态栏高度
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. A lookup that finds nothing
        // returns 0, and the method then returns 0, giving no extra margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources. It must not be used after this call.
        webView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, so coming back to this page counts as another entry.
        ReportManager.getInstance().reportEventToBeacon("manual_enter");
    }

    @Override
    public String getReportPageName() {
        return "manual";
    }

    private void handleUrl(WebView view, String url){
        Log.d(TAG,"url = " + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // The host checked is that of the page currently shown, not of the tapped link. The
            // actions below therefore work only while the manual's own pages are loaded.
            if("res.web.example".equals(Uri.parse(view.getUrl()).getHost()) ||
                    "cdn.manual.example".equals(Uri.parse(view.getUrl()).getHost())) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                Log.d(TAG,"scheme = " + scheme);
                // Needs an exact match on the whole URL. The close request removes this fragment
                // from the back stack at once.
                if("jsbridge://ui/close".equals(url)){
                    fragmentManager.popBackStackImmediate();
                }else if("miapage".equals(scheme)){
                    // Other links with the miapage scheme go to the app's scheme router with the
                    // fragment's context. Links with any other scheme are dropped.
                    SchemeTaskManager.getInstance().handleScheme(mContext, url);
                }
            }
    }
}
