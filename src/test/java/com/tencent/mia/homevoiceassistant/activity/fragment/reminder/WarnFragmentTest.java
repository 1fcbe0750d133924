/*
 * Walks a new user onto the main screen with Start.walk, then opens the agenda through
 * main.handleScheme with PATH_AGENDA. From there it adds a person to remind through
 * RemindMemberActivity and AddMemberActivity, and checks that CalendarDataManager holds that
 * person with a picture URL. It then saves an agenda item dated tomorrow. In the last step it pops
 * the editor and opens the agenda link again, so the item has to come from the list the page
 * loads.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.reminder.AddMemberActivity;
import com.tencent.mia.homevoiceassistant.activity.reminder.RemindMemberActivity;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;
import com.tencent.mia.widget.DatePicker;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import jce.mia.RemindObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;
import start.Start;

/**
 * The agenda as a new user meets it: the page opens from its link, a person to remind is added
 * from it, and an agenda item saved there for tomorrow is listed when the page shows the cloud's
 * list again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class WarnFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    private boolean shows(int resId) {
        // The text is matched with 「」 around it, as in the other screen() checks, so a resource
        // that is only part of a longer text does not match.
        return phone.screen().contains("「" + phone.app.getString(resId) + "」");
    }

    @Test
    public void agendaOpensFromItsLinkAndListsAnItemAddedThere() throws Exception {
        phone.powerOn();
        MainActivity main = Start.walk(phone, new PrintStream(OutputStream.nullOutputStream()));
        main.handleScheme(SchemeUtil.PATH_AGENDA);
        // The agenda is empty for a new user, so the page first shows no_had_remind.
        phone.await(() -> shows(R.string.no_had_remind));

        // Someone to remind first: the page's action bar leads to the members.
        WarnFragment agenda = (WarnFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Clicking the whole action bar is what leads to the members here.
        agenda.getView().findViewById(R.id.mia_action_bar).performClick();
        phone.waitFor(5000, RemindMemberActivity.class);
        phone.await(() -> shows(R.string.add_remind_member));
        phone.tap(phone.app.getString(R.string.add_remind_member));
        phone.waitFor(5000, AddMemberActivity.class);
        ((TextView) phone.top().findViewById(R.id.name_input)).setText("妈妈");
        phone.tap(phone.app.getString(R.string.save));
        // Saving returns to the member list; the new member is then read from index 0 of the
        // manager's list.
        phone.waitFor(5000, RemindMemberActivity.class);
        // Saved with its picture: the letter default, uploaded, when none is picked.
        RemindObject member = CalendarDataManager.getSingleton().getRemindMemberList().get(0);
        assertEquals("妈妈", member.nickname);
        assertFalse(member.picUrl.isEmpty());
        // Back from the members returns to MainActivity, where the agenda page is still shown.
        phone.top().onBackPressed();
        phone.waitFor(5000, MainActivity.class);

        phone.tap(phone.app.getString(R.string.add_remind));
        phone.await(() -> main.findViewById(R.id.remind_content) != null);
        ((TextView) main.findViewById(R.id.remind_content)).setText("带伞");
        main.findViewById(R.id.remind_date).performClick();
        Dialog dates = phone.dialogs().get(0);
        Calendar tomorrow = Calendar.getInstance();
        // DAY_OF_YEAR carries over into the next month and year, so December 31 becomes January 1
        // of the next year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        ((DatePicker) dates.findViewById(R.id.dialog_content)).init(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH), null);
        phone.tap(phone.app.getString(R.string.sure));
        phone.tap(phone.app.getString(R.string.save));
        // remind_content leaves the view tree once the editor closes after saving.
        phone.await(() -> main.findViewById(R.id.remind_content) == null);

        // The page lists what the cloud holds when it shows again.
        main.getSupportFragmentManager().popBackStackImmediate();
        // popBackStackImmediate has finished the pop before the link opens the agenda page anew.
        main.handleScheme(SchemeUtil.PATH_AGENDA);
        phone.await(() -> phone.screen().contains("「带伞」"));
    }
}
