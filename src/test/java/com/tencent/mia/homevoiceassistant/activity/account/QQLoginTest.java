/*
 * Drives the app on a Phone through a first QQ sign-in, with the QQ package registered so the
 * login screen can use it. The flow runs from launch through the agreement and the login taps to
 * the main screen. At the end, MiaAccountManager's main account type must be
 * ACCOUNT_TYPE_QQ_CONNECT.
 */
package com.tencent.mia.homevoiceassistant.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.pairdevice.PairingFragmentActivity;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Phone;

/**
 * QQ sign-in from the start: with the QQ app on the phone, a new user taps the QQ button on the
 * login screen, QQ answers the SDK's request, the cloud signs the user in, and the main screen
 * comes up signed in with the QQ account.
 */
@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void qqSignInReachesMainScreen() throws Exception {
        phone.powerOn();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(phone.app.getPackageManager()).installPackage(qq);
        phone.launch();
        // The agreement is accepted by tapping its text, which leads on to the login screen.
        phone.tap(phone.app.getString(R.string.agreement));
        phone.waitFor(10000, LoginActivity.class);
        phone.tap(R.id.checkbox);
        // Until the first pid has come back a tap only asks for one; the user taps again.
        for (int i = 0; i < 30 && phone.top() instanceof LoginActivity; i++) {
            phone.tap(R.id.qq_login);
            phone.pass(1000);
        }
        // Either screen may follow the sign-in, so both are accepted here.
        phone.waitFor(60000, MainActivity.class, PairingFragmentActivity.class);
        if (phone.top() instanceof PairingFragmentActivity) {
            // On the pairing screen the no-network option is tapped to go on to the main screen.
            phone.tap(phone.app.getString(R.string.no_connect_net));
            phone.waitFor(10000, MainActivity.class);
        }
        assertEquals(MiaAccountManager.ACCOUNT_TYPE_QQ_CONNECT, MiaAccountManager.getSingleton().getMainType());
    }
}
