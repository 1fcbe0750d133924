/*
 * Drives a whole voiceprint enrollment through a Phone: power on, the paired main screen,
 * settings, adding a voiceprint with a nickname, the recording pages, and finally the list
 * screen's text. Each step waits either on the screen text or on which fragment sits in
 * fragment_container, so the taps must come in this order. tearDown powers the phone off after
 * every run.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * A voiceprint added from its screens with the speaker stand-in bound: the cloud stand-in hands
 * the enrollment to the speaker, whose steps come back as pushes and lead the app through its
 * recording pages to 声纹已保存; the list then shows the voiceprint the cloud keeps, under 我的声纹.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class VoicePrintEnrollTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own Phone and
     * nothing carries over between runs.
     */
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void voiceEnrolledFromItsScreensIsListed() throws Exception {
        phone.powerOn();
        // Pairs with the speaker's own sid so that the enrollment started in the app reaches that
        // speaker.
        MainActivity main = phone.pairedMainScreen(phone.speaker.sid);
        main.findViewById(R.id.mia_simple_actionBar).findViewById(R.id.left_btn).performClick();
        // Lets 500 ms pass so whatever the left button opens is on screen before the settings
        // entry is looked up by its text.
        phone.pass(500);
        phone.tap(phone.app.getString(R.string.settings_voice_print));
        phone.await(() -> phone.screen().contains(phone.app.getString(R.string.add_my_voice_print)));
        phone.tap(phone.app.getString(R.string.add_my_voice_print));
        phone.await(() -> shown(main) instanceof AddNickNameFragment);
        ((EditText) main.findViewById(R.id.input_nick_name)).setText("妈妈");
        phone.tap(phone.app.getString(R.string.next_step));

        // The speaker's readings: its wake word ("9420") twice on each recording page.
        phone.await(() -> shown(main) instanceof SecondVoicePrintFragment);
        // The recording page shows the wake word's first digit, 9, in right_first_view once the
        // speaker's readings begin.
        assertEquals("9", ((TextView) main.findViewById(R.id.right_first_view)).getText().toString());
        phone.await(() -> phone.screen().contains(phone.app.getString(R.string.voice_print_saved)));
        phone.await(() -> shown(main) instanceof VoicePrintListFragment && phone.screen().contains("「妈妈」"));
        String screen = phone.screen();
        // The nickname must come after the 我的声纹 heading and before the other-voiceprints heading,
        // which places it in the user's own section.
        assertTrue(screen, screen.indexOf("「妈妈」") > screen.indexOf("「" + phone.app.getString(R.string.my_voice_print) + "」"));
        assertTrue(screen, screen.indexOf("「妈妈」") < screen.indexOf("「" + phone.app.getString(R.string.other_voice_print) + "」"));
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
