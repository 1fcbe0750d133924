/*
 * Takes a powered-on Phone from launch to MainActivity as a new user and prints each step with the
 * seconds since launch. walk returns the main screen so other tests can carry on from it, as
 * ScreenWalkTest does. newUser pairs powerOn with powerOff in a finally block. The order is fixed:
 * agreement, wait for LoginActivity, checkbox, a visitor tap repeated until a dialog shows, the
 * dialog's cancel button, an optional pairing screen, then the tab titles are read.
 */
package start;

import android.os.SystemClock;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.account.LoginActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.pairdevice.PairingFragmentActivity;

import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the app under Robolectric as Android runs it (the manifest's App, its launcher
 * SplashActivity), with the cloud stand-in on loopback, gone through as a new user would: accept
 * the agreement, sign in as a visitor on the login screen, reach MainActivity and its tabs. It
 * prints each screen and the texts it shows. Run (not part of `mvn test`):
 * mvn -B -q test -Dtest=start.Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void newUser() throws Exception {
        Phone phone = new Phone();
        phone.powerOn();
        try {
            walk(phone, System.out);
        } finally {
            phone.powerOff();
        }
    }

    /** From the launcher to the main screen; returns it. */
    public static MainActivity walk(Phone phone, PrintStream out) throws Exception {
        // This is the base for every printed time. uptimeMillis follows the Robolectric clock, so
        // time spent in phone.pass counts toward it.
        long t0 = SystemClock.uptimeMillis();
        phone.launch();
        print(out, t0, "launcher", phone);
        phone.tap(phone.app.getString(R.string.agreement));
        print(out, t0, "agreement accepted", phone);
        phone.waitFor(10000, LoginActivity.class);
        print(out, t0, "splash over", phone);
        phone.tap(R.id.checkbox);
        // Until the first pid has come back a tap only asks for one; the user taps again.
        for (int i = 0; phone.dialogs().isEmpty(); i++) {
            // At most 30 tries one second apart, so about 30 s, before failing with the current
            // screen in the message.
            if (i == 30) {
                throw new AssertionError("no visitor dialog: " + phone.screen());
            }
            phone.tap(R.id.login_visitor);
            phone.pass(1000);
        }
        print(out, t0, "visitor tapped", phone);
        phone.tap(phone.app.getString(R.string.dialog_vistor_cancel));
        // Either screen may come next, for up to 60 s; the check below handles the pairing case.
        phone.waitFor(60000, MainActivity.class, PairingFragmentActivity.class);
        phone.pass(1000);
        print(out, t0, "signed in as visitor", phone);
        // A user with no speaker in the group is offered pairing first; "not now" leads on.
        if (phone.top() instanceof PairingFragmentActivity) {
            phone.tap(phone.app.getString(R.string.no_connect_net));
            phone.waitFor(10000, MainActivity.class);
            phone.pass(1000);
            print(out, t0, "pairing put off", phone);
        }
        // At this point MainActivity is the last screen waited for on either path. Any other top
        // screen makes this cast throw ClassCastException.
        MainActivity main = (MainActivity) phone.top();
        ViewPager pager = main.findViewById(R.id.main_pager);
        StringBuilder tabs = new StringBuilder();
        // The separator is added only before the second and later titles; for example, three tabs
        // print as "A | B | C".
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        out.println("tabs: " + tabs);
        return main;
    }

    private static void print(PrintStream out, long t0, String step, Phone phone) {
        // For example, 12 345 ms since t0 prints as "[ 12.3 s] step -> screen".
        out.printf("[%5.1f s] %s -> %s%n", (SystemClock.uptimeMillis() - t0) / 1000.0, step, phone.screen());
    }
}
