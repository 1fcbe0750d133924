/*
 * Drives one cold start of the app from power-on to the main screen on a Robolectric phone.
 * Phone.powerOn starts the process, and Start.walk steps through the launch screens and returns
 * the MainActivity it lands on. The asserts then read the PreferenceHelper and MiaAccountManager
 * singletons that the walk left set. powerOff sits in the finally block, so the phone is shut down
 * even when the walk or an assertion throws.
 */
package com.tencent.mia.homevoiceassistant.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;
import start.Start;

/**
 * The start as a new user goes through it: the manifest's App and launcher, the agreement
 * accepted, a visitor sign-in against the cloud stand-in, and the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class AppStartTest {

    @Test
    public void newUserAcceptsSignsInAsVisitorAndReachesTheMainTabs() throws Exception {
        Phone phone = new Phone();
        phone.powerOn();
        try {
            // Start.walk writes its progress to the stream it is given; a PrintStream over the
            // null output stream throws that text away, so the test prints nothing.
            MainActivity main = Start.walk(phone, new PrintStream(OutputStream.nullOutputStream()));

            assertSame(main, phone.top());
            PreferenceHelper prefs = PreferenceHelper.getSingleton(phone.app);
            assertTrue(prefs.getHasAgreement());
            MiaAccountManager accounts = MiaAccountManager.getSingleton();
            assertTrue(accounts.isLogin());
            assertEquals(MiaAccountManager.ACCOUNT_TYPE_VISITOR, accounts.getMainType());
            // A visitor's main account id is the pid kept in preferences, compared as its decimal
            // string.
            assertEquals(String.valueOf(prefs.getPid()), accounts.getMainUin());
            ViewPager pager = main.findViewById(R.id.main_pager);
            // The pager must hold exactly three pages, and their titles are checked in order from
            // index 0.
            assertEquals(3, pager.getAdapter().getCount());
            assertEquals("我的", pager.getAdapter().getPageTitle(0));
            assertEquals("发现", pager.getAdapter().getPageTitle(1));
            assertEquals("对话", pager.getAdapter().getPageTitle(2));
        } finally {
            phone.powerOff();
        }
    }
}
