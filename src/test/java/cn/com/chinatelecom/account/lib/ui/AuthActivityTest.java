/*
 * Drives CtAuth's auth screen inside Robolectric and checks what its WebView, its JavaScript
 * bridge and its WebViewClient do. openAuthScreen starts the flow from a plain activity and then
 * builds the AuthActivity from the intent CtAuth started. webViewOf digs the WebView out of that
 * screen so the tests can read its last loaded URL, its settings, its client and the bridge
 * through Robolectric shadows. Every screen a test opens reports to the one listener, which
 * appends to one results list, so a single assertion can check the order of outcomes across
 * several screens.
 */
package cn.com.chinatelecom.account.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.chinatelecom.account.lib.auth.AuthResultListener;
import cn.com.chinatelecom.account.lib.auth.CtAuth;
import cn.com.chinatelecom.account.lib.model.AuthResultModel;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The operator account binding as CTLoginManager starts it: CtAuth opens the auth screen, and what
 * the screen ends with reaches the app's AuthResultListener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthActivityTest {
    /**
     * Filled in the order the callbacks arrive; JUnit builds a new test instance per method, so
     * each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Each callback records its kind plus the fields that tell outcomes apart: token and openId on
     * success, the result code on failure.
     */
    private final AuthResultListener listener = new AuthResultListener() {
        @Override
        public void onSuccess(AuthResultModel model) {
            results.add("success " + model.accessToken + " " + model.openId);
        }

        @Override
        public void onFail(AuthResultModel model) {
            results.add("fail " + model.result);
        }

        @Override
        public void onCustomDeal(int result, String msg) {
            results.add("custom " + result);
        }
    };

    /**
     * Each call makes a fresh caller activity and re-inits CtAuth with it. It takes the intent the
     * caller's shadow recorded, asserts the intent targets AuthActivity, and sets that activity up
     * through resume, so the page is already loading when the screen is returned.
     */
    private AuthActivity openAuthScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CtAuth.getInstance().init(caller, "ct-app", "ct-secret");
        HashMap<String, String> options = new HashMap<>();
        options.put("modifyAccount", "true");
        CtAuth.getInstance().openAuthActivity(caller, "", new ArrayList<String>(), options, listener);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AuthActivity.class, started).setup().get();
    }

    /**
     * Assumes the screen's content view holds one layout whose first child is the WebView; any
     * other view order makes these casts fail.
     */
    private static WebView webViewOf(AuthActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        return (WebView) layout.getChildAt(0);
    }

    @Test
    public void pageLoginResultReachesListenerAndLeavingCancels() {
        AuthActivity activity = openAuthScreen();
        WebView webView = webViewOf(activity);
        assertEquals("file:///android_asset/ctares/auto_login.html", shadowOf(webView).getLastLoadedUrl());

        AuthActivity.JSKitOnClient bridge = (AuthActivity.JSKitOnClient) shadowOf(webView).getJavascriptInterface("");
        // A result carrying both a token and an openId reaches onSuccess, giving "success ct-token
        // ct-open".
        bridge.loginSuccess("{\"result\":0,\"msg\":\"ok\",\"accessToken\":\"ct-token\",\"openId\":\"ct-open\"}");
        // The same result with an empty accessToken is turned into a failure: the expected list
        // shows "fail -7005" for it.
        bridge.loginSuccess("{\"result\":0,\"msg\":\"ok\",\"accessToken\":\"\",\"openId\":\"ct-open\"}");
        // Backing out of a second, fresh screen reports "fail -7002" to the same listener.
        openAuthScreen().onBackPressed();
        bridge = (AuthActivity.JSKitOnClient) shadowOf(webViewOf(openAuthScreen())).getJavascriptInterface("");
        // A string that does not decrypt into a result also ends as "fail -7005", the third
        // screen's outcome.
        bridge.loginSuccess("not a result the app secret decrypts");

        assertEquals("[success ct-token ct-open, fail -7005, fail -7002, fail -7005]", results.toString());
    }

    @Test
    public void navigationOutsideTheAllowedDomainsIsNotLoaded() {
        AuthActivity activity = openAuthScreen();
        // The allowed domains are stored after the screen opened, so the check must read them when
        // a navigation happens.
        DefaultShared.putString(activity, "key_domains", "open.example.cn");
        WebView webView = webViewOf(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An off-domain URL is not loaded: the last loaded URL stays the bundled asset page.
        client.shouldOverrideUrlLoading(webView, "https://www.example.com/");
        assertEquals("file:///android_asset/ctares/auto_login.html", shadowOf(webView).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(webView, "https://open.example.cn/login.html");
        assertEquals("https://open.example.cn/login.html", shadowOf(webView).getLastLoadedUrl());
        // A file URL under the bundled assets loads even though it is not in the domain list.
        client.shouldOverrideUrlLoading(webView, "file:///android_asset/ctares/error.html");
        assertEquals("file:///android_asset/ctares/error.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageOutsideTheAllowedDomainsGetsNoInitOrDeviceData() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the screen opens, so the activity finds it while starting up.
        DefaultShared.putString(app, "unZipPath_new32", app.getFilesDir().getPath() + "/ctpages/");
        AuthActivity activity = openAuthScreen();
        WebView webView = webViewOf(activity);
        AuthActivity.JSKitOnClient bridge = (AuthActivity.JSKitOnClient) shadowOf(webView).getJavascriptInterface("");
        assertTrue(bridge.getClientInitData().contains("\"appId\":\"ct-app\""));
        assertNotEquals("", bridge.getDeviceData());

        // Once a page outside the domains starts, both getters answer "" where they gave data
        // before.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://www.example.com/", null);
        assertEquals("", bridge.getClientInitData());
        assertEquals("", bridge.getDeviceData());
    }

    @Test
    public void pagesLoadNoPlainHttpContentIntoHttpsPages() {
        WebSettings settings = webViewOf(openAuthScreen()).getSettings();
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    @Test
    public void filePagesLoadButTheirScriptsReachNoOtherOrigin() {
        WebSettings settings = webViewOf(openAuthScreen()).getSettings();
        assertTrue(settings.getAllowFileAccess());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }
}
