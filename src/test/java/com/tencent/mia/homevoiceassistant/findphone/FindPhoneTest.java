/*
 * Checks the phone alert that a paired speaker can ask for, from the request through to its
 * dismissal. After a full start and a pairing, the test waits for the speaker status and then has
 * the speaker ask to find the phone. While the dialog shows, it checks that App's MediaPlayer is
 * playing and that the system Vibrator is running, and that both stop once the found button is
 * tapped. The Phone is a field so that the @After powerOff reaches it even when a step throws.
 */
package com.tencent.mia.homevoiceassistant.findphone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;
import start.Start;

/**
 * Find my phone: the user asks the paired speaker stand-in to find the phone; its cloud pushes
 * FindMyPhoneNotify, and the app rings the alarm tone, vibrates and shows its dialog until 找到了.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class FindPhoneTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void speakerFindsThePhoneUntilFound() throws Exception {
        phone.powerOn();
        Start.walk(phone, System.out);
        DevicePairManager.getSingleton().pair(phone.speaker.sid, "home");
        // Waiting for the sticky SpeakerStatusEvent keeps findPhone from running before the
        // pairing has produced a speaker status.
        phone.await(() -> EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class) != null);

        phone.speaker.findPhone();
        // The request reaches the app asynchronously, so the dialog is given up to 5000 ms to come
        // to the top.
        phone.waitFor(5000, FindPhoneDialogActivity.class);
        App app = (App) phone.app;
        assertTrue(app.getMediaPlayer().isPlaying());
        Vibrator vibrator = phone.app.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());

        // The button is found by its visible text, read from the app's string resource so the tap
        // follows the current wording.
        phone.tap(phone.app.getString(R.string.find_phone_found));
        phone.waitFor(5000, MainActivity.class);
        // After dismissal App drops its MediaPlayer, so getMediaPlayer returns null rather than a
        // stopped player.
        assertNull(app.getMediaPlayer());
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
