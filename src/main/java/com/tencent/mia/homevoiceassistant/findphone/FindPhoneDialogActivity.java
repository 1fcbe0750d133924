/*
 * Fills a shared dialog layout with the find-phone texts and closes by either of two paths. One is
 * the button, which broadcasts ACTION_FOUND within this app and finishes; the other is a
 * PhoneFoundEvent on the event bus. Registration on the bus lasts from onCreate to onDestroy.
 */
package com.tencent.mia.homevoiceassistant.findphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.eventbus.PhoneFoundEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The dialog shown while the speaker makes the phone ring. Its button sends the found broadcast
 * that FindPhone stops the ringing on; it closes itself once the ringing has stopped.
 */
public class FindPhoneDialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_phone_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(R.string.find_phone_title);
        ((TextView) findViewById(R.id.dialog_content)).setText(R.string.find_phone_content);
        TextView button = (TextView) findViewById(R.id.dialog_right_button);
        button.setText(R.string.find_phone_found);
        button.setOnClickListener(this);
        // The sticky event left by an earlier find would close this dialog at once, so it is
        // dropped before registering.
        EventBus.getDefault().removeStickyEvent(PhoneFoundEvent.class);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_right_button) {
            // setPackage keeps the broadcast inside this app, so only its own receivers get it;
            // the dialog then finishes without waiting for the ringing to stop.
            sendBroadcast(new Intent(FindPhone.ACTION_FOUND).setPackage(getPackageName()));
            finish();
        }
    }

    /**
     * Delivered on the main thread, where finish() is called; a sticky event posted while the
     * dialog is open also arrives here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneFound(PhoneFoundEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
