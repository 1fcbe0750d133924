/*
 * Runs the whole app on a Phone and checks two things in order. First, a visitor tap on the login
 * screen, made while an expired ticket is stored, must replace both the pid and the ticket.
 * Second, later visitor and WX sign-ins must each set MiaAccountManager's main account. userLogin
 * is the signal that a sign-in has reached the account manager, so it is reset before waiting for
 * the next one.
 */
package com.tencent.mia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * Sign-in as the app joins it (App.lateInit: NetworkManager's pipes, MiaAccountManager registered
 * with LoginManager) against the cloud stand-in: a visitor whose ticket has expired gets a new pid
 * on the login screen, and which main account each sign-in leaves. (BaseLogin's expiry and
 * refresh window: LoginManagerTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Phone") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class MainAccountTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void expiredVisitorTicketGetsNewPidThenVisitorAndWechatBecomeMainAccount() throws Exception {
        phone.powerOn();
        final PreferenceHelper prefs = PreferenceHelper.getSingleton(phone.app);
        prefs.saveHasAgreement(true);
        prefs.setPid(4242L);
        // Expiry -1 stores the ticket as already out of date before the app's late setup runs.
        prefs.setTicket("ticket-from-yesterday", -1);
        ((App) phone.app).lateInit();

        phone.start(new Intent(phone.app, LoginActivity.class));
        phone.tap(R.id.checkbox);
        phone.tap(R.id.login_visitor);
        // Waits until the pid differs from the 4242 written above, then expects a new ticket valid
        // into the future.
        phone.await(() -> prefs.getPid() != 4242L);
        assertNotEquals("ticket-from-yesterday", prefs.getTicketId());
        assertTrue(prefs.getTicketExpiretime() > System.currentTimeMillis());
        // With the new pid the visitor sign-in goes on: its dialog shows.
        phone.await(() -> !phone.dialogs().isEmpty());
        // The top screen is closed, and the account manager is then expected to show no sign-in
        // yet.
        phone.top().finish();

        final MiaAccountManager accounts = MiaAccountManager.getSingleton();
        assertFalse(accounts.isLogin());
        LoginManager.getSingleton().login(LoginType.VISITOR, null, LoginManager.REQ_LOGIN);
        // The visitor's main uin is expected to be the new pid written as a string.
        phone.await(() -> accounts.userLogin);
        assertEquals(MiaAccountManager.ACCOUNT_TYPE_VISITOR, accounts.getMainType());
        assertEquals(String.valueOf(prefs.getPid()), accounts.getMainUin());

        // Reset so the next wait only ends on the WX sign-in, not on the visitor one already seen.
        accounts.userLogin = false;
        LoginManager.getSingleton().loginWxWithCode("wx-code", "2");
        phone.await(() -> accounts.userLogin);
        assertEquals(MiaAccountManager.ACCOUNT_TYPE_WX, accounts.getMainType());
        assertTrue(accounts.getMainUin().startsWith("wx"));
        // The main type must also be written to preferences.
        assertEquals(MiaAccountManager.ACCOUNT_TYPE_WX, prefs.getMainAccountType());

        assertEquals(MiaAccountManager.ACCOUNT_TYPE_QQ_CONNECT, MiaAccountManager.getAccountTypeInt(LoginType.QQ));
        // QQ maps to ACCOUNT_TYPE_QQ_CONNECT, while TELEPHONE_NUMBER has no account type of its
        // own and maps to ACCOUNT_TYPE_NONE.
        assertEquals(MiaAccountManager.ACCOUNT_TYPE_NONE, MiaAccountManager.getAccountTypeInt(LoginType.TELEPHONE_NUMBER));
    }
}
