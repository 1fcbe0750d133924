/*
 * Tells the phone's speaker a memo, opens the notebook from the main screen, ticks the memo, and
 * opens the notebook again to check that the tick was kept. The test holds on to
 * ReminderDataManager's notebook list and the ticked AgendaVO. Only a new object at index 0 of
 * that same list counts as a reload.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.notebook;

import static org.junit.Assert.assertEquals;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * A memo told to the paired speaker stand-in ("记一下…") is listed in the notebook opened from the
 * main screen's 备忘录 row, and ticked there it stays ticked when the notebook is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class NotebookMemoTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void memoToldToTheSpeakerIsListedAndTicked() throws Exception {
        phone.powerOn();
        // Pairing with phone.speaker.sid ties the app to the speaker that is told the memo.
        MainActivity main = phone.pairedMainScreen(phone.speaker.sid);

        phone.speaker.memo("记得买牛奶");
        phone.pass(1000);
        phone.tap("备忘录");
        // The list reference is taken once; the later await relies on the manager refilling this
        // same list rather than replacing it.
        List<AgendaVO> notebook = ReminderDataManager.getSingleton().getNotebookArrayList();
        phone.await(() -> phone.screen().contains("「记得买牛奶」"));
        phone.tap(R.id.checkbox_agenda);
        // The object shown now is kept, so a reloaded item can be told apart from it by identity.
        AgendaVO ticked = notebook.get(0);
        phone.pass(1000);

        main.onBackPressed();
        phone.pass(500);
        phone.tap("备忘录");
        // opened again, the notebook lists what the cloud keeps
        phone.await(() -> !notebook.isEmpty() && notebook.get(0) != ticked);
        assertEquals("记得买牛奶", notebook.get(0).event);
        // check must be 1 on the reloaded item, which is the ticked state as it comes back.
        assertEquals(1, notebook.get(0).check);
    }
}
