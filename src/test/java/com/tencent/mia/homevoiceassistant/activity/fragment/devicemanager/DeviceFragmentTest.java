/*
 * Renames the paired speaker twice from its settings page and checks each name in two ways: on the
 * page right after the dialog closes, and after backing out and opening the page again. Around
 * each confirm it counts GetGroupInfoReq entries in phone.cloud.received, so a name that showed
 * only because the group was fetched again fails the test. shownName reads the name from the
 * DeviceFragment in the top activity.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.devicemanager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.mia.homevoiceassistant.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * The speaker's page (settings, 音箱): renamed in the name dialog (MiaEditDialogActivity), the
 * speaker shows its new name when the dialog closes and when the page is opened again. The dialog
 * closing leaves the app in the foreground, so nothing asks the cloud for the group again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class DeviceFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void renamedSpeakerShowsItsNewName() throws Exception {
        phone.powerOn();
        phone.pairedMainScreen(4242);
        phone.tap(R.id.left_btn);
        phone.tap(R.id.settings_speaker);

        // Two names are used in turn, so the second rename replaces a name the app has already
        // shown rather than the default.
        for (String name : new String[]{"客厅", "卧室"}) {
            phone.tap(R.id.btn_edit);
            ((EditText) phone.top().findViewById(R.id.input)).setText(name);
            // The count is taken just before the confirm, so requests from earlier steps don't
            // matter; only an equal count afterwards passes.
            int asked = Collections.frequency(phone.cloud.received, "GetGroupInfoReq");
            phone.tap("确定");
            phone.pass(2000);
            assertEquals(name, shownName());
            assertEquals(asked, Collections.frequency(phone.cloud.received, "GetGroupInfoReq"));

            phone.top().onBackPressed();
            phone.pass(500);
            phone.tap(R.id.settings_speaker);
            phone.pass(1000);
            assertEquals(name, shownName());
        }
    }

    private String shownName() {
        FragmentManager fragments = ((FragmentActivity) phone.top()).getSupportFragmentManager();
        // The fragment is looked up by DeviceFragment's canonical class name as its tag; if no
        // such fragment is attached, getView is called on null and the test ends with
        // NullPointerException.
        View page = fragments.findFragmentByTag(DeviceFragment.class.getCanonicalName()).getView();
        return ((TextView) page.findViewById(R.id.device_name)).getText().toString();
    }
}
