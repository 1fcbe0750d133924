package com.tencent.mia.homevoiceassistant.activity.configurenet;

import static org.junit.Assert.assertEquals;

import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * SoftAP setup as a new user goes through it: the speaker is on its hotspot, so SmartLink gets no
 * answer and the fail page offers the hotspot; on HotspotConfigureFragment's connect the app finds
 * and joins the speaker's hotspot, hands the payload to its gateway and rejoins "Home"; the speaker
 * reports to the cloud stand-in and connects back, and the app ends paired with its sid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class HotspotConfigureFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void softApSetupEndsPairedWithTheSpeaker() throws Exception {
        phone.powerOn();
        phone.speaker.hotspot(); // the user switched the speaker to its hotspot
        ConfigureNetActivityTest.connectHome(phone);
        phone.pass(60000); // SmartLink sends for 30 s, then waits 30 s for the speaker
        phone.await(() -> phone.screen().contains("使用热点配网"));
        phone.tap("使用热点配网");
        phone.tap("连接音箱热点");
        // The phone also has mobile data: the exchange with the speaker runs over Wi-Fi.
        ConnectivityManager cm = phone.app.getSystemService(ConnectivityManager.class);
        phone.await(() -> cm.getBoundNetworkForProcess() != null);
        assertEquals(ConnectivityManager.TYPE_WIFI, cm.getNetworkInfo(cm.getBoundNetworkForProcess()).getType());
        ConfigureNetActivityTest.assertPaired(phone);
    }
}
