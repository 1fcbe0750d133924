/*
 * Checks that the do-not-disturb mode is kept by the cloud and not only in the app. The mode is
 * picked in the dialog, the activity is closed and DndManager is reset with init. A newly started
 * DndActivity must then show MODEL_KEEP_OFF with time_layout gone. Pairing goes straight through
 * DevicePairManager with sid 4242 after a visitor sign-in, without walking the setup screens.
 */
package com.tencent.mia.homevoiceassistant.activity.dnd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.DndManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Phone;

/**
 * A visitor with a bound speaker against the cloud stand-in: the do-not-disturb mode picked in the
 * mode dialog (ModelDialog, SimplePicker) is what DndActivity reads back from the cloud when opened
 * afresh, and the time rows hide with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class DndActivityTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    @Test
    public void chosenModeIsReadBack() throws Exception {
        phone.powerOn();
        phone.signInAsVisitor();
        DevicePairManager.getSingleton().pair(4242, "home");
        phone.start(new Intent(phone.app, DndActivity.class));
        // The row is found by the text MODEL_KEEP_TIME, which assumes that is the mode the page
        // shows when it opens.
        phone.tap(DndManager.MODEL_KEEP_TIME);
        // The first open dialog is taken to be the mode dialog.
        NumberPicker picker = phone.dialogs().get(0).findViewById(R.id.number_picker);
        phone.turn(picker, 2); // 关闭
        phone.tap(phone.app.getString(R.string.sure));
        // The pass gives the save time to reach the cloud before the activity is finished.
        phone.pass(1000);
        phone.top().finish();
        DndManager.getInstance().init(); // what the app keeps is forgotten, as on a new start

        phone.start(new Intent(phone.app, DndActivity.class));
        // The label is polled rather than read once, because the mode comes back from the cloud
        // only after the activity has started.
        phone.await(() -> DndManager.MODEL_KEEP_OFF.equals(((TextView) phone.top().findViewById(R.id.dnd_model)).getText().toString()));
        assertEquals(View.GONE, phone.top().findViewById(R.id.time_layout).getVisibility());
    }
}
