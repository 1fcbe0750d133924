/*
 * Checks the pairing state DevicePairManager reports before and after a speaker is bound. After a
 * fresh visitor sign-in the group has no speaker, so the manager reports a new user and the sticky
 * PairEvent says unpaired. pair then binds sid 4242, and the test waits on Bootup.step before
 * reading the event, the stored sid and the manager's current device. The Phone is a field so that
 * @After can power it off whatever happens.
 */
package com.tencent.mia.homevoiceassistant.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * The paired / new-user split DevicePairManager makes from the group answer, as the app joins it
 * (App.lateInit, Bootup, a visitor sign-in) against the cloud stand-in: no speaker in the group
 * means a new user; after BindSpeaker the group holds it and the user is paired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class DevicePairManagerTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void groupWithoutSpeakerIsNewUserAndBoundSpeakerPairs() throws Exception {
        phone.powerOn();
        phone.signInAsVisitor();
        PreferenceHelper prefs = PreferenceHelper.getSingleton(phone.app);

        DevicePairManager pairs = DevicePairManager.getSingleton();
        assertTrue(pairs.isNewUser());
        assertFalse(pairs.isPaired());
        assertFalse(EventBus.getDefault().getStickyEvent(PairEvent.class).paired);

        pairs.pair(4242, "home");
        // pair completes later; polling Bootup.step until PAIRED keeps the reads below from seeing
        // the old unpaired event.
        phone.await(() -> Bootup.step == Bootup.PAIRED);
        PairEvent event = EventBus.getDefault().getStickyEvent(PairEvent.class);
        assertTrue(event.paired);
        // The same sid 4242 must appear in three places: the sticky event, the preferences and the
        // manager's current device.
        assertEquals(4242, event.sid);
        assertEquals(4242, prefs.getSid());
        assertTrue(pairs.isPaired());
        assertEquals(4242, pairs.getCurrentPairDevice().sid);
    }
}
