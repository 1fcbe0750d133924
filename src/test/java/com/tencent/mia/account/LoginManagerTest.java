/*
 * Exercises LoginManager as a singleton that is set up for each test against the server started by
 * CloudStandIn. One listener turns every callback into a short string in events and queues each
 * signed-in UserInfo in logins; a success event and its UserInfo come from the same callback, so
 * the two queues are read in step. Expiry is tested by rewriting the stored WX session through
 * writeUserInfo with chosen values and then calling getLoginInfo, which may return null, refresh
 * the session or report expiry.
 */
package com.tencent.mia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tencent.tauth.Tencent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.CloudStandIn;
import start.Phone;

/**
 * Sign-in through LoginManager as the app sets it up, with the cloud stand-in answering the
 * WeChat token endpoints on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginManagerTest {
    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private CloudStandIn cloud;
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<UserInfo> logins = new LinkedBlockingQueue<>();
    private LoginManager loginManager;

    private final LoginListener listener = new LoginListener() {
        @Override
        public void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
            logins.add(userInfo);
            events.add("success " + loginType);
        }

        @Override
        public void onLogout(LoginType loginType, UserInfo userInfo) {
            events.add("logout " + loginType);
        }

        @Override
        public void onLoginFail(LoginType loginType, String failureMsg) {
            events.add("fail " + loginType);
        }

        @Override
        public void onLoginExpires(LoginType loginType, String uin) {
            events.add("expires " + loginType + " " + uin);
        }
    };

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        loginManager = LoginManager.getSingleton();
        loginManager.init(RuntimeEnvironment.getApplication(), "wx-app", "1000", cloud.url() + "/");
        // Paired with unregisterListener in tearDown, so each test's listener is removed before
        // the next test registers its own.
        loginManager.registerListener(listener);
    }

    @After
    public void tearDown() {
        loginManager.unregisterListener(listener);
        cloud.stop();
    }

    private UserInfo signInWithWechat(String code, String state) throws Exception {
        loginManager.loginWxWithCode(code, state);
        assertEquals("success WX", next());
        // Polled only after the event was seen; the callback adds the UserInfo before the event,
        // so it is already queued.
        return logins.poll();
    }

    /** The next listener event: WeChat answers come back on the main thread, as on a phone. */
    private String next() throws Exception {
        new Phone().await(() -> !events.isEmpty());
        return events.poll();
    }

    /** Stores the session again with another expiry, as if time had passed. */
    private void storeWxSession(UserInfo user, long expiresIn, long duration) {
        // expires is an absolute time of now plus expiresIn ms, so a negative expiresIn stores a
        // session that has already run out.
        user.expires = System.currentTimeMillis() + expiresIn;
        user.expiresDuration = duration;
        loginManager.getWechatLoginManager().writeUserInfo(user);
    }

    @Test
    public void wechatCodeSignsInForThirtyDays() throws Exception {
        long before = System.currentTimeMillis();
        UserInfo user = signInWithWechat("code-1", "2");

        assertTrue(user.uin.startsWith("wx"));
        assertNotNull(user.key);
        assertTrue(user.nickName.startsWith("微信用户"));
        assertEquals(LoginManager.REQ_LOGIN, user.reqCode);
        // 30 * DAY is 2,592,000,000 ms, so the expiry must lie at least thirty days after the
        // sign-in began.
        assertTrue(user.expires >= before + 30 * DAY);
        assertEquals(user.key, loginManager.getLoginInfo(LoginType.WX, user.uin).key);
    }

    /** Starts a QQ sign-in with the QQ app on the phone, as the login screen does. */
    private void startQqLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under that name so the QQ auth helper finds the app installed.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        loginManager.getQqLoginManager().getQqAuthHelper().loginQQ(activity, LoginManager.REQ_LOGIN);
    }

    @Test
    public void qqReplySignsInWithExpiryGivenInSeconds() throws Exception {
        startQqLogin();
        Intent reply = new Intent().putExtra(Tencent.EXTRA_RESPONSE,
                "{\"openid\":\"qq-open-1\",\"access_token\":\"qq-token\",\"expires_in\":\"7776000\"}");
        long before = System.currentTimeMillis();

        // Delivers the reply as if returned to the activity and routes it to the helper's own
        // listener.
        Tencent.onActivityResultData(11101, Activity.RESULT_OK, reply,
                loginManager.getQqLoginManager().getQqAuthHelper().getLoginListener());

        assertEquals("success QQ", events.poll(5, TimeUnit.SECONDS));
        UserInfo user = logins.poll();
        assertEquals("qq-open-1", user.uin);
        assertEquals("qq-token", user.key);
        assertEquals(LoginManager.REQ_LOGIN, user.reqCode);
        // expires_in 7776000 is taken as seconds: 7,776,000,000 ms after the start time, with up
        // to 60 s allowed for the test's own run.
        assertTrue(user.expires >= before + 7776000L * 1000 && user.expires < before + 7776000L * 1000 + 60000);
    }

    @Test
    public void qqSignInCancelledByTheUserIsReportedAsFailed() throws Exception {
        startQqLogin();

        Tencent.onActivityResultData(11101, Activity.RESULT_CANCELED, null,
                loginManager.getQqLoginManager().getQqAuthHelper().getLoginListener());

        // A cancelled result without data must surface as onLoginFail for QQ.
        assertEquals("fail QQ", events.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void sessionIsGoneWhenExpiredAndKeptWithoutRefreshBeforeItsLastQuarter() throws Exception {
        UserInfo user = new UserInfo();
        user.uin = "wx-open-1";
        user.key = "token-the-cloud-never-issued";
        storeWxSession(user, -1, 30 * DAY);
        // Stored one millisecond past expiry, so getLoginInfo returns null.
        assertNull(loginManager.getLoginInfo(LoginType.WX, "wx-open-1"));

        // 10 days left of 30 is before the last quarter, which begins at 7.5 days left, so the
        // session comes back unchanged.
        storeWxSession(user, 10 * DAY, 30 * DAY);
        assertNotNull(loginManager.getLoginInfo(LoginType.WX, "wx-open-1"));
        storeWxSession(user, 1000, 0);
        assertNotNull(loginManager.getLoginInfo(LoginType.WX, "wx-open-1"));

        // a refresh of this token would end in onLoginExpires
        new Phone().pass(500);
        // No event after half a second shows that none of the three reads started a refresh.
        assertNull(events.poll());
    }

    @Test
    public void sessionInItsLastQuarterIsRefreshedOrExpires() throws Exception {
        UserInfo user = signInWithWechat("code-2", "2");
        String oldKey = user.key;
        // One day left of 30 lies inside the last 7.5 days, which makes the next read refresh the
        // session.
        storeWxSession(user, DAY, 30 * DAY);

        // The read returns the stored session at once; the refreshed one arrives later through the
        // listener.
        assertEquals(oldKey, loginManager.getLoginInfo(LoginType.WX, user.uin).key);
        assertEquals("success WX", next());
        UserInfo refreshed = logins.poll();
        assertNotEquals(oldKey, refreshed.key);
        // A refreshed sign-in carries REQ_LOGIN_REFRESH instead of the REQ_LOGIN of the first
        // sign-in.
        assertEquals(LoginManager.REQ_LOGIN_REFRESH, refreshed.reqCode);
        assertTrue(refreshed.expires > System.currentTimeMillis() + 29 * DAY);

        // Putting back the key the refresh replaced makes the next refresh use a superseded token.
        user.key = oldKey;
        storeWxSession(user, DAY, 30 * DAY);
        loginManager.getLoginInfo(LoginType.WX, user.uin);
        // That refresh is expected to end in onLoginExpires with the session's uin instead of a
        // new sign-in.
        assertEquals("expires WX " + user.uin, next());
    }
}
