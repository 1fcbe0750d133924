/*
 * Runs a visitor session against the cloud with speaker 4242 paired as "home", then uses
 * MuteActivity. It first checks the speaker is online. Next it picks mute_close_all, clears the
 * cached config and reopens the page to see the choice read back. Finally it renames the speaker
 * and waits for a group refresh to change the name the app holds.
 */
package com.tencent.mia.homevoiceassistant.activity.mute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.eventbus.SetSpeakerNameEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * A visitor with a bound speaker (App.lateInit, Bootup, sign-in, DevicePairManager.pair) against
 * the cloud stand-in: the speaker is online, the mute mode picked on MuteActivity is what the
 * screen reads back when opened afresh, and a new speaker name shows after the next group refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class MuteActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void muteIsKeptAndRenameShowsAfterGroupRefresh() throws Exception {
        phone.powerOn();
        phone.signInAsVisitor();
        // The sticky SpeakerStatusEvent arrives asynchronously after pairing, so the test waits
        // for it before reading its status.
        DevicePairManager.getSingleton().pair(4242, "home");
        phone.await(() -> EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class) != null);
        assertEquals(StatusManager.SPEAKER_ONLINE, EventBus.getDefault().getStickyEvent(SpeakerStatusEvent.class).status);

        phone.start(new Intent(phone.app, MuteActivity.class));
        // Waiting for the default mode to show selected ensures the page has loaded the speaker's
        // config before the tap.
        phone.await(() -> phone.top().findViewById(R.id.mute_microphone_close).isSelected()); // a new speaker's: "2"
        phone.tap(R.id.mute_close_all);
        phone.await(() -> phone.top().findViewById(R.id.mute_close_all).isSelected());
        // Clearing SpeakerConfigManager drops the cached mode, so the reopened page must get
        // mute_close_all back from the cloud.
        SpeakerConfigManager.getSingleton().cleanup();
        phone.top().finish();
        phone.start(new Intent(phone.app, MuteActivity.class));
        phone.await(() -> phone.top().findViewById(R.id.mute_close_all).isSelected());
        // After the change, the default microphone mode is no longer selected alongside close-all.
        assertTrue(!phone.top().findViewById(R.id.mute_microphone_close).isSelected());

        DevicePairManager.getSingleton().setSpeakerName(4242, "客厅");
        phone.await(() -> {
            SetSpeakerNameEvent renamed = EventBus.getDefault().getStickyEvent(SetSpeakerNameEvent.class);
            return renamed != null && renamed.errorCode == 0;
        });
        // Right after a successful rename, the paired device still carries its old name 音箱.
        assertEquals("音箱", DevicePairManager.getSingleton().getCurrentPairDevice().name);
        // The paired device's name changes to 客厅 only after this group refresh.
        GroupManager.getSingleton().getGroupInfo();
        phone.await(() -> "客厅".equals(DevicePairManager.getSingleton().getCurrentPairDevice().name));
    }
}
