/*
 * Auditions the 清晨 bell on the speaker from the ring page of a new alarm and follows its play
 * button through pause and back to play. row searches the children of the ring page's content list
 * for the one whose title matches. icon reads that row's play button drawable through
 * Robolectric's shadow, giving 0 while the button is not shown. The waits compare icon against the
 * two selector drawables.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * A system bell auditioned on the speaker from the bell page: the speaker stand-in plays it, and
 * its row shows the pause button while it plays and the play button again once it has played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class AlarmRingAuditionTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void bellPlayedOnTheSpeakerShowsPlayingThenStopped() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(phone.speaker.sid);
        SchemeTaskManager.getInstance().handleScheme(main, SchemeUtil.PATH_ALARM);
        phone.await(() -> main.findViewById(R.id.add_item) != null && main.findViewById(R.id.add_item).isShown());
        phone.tap(R.id.add_item);
        phone.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AlarmEditFragment);
        phone.tap(R.id.setting_layout_ring);
        // The ring page loads its rows after it opens, so the row is awaited rather than looked up
        // once.
        phone.await(() -> row(main, "清晨") != null);
        row(main, "清晨").findViewById(R.id.icon_play).performClick();
        // The short pass lets the confirm dialog open before play_confirm_yes is tapped.
        phone.pass(100);
        phone.tap(phone.app.getString(R.string.play_confirm_yes));
        phone.await(() -> icon(main) == R.drawable.audition_pause_selector);
        // After a second the pause icon must still show, so a playing state that flips straight
        // back fails here.
        phone.pass(1000);
        assertEquals(R.drawable.audition_pause_selector, icon(main));
        // The play icon then has to come back without any further tap.
        phone.await(() -> icon(main) == R.drawable.try_play_selector);
    }

    /** The play button the bell's row shows (its drawable), or 0 while the row shows the spinner. */
    private static int icon(MainActivity main) {
        ImageView play = row(main, "清晨").findViewById(R.id.icon_play);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it compares
        // directly with R.drawable ids.
        return play.isShown() ? shadowOf(play.getDrawable()).getCreatedFromResId() : 0;
    }

    /** The bell page's row that shows this title, or null. */
    private static View row(MainActivity main, String title) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only an AlarmRingFragment counts; any other page gives a null list, which the loop's
        // guard turns into a null result.
        ViewGroup list = page instanceof AlarmRingFragment ? page.getView().findViewById(R.id.content) : null;
        // Only the list's current children are searched, so a row that is not laid out can't be
        // found.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the title with the CharSequence without converting it, and
            // rows without a title view are skipped.
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
