package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * The bind-success page on the main screen, opened as the set-top-box page opens it after a bind
 * from the main screen: it returns to the main page by itself 2.5 s later, also when the user was
 * away from the app at that moment and comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class BindAccountSuccessFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void pageLeftInTheBackgroundClosesWhenTheUserComesBack() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(phone.speaker.sid);
        BindAccountSuccessFragment.newInstance(false, BindAccountSuccessFragment.BIND_TV_BOX_SUCCESS)
                .attach(main.getSupportFragmentManager(), R.id.fragment_container);
        phone.pass(500);
        assertTrue(String.valueOf(shown(main)), shown(main) instanceof BindAccountSuccessFragment);

        phone.home();
        phone.pass(3000);
        phone.reopen();
        phone.pass(500);

        assertTrue(String.valueOf(shown(main)), shown(main) instanceof MainFragment);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
