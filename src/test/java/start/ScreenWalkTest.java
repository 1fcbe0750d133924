/*
 * Drives the app through Phone from power-on to a main screen with a paired speaker, then checks
 * that touch reaches every main tab, the alarm list and editor, and the settings. After each step
 * it checks either the pager's index or the fragment in fragment_container, which shown() reads.
 * The Phone is always powered off in the finally block, even when an assertion fails.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.reminder.AlarmEditFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.reminder.AlarmListFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.settings.SettingsFragment;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start's walk on a phone of 360 by 740 dp, by touch: each control it touches must have a size,
 * lie on the screen and take the touch. From the launcher through the agreement and the visitor
 * sign-in to the main screen (a speaker paired, its new version put off), each of its tabs, a row
 * of the My tab (alarms), the alarm editor's 取消, and the settings its left button opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Test
    public void aNewUserWalksInByTouch() throws Exception {
        Phone phone = new Phone();
        phone.fingers = true;
        phone.powerOn();
        try {
            MainActivity main = phone.pairedMainScreen(phone.speaker.sid);
            ViewPager pager = main.findViewById(R.id.main_pager);
            // Tabs are tapped from the last index down to 0, so the walk ends on the first tab.
            // After each tap, 500 ms pass before the pager's current item is compared with i; with
            // four tabs the expected indexes are 3, 2, 1, 0.
            for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
                phone.tap(pager.getAdapter().getPageTitle(i).toString());
                phone.pass(500);
                assertEquals(i, pager.getCurrentItem());
            }
            // A row of the My tab's list, its page's add button, and the editor's 取消 in its action bar.
            phone.tap("闹钟");
            // The list page may not be inflated or visible right after the tab tap, so this polls
            // until add_item exists and is shown before tapping it.
            phone.await(() -> main.findViewById(R.id.add_item) != null && main.findViewById(R.id.add_item).isShown());
            phone.tap(R.id.add_item);
            phone.await(() -> shown(main) instanceof AlarmEditFragment);
            phone.tap(main.getString(R.string.cancel));
            phone.await(() -> shown(main) instanceof AlarmListFragment);
            // Going back leaves the alarm list, so left_btn is tapped on the screen that holds it.
            main.onBackPressed();
            phone.pass(500);
            phone.tap(R.id.left_btn);
            phone.pass(1000);
            // The failure message is the shown fragment's string form (or "null"), so a failure
            // names what was there instead.
            assertTrue(String.valueOf(shown(main)), shown(main) instanceof SettingsFragment);
        } finally {
            phone.powerOff();
        }
    }

    /**
     * Gives null while fragment_container is empty, which fails the instanceof checks above rather
     * than throwing.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
