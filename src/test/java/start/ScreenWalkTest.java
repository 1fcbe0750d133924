package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.settings.SettingsFragment;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start's walk on a phone of 360 by 740 dp, by touch: each control it touches must have a size,
 * lie on the screen and take the touch. From the launcher through the agreement and the visitor
 * sign-in to the main screen, each of its tabs, and the settings its left button opens.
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
            MainActivity main = Start.walk(phone, new PrintStream(OutputStream.nullOutputStream()));
            ViewPager pager = main.findViewById(R.id.main_pager);
            for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
                phone.tap(pager.getAdapter().getPageTitle(i).toString());
                phone.pass(500);
                assertEquals(i, pager.getCurrentItem());
            }
            phone.tap(R.id.left_btn);
            phone.pass(1000);
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(String.valueOf(shown), shown instanceof SettingsFragment);
        } finally {
            phone.powerOff();
        }
    }
}
