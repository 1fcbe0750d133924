/*
 * Powers a Phone on, reaches the main screen paired with speaker 4242, taps the 对话 tab, and waits
 * until a known dialogue line appears on screen. tearDown powers the phone off after each run.
 */
package com.tencent.mia.homevoiceassistant.activity.main;



import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * The Dialogue tab, built with the main screen, after a speaker is paired: pairing cleans the
 * dialogue data (App.cleanup), and the tab lists the paired speaker's dialogues again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class DialogGroupFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void dialogueTabListsThePairedSpeakersDialogues() throws Exception {
        phone.powerOn();
        phone.pairedMainScreen(4242);

        phone.tap("对话");
        // await polls the screen text; the test passes once that dialogue line for the paired
        // speaker is shown.
        phone.await(() -> phone.screen().contains("今晚有什么球赛"));
    }
}
