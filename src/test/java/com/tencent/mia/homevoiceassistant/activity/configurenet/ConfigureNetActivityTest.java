/*
 * Drives one full SmartLink setup on a powered phone and checks the pairing it ends in.
 * connectHome and assertPaired are static so that the SoftAP test can reuse them around its own
 * steps. connectHome must run after powerOn, since it walks a new user from the start onto the
 * main screen. assertPaired reads the sid from phone.speaker and requires the stored sid,
 * DevicePairManager and the sticky PairEvent to agree with it. Each test has its own Phone, which
 * tearDown powers off after every test.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;

import java.io.OutputStream;
import java.io.PrintStream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;
import start.Start;

/**
 * SmartLink setup as a new user goes through it: from the main screen's status bar into
 * ConfigureNetActivity, a network name and password typed, connect; the Cooee stand-in hands the
 * payload to the speaker stand-in, which reports to the cloud stand-in and connects back; the app
 * ends paired with that speaker's sid, and the speaker has the app's ACK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class ConfigureNetActivityTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh Phone and no
     * phone state carries over between tests.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void smartLinkSetupEndsPairedWithTheSpeaker() throws Exception {
        phone.powerOn();
        connectHome(phone);
        assertPaired(phone);
    }

    /** The phone on Wi-Fi "Home", a new user from the start into Wi-Fi setup, name and password typed, connect. */
    static void connectHome(Phone phone) throws Exception {
        phone.wifi("Home");
        // The location permission is granted up front through Robolectric's shadow of the
        // application, before Start.walk runs.
        shadowOf(phone.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Whatever Start.walk prints goes to a null stream and is discarded.
        Start.walk(phone, new PrintStream(OutputStream.nullOutputStream()));

        // The main screen's status bar 「还没有连接音箱」「去连接」 (the Discover header has a view of that id too).
        ViewGroup main = (ViewGroup) phone.top().findViewById(R.id.main_pager).getParent();
        // Only the direct children of main_pager's parent are scanned, which keeps the click at
        // the status bar's level; every child with that id is clicked, not only the first.
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i).getId() == R.id.status) {
                main.getChildAt(i).performClick();
            }
        }
        // The status bar click must bring up ConfigureNetActivity within the 5000 limit before
        // next is tapped.
        phone.waitFor(5000, ConfigureNetActivity.class);
        phone.tap(R.id.next);
        ((EditText) phone.top().findViewById(R.id.input_ssid)).setText("Home");
        ((EditText) phone.top().findViewById(R.id.input_password)).setText("secret-1");
        // The ssid typed is the same "Home" the phone was put on at the start; assertPaired later
        // checks that the speaker joined that name.
        phone.tap(R.id.input_connect);
    }

    /** The app ends paired with the speaker stand-in's sid, which joined "Home" and has the ACK. */
    static void assertPaired(Phone phone) throws Exception {
        long sid = phone.speaker.sid;
        // The stored sid is checked first, then MainActivity, then DevicePairManager and the
        // sticky PairEvent; the event must exist by then, or reading event.sid throws
        // NullPointerException.
        phone.await(() -> PreferenceHelper.getSingleton(phone.app).getSid() == sid);
        phone.waitFor(10000, MainActivity.class);
        assertTrue(DevicePairManager.getSingleton().isPaired());
        PairEvent event = EventBus.getDefault().getStickyEvent(PairEvent.class);
        assertEquals(sid, event.sid);
        assertEquals("Home", phone.speaker.ssid);
        // The speaker's paired flag is awaited rather than asserted, so it may turn true after the
        // app-side checks have already passed.
        phone.await(() -> phone.speaker.paired);
    }
}
