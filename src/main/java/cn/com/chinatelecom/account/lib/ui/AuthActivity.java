/*
 * Hosts a full-screen WebView login flow and hands its outcome back to the caller. onCreate reads
 * the launch extras, builds request headers and an encryption key from appSecret, computes
 * loginUrl and loads it, then registers connectivity and local-broadcast receivers that onDestroy
 * unregisters. The page drives the rest through the JSKitOnClient bridge: it asks for device data,
 * prefetches an access code on a worker thread, has parameters encrypted and results decrypted,
 * and signals success or failure. Shared fields tie these calls together: currentUrl gates the
 * data-returning bridge methods, decryptResult stores authResult for autoLoginSuccess, and the
 * prefetch callback replaces uploadMessage for reportLogin. Most exits call finish() and then
 * CtAuth.setLoginResult.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.chinatelecom.account.lib.R;
import cn.com.chinatelecom.account.lib.crypto.ApiClient;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.request.RequestBuilder;
import cn.com.chinatelecom.account.lib.request.HeaderBuilder;
import cn.com.chinatelecom.account.lib.manage.AccessCodeManager;
import cn.com.chinatelecom.account.lib.manage.CanGetmobileReceiver;
import cn.com.chinatelecom.account.lib.manage.NetWorkStateReceiver;
import cn.com.chinatelecom.account.lib.manage.DomainChecker;
import cn.com.chinatelecom.account.lib.manage.ReportUploader;
import cn.com.chinatelecom.account.lib.manage.WebAuthHelper;
import cn.com.chinatelecom.account.lib.manage.AuthUrlBuilder;
import cn.com.chinatelecom.account.lib.model.AuthResultBean;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.model.CodeResultModel;
import cn.com.chinatelecom.account.lib.model.DomailListModel;
import cn.com.chinatelecom.account.lib.model.PreGetMobileResModel;
import cn.com.chinatelecom.account.lib.model.UploadMessage;
import cn.com.chinatelecom.account.lib.request.decrypt.ResultDecryptor;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import cn.com.chinatelecom.account.lib.utils.DeviceInfoUtil;
import cn.com.chinatelecom.account.lib.utils.StateCodeDescription;
import cn.com.chinatelecom.account.lib.utils.JsBridgeUtil;
import cn.com.chinatelecom.account.lib.utils.ToastUtil;
import cn.com.chinatelecom.account.lib.utils.ScreenUtil;
import cn.com.chinatelecom.account.lib.utils.NetworkUtil;
import cn.com.chinatelecom.account.lib.utils.ConnectivityUtil;
import cn.com.chinatelecom.account.lib.manage.AccessCodeManager.PreGetMobileCallback;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends Activity{
    private static final String TAG = AuthActivity.class.getSimpleName();
    private LinearLayout layout = null;
    private WebView webView = null;
    private String appId = null;
    private String appSecret = null;
    private Context context;
    private Map<String, String> headers = null;
    private ArrayList<String> loginList = null;
    private String loginMode = null;
    /**
     * Stays true unless the launch extra is exactly "false"; getClientInitData sends it to the
     * page as a string.
     */
    private boolean modifyAccount = true;
    private String tokenAccount = null;
    private String tokenOpenid = null;
    /**
     * stageCode goes as the stage argument to every reportLogin call; the two login-type codes are
     * chosen in loginSuccess from the static loginWay; defaultLoginType is the last report
     * argument.
     */
    private String stageCode = "2";
    private String accountLoginType = "3";
    private String smsLoginType = "4";
    private String defaultLoginType = "3";
    private ProgressBar progressBar;
    private AuthWebChromeClient webChromeClient;
    /**
     * Starts as an empty instance so reportLogin can read it before any prefetch; the prefetch
     * onUpload callback replaces it.
     */
    private UploadMessage uploadMessage = new UploadMessage();
    /**
     * Set only by decryptResult when decryption succeeds and the openid check passes;
     * autoLoginSuccess finishes with it and then clears it.
     */
    private AuthResultModel authResult = null;
    /**
     * Updated on page start, on allowed navigations and in loadLoginPage; isAllowedUrl(currentUrl)
     * decides whether the bridge hands out device data, access codes or encrypted parameters.
     */
    private String currentUrl = null;
    private WebAuthHelper webAuthHelper = null;
    private NetWorkStateReceiver netWorkStateReceiver = null;
    private CanGetmobileReceiver canGetMobileReceiver;
    /**
     * Derived from appSecret in onCreate and derived again in encryptParams if still empty;
     * decryptResult also uses it.
     */
    private String encryptKey;
    /**
     * Cleared when WebAuthHelper setup throws, which makes onCreate register the connectivity
     * receiver as it does below API 21.
     */
    private boolean nativeAuthEnabled = true;
    /**
     * Set by getClientInitData from the name of the login page and read by onBackPressed; the
     * locals called loginType in the bridge methods are unrelated.
     */
    private String loginType = "autoLogin";
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be the content view before setupWebView runs, because the progress bar
        // is added to the layout's parent, which exists only once setContentView has attached it.
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        setContentView(layout);

        context = this;
        Intent intent = getIntent();
        // Without an intent every extra keeps its field default, and getMobileResult stays 0 as
        // the int field default rather than -1.
        if(intent != null){
            appId = intent.getStringExtra("appId");
            appSecret = intent.getStringExtra("appSecret");
            hasAt =  intent.getStringExtra("hasat");
            loginList = intent.getStringArrayListExtra("loginList");
            try{
                loginMode = intent.getStringExtra("loginMode");
                if (loginMode != null && loginMode.equals("2")){
                    loginMode = "";
                }else if (loginMode != null && loginMode.equals("1")){
                    loginMode = "";
                }else if (loginMode != null && loginMode.equals("3")){
                    loginMode = "";
                }else{
                    loginMode = "";
                }
                String modifyAccountStr = intent.getStringExtra("modifyAccount");
                // TextUtils.isEmpty covers both a missing extra and an empty string, so only the
                // literal "false" changes the default.
                if(!TextUtils.isEmpty(modifyAccountStr) && modifyAccountStr.equals("false")){
                    modifyAccount = false;
                }
                tokenOpenid = intent.getStringExtra("tokenOpenid");
                tokenAccount = intent.getStringExtra("tokenAccount");
                // -1 is the fallback when the extra is absent; the value goes straight into
                // AuthUrlBuilder.a below.
                getMobileResult = intent.getIntExtra("getMobileResult",-1);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // Built before setupWebView so the user agent can be extended with these headers; an empty
        // or null map leaves the user agent unchanged.
        headers = HeaderBuilder.b(context);

        // Both steps share one try, so if setupWebView throws, encryptKey stays null until
        // encryptParams derives it again.
        try{
            setupWebView(layout);
            encryptKey = ApiClient.a(appSecret);
        }catch (Exception e){
            e.printStackTrace();
        }

        // When loginUrl comes back empty, loadLoginPage falls back to the bundled auto_login.html
        // asset.
        loginUrl = AuthUrlBuilder.a(JsBridgeUtil.a(this),loginMode,tokenOpenid,tokenAccount, getMobileResult);
        loadLoginPage();

        if(context == null){
            context = this;
        }
        // On API 21 and above a WebAuthHelper is attached to the WebView; any Throwable, not only
        // Exception, is caught so that its failure just switches to the receiver path below.
        if(Build.VERSION.SDK_INT >= 21 && context != null && webView != null){
            try{
                webAuthHelper = new WebAuthHelper();
                webAuthHelper.a(context,AuthActivity.this,webView);
            }catch (Throwable e){
                nativeAuthEnabled = false;
                e.printStackTrace();
            }
        }

        // 5.0以下或WebAuthHelper初始化失败时，注册网络状态广播
        if((context != null && Build.VERSION.SDK_INT < 21 && webView != null) || !nativeAuthEnabled) {
            if (netWorkStateReceiver == null) {
                try {
                    netWorkStateReceiver = new NetWorkStateReceiver(webView, AuthActivity.this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(netWorkStateReceiver, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    unregisterReceiver(netWorkStateReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    netWorkStateReceiver = new NetWorkStateReceiver(webView, AuthActivity.this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(netWorkStateReceiver, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Registered through LocalBroadcastManager, so it only hears in-process broadcasts with
        // this action, and must be unregistered through the same manager in onDestroy.
        if (context!=null){
            try {
                canGetMobileReceiver = new CanGetmobileReceiver(webView, AuthActivity.this);
                IntentFilter intentFilter = new IntentFilter("com_cangetmobile_receiver_action");
                LocalBroadcastManager.getInstance(context).registerReceiver(canGetMobileReceiver,intentFilter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the WebView and a thin progress bar, configures settings, registers the script
     * bridge, and installs the chrome and view clients that track currentUrl and swap in an error
     * page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(final  LinearLayout parentView){
        webView = new WebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        // Transparent until the first page finishes loading, when onPageFinished paints the parent
        // white and hides the progress bar.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);//隐藏滚动条

        // The 7-pixel bar is added to parentView's parent, not to parentView, so it is not laid
        // out in the LinearLayout beside the WebView; if parentView is not attached the cast or
        // addView throws and the catch leaves the bar off screen.
        progressBar = new ProgressBar(AuthActivity.this, null, android.R.attr.progressBarStyleHorizontal);
        try {
            progressBar.setIndeterminate(false);
            progressBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.ctasdk_progress_bar_gradient));
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 7));
            ((ViewGroup)parentView.getParent()).addView(progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentView.addView(webView);

        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Fixing text zoom at 100 keeps the system font size setting from rescaling the page
            // layout.
            webSettings.setTextZoom(100);
        }
        if(headers != null && headers.size() > 0){
            // The header string from JsBridgeUtil.a is appended to the existing user agent rather
            // than replacing it.
            webSettings.setUserAgentString((webSettings.getUserAgentString() + JsBridgeUtil.a(this.headers)));
        }
        if(Build.VERSION.SDK_INT >= 21) {
            // With mixed content never allowed, an https page cannot load http subresources.
            webSettings.setMixedContentMode(1); // MIXED_CONTENT_NEVER_ALLOW: 1
        }
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);

        // On apps targeting API 17 or later only methods marked @JavascriptInterface are reachable
        // from script, and they run on a WebView background thread rather than the main thread.
        webView.addJavascriptInterface(new JSKitOnClient(), "");

        // onActivityResult later forwards chooser results for request codes 10000 and 10001 to
        // this client.
        webChromeClient = new AuthWebChromeClient(this, progressBar);
        webView.setWebChromeClient(webChromeClient);
        if (Build.VERSION.SDK_INT >= 11) {
            // Removes bridge objects that some older WebView versions register on their own,
            // leaving only the one added above.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 记录当前加载的url
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null){
                    progressBar.setVisibility(View.GONE);
                }
                parentView.setBackgroundColor(Color.WHITE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true without loading cancels the navigation, so a disallowed URL
                // leaves the current page in place; allowed ones are loaded in this same view.
                if(!isAllowedUrl(url)){
                    return true;
                }
                currentUrl = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The default implementation of this overload passes main-frame errors on to the
                // deprecated overload below, which is where the error page gets shown.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorPage(view);
            }

            // 加载错误页面
            private void showErrorPage(WebView view){
                // 当前已经是错误页面时不再处理
                try{
                    // Skipping when the current page is already error.html stops a failing error
                    // page from reloading itself in a loop.
                    String nowWeUrl = view.getUrl();
                    if(!TextUtils.isEmpty(nowWeUrl) && nowWeUrl.contains("/error.html")){
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                // 出现错误时显示自带资源的错误页面
                try {
                    // 本地页面使用解压目录里的errorpage,否则使用assets里的errorpage
                    if(loginUrl.startsWith("file://" + context.getFilesDir().getPath())){
                        String content = "";
                        String path = DefaultShared.getString(context, "unZipPath_new32", "");
                        if (!TextUtils.isEmpty(path)) {
                            content = "file://" + path + "error.html";
                            view.loadUrl(content);
                        } else {
                            view.loadUrl("file:///android_asset/ctares/error.html");
                        }

                    }else{
                        view.loadUrl("file:///android_asset/ctares/error.html");
                    }
                } catch (Exception e1){
                    e1.printStackTrace();
                    view.loadUrl("file:///android_asset/ctares/error.html");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL failures are handled like load errors and lead to the same error page.
                showErrorPage(view);
            }

        });
    }

    private String loginUrl = null;
    /**
     * Sets currentUrl before loading so bridge calls made before onPageStarted already see the
     * right page; with no WebView nothing loads at all.
     */
    private void loadLoginPage(){
        if ((webView == null) || TextUtils.isEmpty(loginUrl)) {
            if(webView != null){
                String url = "file:///android_asset/ctares/auto_login.html";
                currentUrl = url;
                webView.loadUrl(url);
            }
        } else {
            currentUrl = loginUrl;
            webView.loadUrl(loginUrl);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A missing intent or a result other than RESULT_OK hands null to the chrome client, so
        // its pending request always gets an answer.
        if (requestCode == 10000) {
            if (null == webChromeClient)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            webChromeClient.receiveData(result);
        }else if (requestCode == 10001) {
            if (null == webChromeClient)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            webChromeClient.receiveDataFor5(result);
        }
    }

    /**
     * TextUtils.isEmpty also handles null, so a null URL is never treated as a file URL.
     */
    private static boolean isFileUrl(String url){
        return (!TextUtils.isEmpty(url) && url.startsWith("file://"));
    }

    private boolean isAllowedUrl(String url){
        return isFileUrl(url) || DomainChecker.a(url, DomainChecker.b(context), true);
    }

    /**
     * An inner, non-static class, so its script-callable methods read and write the activity's
     * fields directly.
     */
    class JSKitOnClient{
        @JavascriptInterface
        public void redirectJs(String string) {
            try {
                String strUrl = new JSONObject(string).getString("toUrl");
                // 相对地址拼接到登录页所在目录
                if(strUrl != null && !strUrl.startsWith("http") && !TextUtils.isEmpty(loginUrl)){
                    String paths = loginUrl.substring(0, loginUrl.lastIndexOf('/') + 1);
                    strUrl = paths + strUrl;
                }
                if(!isAllowedUrl(strUrl)){
                    return;
                }
                JsBridgeUtil.a(context, strUrl,webView, 200L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getClassName() {
            return "";
        }

        @JavascriptInterface
        public void callClientKeyBoard(String data) {
            // 手机回调调用系统软键盘
            webView.requestFocus(android.view.View.FOCUS_DOWN);
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown.
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                if (imm.isActive()) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void hideClientKeyBoard() {
            // 隐藏手机软键盘
            ScreenUtil.b(context);
        }

        @JavascriptInterface
        public int getScreenHeight() {
            // The difference between the two ScreenUtil readings is converted by
            // ScreenUtil.a(context, …) and truncated to an int before it reaches the page.
            int nTitleHeight = ScreenUtil.a(AuthActivity.this) - ScreenUtil.b(AuthActivity.this);

            // 换算后发送给网页
            int px = (int) ScreenUtil.a(context, nTitleHeight);

            return px;
        }

        // 获取当前时间戳
        @JavascriptInterface
        public String getCurrTimeStamp() {
            return Long.toString(System.currentTimeMillis());
        }

        @JavascriptInterface
        public String getUserGUID() {
            return DeviceInfoUtil.getUserGUID(context);
        }

        @JavascriptInterface
        public String getDeviceData() {
            // Returns an empty string unless the page currently loaded passes isAllowedUrl.
            if(!isAllowedUrl(currentUrl)){
                return "";
            }
            return  RequestBuilder.requestSignedDeviceInfo(context);
        }

        @JavascriptInterface
        public String isNetworkAvailable(String v) {

            // The argument is ignored; the page receives the string "true" or "false", not a
            // boolean.
            return ConnectivityUtil.a(context) ? "true" : "false";
        }

        // 获取预取号需要的真accessCode和expiredTime
        @JavascriptInterface
        public String getAccessCodeData() {
            // With no cached code or a disallowed page the result is the empty object "{}" rather
            // than null.
            CodeResultModel codeResultModel = AccessCodeManager.a();
            JSONObject accessCodeObject = new JSONObject();
            if(codeResultModel != null && isAllowedUrl(currentUrl)){
                try {
                    accessCodeObject.put("accessCode", codeResultModel.acode);
                    accessCodeObject.put("accessCodeVaildTime", codeResultModel.mExpiredTime);
                    accessCodeObject.put("encryptMobile", codeResultModel.number);
                    accessCodeObject.put("accessOperator", codeResultModel.operatorType);
                    accessCodeObject.put("accessCodeCreateTime", codeResultModel.mSaveTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return accessCodeObject.toString();
        }

        // 删除预取号的真accessCode和expiredTime
        @JavascriptInterface
        public void delAccessCodeData() {
            AccessCodeManager.a((CodeResultModel)null);
        }

        @JavascriptInterface
        public void loginSuccess(String authResultString) {
            // The code comes from the static loginWay set by the loginWay bridge call: "sms" gives
            // "4", "account" gives "3", anything else leaves it empty.
            String loginType = "";
            if (!TextUtils.isEmpty(loginWay) && TextUtils.equals(loginWay, "sms")) {
                loginType = smsLoginType;
            }
            if (!TextUtils.isEmpty(loginWay) && TextUtils.equals(loginWay, "account")) {
                loginType = accountLoginType;
            }

            JSONObject authResultData = null;
            if(!TextUtils.isEmpty(authResultString)){
                // A null or empty string, or one that fails to decode with appSecret, leaves
                // authResultData null and ends the flow with -7005 below.
                authResultData = JsBridgeUtil.a(authResultString, appSecret);
            }
            boolean nextCheck = true;
            AuthResultBean authResultBean = null;
            if(authResultData != null){
                // 校验黑名单
                authResultBean = JsBridgeUtil.a(authResultData);
                // A successful result whose openId is found in loginList is not returned; the page
                // is told through checkUserLogin('true') and the activity stays open.
                if(authResultBean != null && authResultBean.result == 0 && JsBridgeUtil.a(loginList, authResultBean.openId)){
                    nextCheck = false;
                    // 在黑名单中时通知网页
                    JsBridgeUtil.a(context, "javascript:checkUserLogin('true')",webView, 200L);
                }
            }else{
                nextCheck = false;
                ReportUploader.a(context,appId,appSecret,"networkAuth.do?loginSuccess",loginType,
                        Integer.toString(-7005),"","","","","","","",
                        "","");
                finishWithCode(-7005);
            }

            if(nextCheck){
                ReportUploader.a(context,appId,appSecret,"networkAuth.do?loginSuccess",loginType,
                        Integer.toString(0),(authResultBean != null ? authResultBean.msg : ""), (authResultBean == null ? "" : authResultBean.desenPhone), "","","","","",
                        "","");

                // A success with appSecret set but no accessToken is reported as 0 and then turned
                // into -7005; every other case finishes with the converted bean.
                if(authResultBean != null && !TextUtils.isEmpty(appSecret) && authResultBean.result == 0 && TextUtils.isEmpty(authResultBean.accessToken)){
                    finishWithCode(-7005);
                }else{
                    finishWithResult(AuthResultBean.toAuthResultModel(authResultBean));
                }
            }
        }

        @JavascriptInterface
        public String decryptResult(String netWorkAuthResultString){
            // Null input becomes an empty string before ResultDecryptor.a sees it.
            if(TextUtils.isEmpty(netWorkAuthResultString)){
                netWorkAuthResultString = "";
            }
            AuthResultBean authResultBean = ResultDecryptor.a(netWorkAuthResultString, encryptKey);
            if(authResultBean != null && authResultBean.result == 0 &&
                    !TextUtils.isEmpty(authResultBean.accessToken) &&
                    !TextUtils.isEmpty(authResultBean.openId)){
                // 为token失效重登录所做:判断token对应的账号openid与一键登录后的账号openid是否一致,不一致的话返回错误码
                if(TextUtils.isEmpty(tokenAccount) || TextUtils.isEmpty(tokenOpenid) || tokenOpenid.equals(authResultBean.openId)){
                    authResult = AuthResultBean.toAuthResultModel(authResultBean);
                    JSONObject jsAuthResult = JsBridgeUtil.a(0,
                            authResultBean.status,
                            JsBridgeUtil.b(authResultBean.desenPhone),
                            StateCodeDescription.getCodeDescription(0),
                            ConnectivityUtil.b(context),
                            JsBridgeUtil.a(loginList, authResultBean.openId),
                            NetworkUtil.f(context), "");
                    String loginType = "";
                    String msg = "";
                    if (authResultBean != null) {
                        // Here loginType is the numeric result as text, so a result of 0 is
                        // reported as "0".
                        loginType = authResultBean.result + "";
                        msg = authResultBean.msg;
                    }
                    reportLogin(context, appId, appSecret, "networkWAuth.do", stageCode, loginType, msg, JsBridgeUtil.b(authResultBean.desenPhone), msg, defaultLoginType,uploadMessage);
                    AccessCodeManager.a(context, appId, appSecret, authResultBean);
                    return jsAuthResult.toString();
                }else{
                    authResult = null;
                    reportLogin(context, appId, appSecret, "networkWAuth.do", stageCode, "", "","", "token失效的账号的openid与免密认证的不一致", defaultLoginType,uploadMessage);
                    // The outer test required result 0, so this branch hands the page code 0 with
                    // empty phone data and "false" as the last field.
                    JSONObject jsAuthResult = JsBridgeUtil.a(authResultBean.result, "",
                            "",
                            StateCodeDescription.getCodeDescription(authResultBean.result),
                            ConnectivityUtil.b(context),
                            false,
                            NetworkUtil.f(context), "false");
                    return jsAuthResult.toString();
                }
            }else{
                authResult = null;
                String loginType = "";
                String msg = "";
                if (authResultBean != null) {
                    loginType = authResultBean.result + "";
                    msg = authResultBean.msg;
                }
                reportLogin(context, appId, appSecret, "networkWAuth.do", stageCode, loginType, "","", msg, defaultLoginType,uploadMessage);
                // The page receives the bean's non-zero result, or -710001 when the bean is null
                // or reported 0 without a token or openId; for example a null bean yields -710001
                // and its description.
                JSONObject jsAuthResult = JsBridgeUtil.a(authResultBean != null && authResultBean.result != 0 ?
                                authResultBean.result :
                                -710001,
                        "",
                        "",
                        StateCodeDescription.getCodeDescription(authResultBean != null && authResultBean.result != 0 ?
                                authResultBean.result :
                                -710001),
                        ConnectivityUtil.b(context),
                        false,
                        NetworkUtil.f(context), "");
                return jsAuthResult.toString();
            }
        }

        // 进行预取号操作
        @JavascriptInterface
        public void preGetMobile(final String params) {
            // 防止网页异常跳转到http网页使用
            DomailListModel domainChecker = DomainChecker.b(context);
            // File URLs pass even when the domain check fails; on a rejected page the page is sent
            // -730001 and the report goes out with a null uploadMessage, so its upload fields are
            // empty.
            boolean isOk = DomainChecker.a(currentUrl, domainChecker, true);
            if(!isOk && !isFileUrl(currentUrl)){
                JSONObject paramsJson = new JSONObject();
                try {
                    paramsJson.put("result", -730001);
                    paramsJson.put("msg",
                            StateCodeDescription.getCodeDescription(-730001));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsStr = "javascript:preGetMobileUtil.callBackGetMobile('" + paramsJson.toString()
                        + "')";
                JsBridgeUtil.a(context, jsStr, webView,200L);
                reportLogin(context, appId, appSecret, "preGetMobile.do", stageCode,"","", "", StateCodeDescription.getCodeDescription(-730001),defaultLoginType, null);
                return;
            }

            // The work runs on a new thread so it does not hold up the WebView's bridge thread.
            // Missing preGetMobileURL or preGetMobileParams throws inside the try and the page
            // gets no callback.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject paramsJson = new JSONObject(params);
                        String url = paramsJson.getString("preGetMobileURL");
                        String preGetMobileParams = paramsJson.getString("preGetMobileParams");

                        // 特殊处理无网时进行预取号
                        boolean nIsNetAvailable = ConnectivityUtil.a(context);

                        // When offline, -8100 goes back to the page at once, AccessCodeManager is
                        // not called and nothing is reported.
                        if(!nIsNetAvailable){
                            JSONObject paramsJson1 = new JSONObject();
                            try {
                                paramsJson1.put("result", -8100);
                                paramsJson1.put("msg",
                                        StateCodeDescription.getCodeDescription(-8100));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String jsStr = "javascript:preGetMobileUtil.callBackGetMobile('"
                                    + paramsJson1.toString() + "')";
                            JsBridgeUtil.a(context, jsStr,webView, 200L);
                            return;
                        }

                        AccessCodeManager accessCodeManager = new AccessCodeManager();
                        accessCodeManager.a(AuthActivity.this, appId, appSecret, url,preGetMobileParams,
                                new PreGetMobileCallback() {

                                    @Override
                                    public void onResult(PreGetMobileResModel result,
                                                         CodeResultModel codeResultModel) {
                                        // Success needs result 0, a non-empty accessCode and a
                                        // non-null code model; anything else takes the failure
                                        // branch.
                                        if(result != null
                                                && result.result == 0
                                                && !TextUtils.isEmpty(result.accessCode)
                                                && codeResultModel != null){
                                            JSONObject paramsJson = new JSONObject();
                                            if(codeResultModel != null){
                                                try {
                                                    paramsJson.put("result", 0);
                                                    paramsJson.put("accessCode", codeResultModel.acode);
                                                    paramsJson.put("accessCodeVaildTime", codeResultModel.mExpiredTime);
                                                    paramsJson.put("encryptMobile", codeResultModel.number);
                                                    paramsJson.put("accessOperator", codeResultModel.operatorType);
                                                    paramsJson.put("accessCodeCreateTime", codeResultModel.mSaveTime);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            String jsStr = "javascript:preGetMobileUtil.callBackGetMobile('" + paramsJson.toString()
                                                    + "')";
                                            JsBridgeUtil.a(context, jsStr,webView, 200L);
                                        }else{
                                            // On failure the "result" field carries the code as a
                                            // string, for example "-1", and is empty when result
                                            // is null.
                                            String loginType = "";
                                            String msg = "";
                                            if (result != null) {
                                                loginType = result.result + "";
                                                msg = result.msg;
                                            }
                                            JSONObject paramsJson = new JSONObject();
                                            try {
                                                paramsJson.put("result", loginType);
                                                paramsJson.put("msg", msg);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            String jsStr = "javascript:preGetMobileUtil.callBackGetMobile('" + paramsJson.toString()
                                                    + "')";
                                            JsBridgeUtil.a(context, jsStr,webView, 200L);
                                            reportLogin(context, appId, appSecret, "preGetMobile.do", stageCode, loginType, "", "", msg, defaultLoginType, uploadMessage);
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg, int type, String reportMsg) {
                                        JSONObject paramsJson = new JSONObject();
                                        try {
                                            paramsJson.put("result", errorCode);
                                            paramsJson.put("msg", errorMsg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        String jsStr = "javascript:preGetMobileUtil.callBackGetMobile('" + paramsJson.toString()
                                                + "')";
                                        JsBridgeUtil.a(context, jsStr,webView, 200L);
                                        String orignCode = "";
                                        // Only -720002 appends reportMsg after "::"; other codes
                                        // are reported as the message followed by "::" alone.
                                        if (errorCode == -720002) {
                                            orignCode = reportMsg;
                                        }
                                        reportLogin(context, appId, appSecret, "preGetMobile.do", stageCode,errorCode + "", "", "",
                                                errorMsg + "::" + orignCode, defaultLoginType, uploadMessage);
                                    }

                                    @Override
                                    public void onUpload(UploadMessage message) {
                                        // Replacing the shared field makes later reportLogin calls
                                        // send this message's switch, time and first-code fields.
                                        uploadMessage = message;
                                    }});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        // 加密网络认证参数
        @JavascriptInterface
        public String encryptParams(String params){
            try{
                // Returns an empty string for a disallowed page; an empty params string fails to
                // parse as JSON and the catch also returns an empty string.
                if(!isAllowedUrl(currentUrl)){
                    return "";
                }
                if(TextUtils.isEmpty(params)){
                    params = "";
                }
                JSONObject object = new JSONObject(params);
                String accessCodeReal = object.getString("accessCode");
                String networkAuthParams = object.getString("networkAuthParams");
                // 密钥未取到时重新获取
                if(TextUtils.isEmpty(encryptKey)){
                    encryptKey = ApiClient.a(appSecret);
                }
                String resultString = RequestBuilder.requestWithOptions(AuthActivity.this, appId,appSecret, accessCodeReal, true, encryptKey, networkAuthParams);
                return resultString;
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }

        @JavascriptInterface
        public void basicLoginCallBack(String flag){
            // "triggerByClick" maps to -8994014 and "triggerByAuto" to -899405; any other flag
            // leaves the new model at its defaults. Unlike the other exits this passes true to
            // CtAuth.setLoginResult.
            AuthResultModel authResultModel = new AuthResultModel();
            if(!TextUtils.isEmpty(flag) && flag.equals("triggerByClick")){
                authResultModel.result = -8994014;
                authResultModel.msg = StateCodeDescription.getCodeDescription(-8994014);
            }else if(!TextUtils.isEmpty(flag) && flag.equals("triggerByAuto")){
                authResultModel.result = -899405;
                authResultModel.msg = StateCodeDescription.getCodeDescription(-899405);
            }
            finish();
            CtAuth.setLoginResult(authResultModel,true);
        }

        @JavascriptInterface
        public void autoLoginSuccess() {
            // Finishes only if decryptResult stored a result; otherwise the page is sent -8102 and
            // the activity stays open. authResult is cleared either way, so a second call cannot
            // reuse it.
            AccessCodeManager.a((CodeResultModel)null);
            if (authResult != null) {
                finishWithResult(authResult);
            } else {
                JSONObject paramsJson1 = new JSONObject();
                try {
                    paramsJson1.put("result", -8102);
                    paramsJson1.put("msg",
                            StateCodeDescription.getCodeDescription(-8102));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsStr = "javascript:preGetMobileUtil.callBackGetMobile('"
                        + paramsJson1.toString() + "')";
                JsBridgeUtil.a(context, jsStr, webView, 200L);
                }
            authResult = null;
        }


        @JavascriptInterface
        public void methodWithJsonPara(String jsonPara) {
            try {
                JSONObject ban = new JSONObject(jsonPara);
                // -5000 only shows the message as a toast and keeps the activity open; any other
                // value finishes, and a missing result reads as 0 through optInt.
                if (-5000 == ban.optInt("result")) {
                    if (!TextUtils.isEmpty(ban.optString("msg"))) {
                        ToastUtil.a(context, ban.optString("msg"));
                    }
                } else {
                    finishWithCodeMessage(ban.optInt("result"), ban.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getClientInitData() {
            if(!isAllowedUrl(currentUrl)){
                return "";
            }
            String deviceEncryptParam = RequestBuilder.requestEncodedDeviceInfo(context,appSecret);
            CodeResultModel codeResultModel = AccessCodeManager.a();
             // Writes the activity's loginType field, which onBackPressed uses; a loginUrl
             // matching none of the three page names keeps "autoLogin".
             loginType = "autoLogin";
            if(loginUrl.contains("/auto_login.html")){
                loginType = "autoLogin";
            }else if(loginUrl.contains("/sms_login.html")){
                loginType = "smsLogin";
            }else if(loginUrl.contains("/login.html")){
                loginType = "accountLogin";
            }
            String result = JsBridgeUtil.a(context,
                    appId, hasAt,
                    deviceEncryptParam, loginMode, Boolean.toString(modifyAccount), tokenAccount, codeResultModel, loginType, WebAuthHelper.a());
            return result;
        }

        @JavascriptInterface
        public void loginWay(String obj) {
            try {
                JSONObject loginway = new JSONObject(obj);
                // Stored in a static field, so the value is shared between instances and outlives
                // this activity; a missing key gives an empty string through optString.
                loginWay = loginway.optString("loginWay");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Without history, or without a WebView, the back key finishes with -7002; super is never
        // called, so the activity only closes through finishWithCode.
        if ((webView != null) && webView.canGoBack()) {
            String loadUrl = webView.getUrl();
            if (loadUrl != null){
                // In the auto flow, error, password and SMS pages return to loginUrl and
                // auto_login.html itself closes; in the SMS or password flow the roles swap. Any
                // other loginType value does nothing.
                if(TextUtils.isEmpty(loginMode) || loginMode.equals("mm") || TextUtils.isEmpty(tokenAccount)){
                    if(TextUtils.equals(loginType,"autoLogin")){
                        if (loadUrl.contains("/error.html") || loadUrl.contains("/login.html") || loadUrl.contains("/sms_login.html")){
                            webView.loadUrl(loginUrl);
                        }else if(loadUrl.contains("/auto_login.html")){
                            finishWithCode(-7002);
                        }else {
                            webView.goBack();
                        }
                    }else if(TextUtils.equals(loginType,"smsLogin") || TextUtils.equals(loginType,"accountLogin")){
                        if (loadUrl.contains("/error.html") || loadUrl.contains("/auto_login.html")){
                            webView.loadUrl(loginUrl);
                        }else if(loadUrl.contains("/sms_login.html") || loadUrl.contains("/login.html")){
                            finishWithCode(-7002);
                        }else {
                            webView.goBack();
                        }
                    }

                }else{
                    // When loginMode and tokenAccount are both set, error.html reloads loginUrl
                    // and loginUrl or auto_login.html closes with -7002; other pages step back.
                    if(loadUrl.contains("/error.html")){
                        webView.loadUrl(loginUrl);
                    } else if(loadUrl.contains(loginUrl) || loadUrl.contains("/auto_login.html")){
                        finishWithCode(-7002);
                    }else{
                        webView.goBack();
                    }
                }
            }
        } else {
            finishWithCode(-7002);
        }
    }

    private int getMobileResult;

    @Override
    protected void onDestroy() {
        try{
            // Views are detached and the WebView destroyed first; each later step has its own
            // catch so one failure does not stop the rest.
            if(layout != null){
                layout.removeAllViews();
            }
            if(webView != null){
                webView.setVisibility(View.GONE);
                webView.removeAllViews();
                webView.destroy();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if(Build.VERSION.SDK_INT >= 21 && webAuthHelper != null){
            try{
                webAuthHelper.b();
                webAuthHelper = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Only set when the connectivity receiver was created; the catch covers the case where
        // creating it succeeded but registering failed.
        if(netWorkStateReceiver != null){
            try {
                unregisterReceiver(netWorkStateReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try{
            if (context!=null && canGetMobileReceiver!=null){
                LocalBroadcastManager.getInstance(context).unregisterReceiver(canGetMobileReceiver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onDestroy();
    }


    /**
     * Static, so a value written by one activity instance is still seen by the next one until the
     * page calls loginWay again.
     */
    private static String loginWay = "";
    private String hasAt;

    /**
     * finish() runs before the result is delivered, the same order as in the two code-based exits
     * below.
     */
    private void finishWithResult(AuthResultModel model){
        finish();
        CtAuth.setLoginResult(model, false);
    }

    private void finishWithCode(int statusCode){
        finish();
        AuthResultModel model = new AuthResultModel();
        model.result = statusCode;
        model.msg = StateCodeDescription.getCodeDescription(statusCode);
        CtAuth.setLoginResult(model,false);
    }

    private void finishWithCodeMessage(int statusCode,String message){
        finish();
        AuthResultModel model = new AuthResultModel();
        model.result = statusCode;
        // The description is built from both the status code and the page's message.
        model.msg = StateCodeDescription.getCodeDescription(statusCode,message);
        CtAuth.setLoginResult(model,false);
    }

    /**
     * Flattens uploadMessage into five strings, all empty when it is null, and passes them with
     * the status, operator, token and message in ReportUploader.a's argument order.
     */
    public void reportLogin(Context context, String appId, String appSecret,
                            String pgw, String stage, String s_status, String s_operator, String s_token, String s_msg,
                            String loginType, UploadMessage uploadMessage) {
        String s_isSwitch = "";
        String s_time = "";
        String s_firstMsg = "";
        String s_firstOs = "";
        String s_firstCode = "";
        if (uploadMessage != null) {
            s_isSwitch = uploadMessage.isSwitch;
            s_time = uploadMessage.time;
            s_firstMsg = uploadMessage.codeMsg;
            s_firstOs = uploadMessage.codeResult;
            s_firstCode = uploadMessage.code;
        }
        ReportUploader.a(context, appId, appSecret, pgw, stage, s_status, s_operator,
                s_token, s_isSwitch, s_time, s_msg, s_firstOs,s_firstMsg, s_firstCode, loginType);
    }
}
