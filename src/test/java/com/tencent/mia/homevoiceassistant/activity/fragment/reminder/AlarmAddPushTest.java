/*
 * Adds an alarm from its screen, recording its bell through the phone's microphone, and checks
 * that the list shows the alarm only after the add's outcome came back. A temp file with known
 * bytes is handed to phone.microphone before the recording. The recorded ring's id is then read
 * back as a file URI and compared byte for byte with that file. At the end, the shown toasts are
 * scanned for a network error. The alarm screen is opened through SchemeTaskManager with
 * SchemeUtil.PATH_ALARM rather than by taps.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * Adding an alarm from its screen, with a bell recorded there, ends only when the cloud's
 * AddReminderNotify has come back (over the WNS access stand-in); then the editor closes and the
 * list shows the alarm.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class AlarmAddPushTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void alarmAddedFromItsScreenIsListedOnceItsPushCame() throws Exception {
        // The bytes start with the AMR magic header "#!AMR\n", so the microphone supplies an
        // AMR-shaped file.
        byte[] sound = "#!AMR\n a bell said into the microphone".getBytes("US-ASCII");
        File said = File.createTempFile("bell", ".amr");
        // The file is deleted when the JVM exits, not at the end of the test.
        said.deleteOnExit();
        Files.write(said.toPath(), sound);
        phone.powerOn();
        // The microphone source is set before the main screen comes up and before any recording
        // begins.
        phone.microphone(said);
        MainActivity main = phone.pairedMainScreen(4242);
        SchemeTaskManager.getInstance().handleScheme(main, SchemeUtil.PATH_ALARM);
        // add_item is awaited both to exist and to be shown, because findViewById returns null
        // until the alarm page is in the view tree.
        phone.await(() -> main.findViewById(R.id.add_item) != null && main.findViewById(R.id.add_item).isShown());
        phone.tap(R.id.add_item);
        phone.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlarmEditFragment);
        // The editor saves no alarm without a ring: the user records one (the microphone hears the
        // test's sound), which the cloud keeps as uploaded and the editor takes.
        phone.tap(R.id.setting_layout_ring);
        phone.await(() -> phone.screen().contains("「添加录音铃声」"));
        phone.tap("添加录音铃声");
        phone.tap(R.id.btn_record);
        // 4500 is past the 3 s limit, so the recording has ended by the time btn_record is tapped
        // again.
        phone.pass(4500); // the button stops a recording after 3 s
        phone.tap(R.id.btn_record);
        phone.tap(phone.app.getString(R.string.save));
        phone.await(() -> AlarmRingManager.getSingleton().getCurrentAlarmRing() != null);
        // The ring's id is a file URI, and the file behind it must hold exactly the test's bytes,
        // which shows the recording came from the given microphone file.
        assertArrayEquals(sound, Files.readAllBytes(Paths.get(URI.create(AlarmRingManager.getSingleton().getCurrentAlarmRing().id))));
        // Back returns from the ring page to the editor, which must again be the fragment shown.
        main.onBackPressed();
        phone.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlarmEditFragment);
        phone.pass(1000);
        phone.tap("保存");
        // The editor closes on the push's outcome only (or stays, showing an error, after 5 s).
        phone.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlarmListFragment);
        RecyclerView list = main.findViewById(R.id.content);
        // The adapter may fill after the list fragment shows, so its count is awaited until it is
        // exactly 1.
        phone.await(() -> list.getAdapter().getItemCount() == 1);
        StringBuilder toasts = new StringBuilder();
        for (Toast toast : shadowOf(phone.app).getShownToasts()) {
            // A toast with no view, or with no textView1, adds an empty line, so every shown toast
            // is read without a NullPointerException.
            TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.textView1);
            toasts.append(text == null ? "" : text.getText()).append('\n');
        }
        // The joined toast text is the failure message; no toast may contain the network error
        // text.
        assertFalse(toasts.toString(), toasts.toString().contains("网络有点问题"));
    }
}
