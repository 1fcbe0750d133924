/*
 * Dialog that shows the current volume as text and drives a CountDownView with the volume value.
 * Key presses are passed to the owning activity when it is a BaseActivity, so its key handling
 * keeps working while the dialog has focus.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;

public class VolumeProgressBarDialog extends Dialog {

    private Context context;
    private CountDownView mCountDownView;
    private TextView mCurrentVolume;

    public VolumeProgressBarDialog(Context context) {
        super(context, R.style.VolumeDialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
        setContentView(R.layout.dialog_volume_progressbar);

        mCountDownView = (CountDownView) findViewById(R.id.volume_progressBar);
        mCurrentVolume = (TextView) findViewById(R.id.current_volume);
        setCancelable(true);
    }

    public void setVolume(int volume){
        // The label is the characters for "volume" followed directly by the number, with no
        // separator.
        mCurrentVolume.setText("音量"+volume);
        // Sets the count-down time to 10 before passing the volume to updateTime on each call.
        mCountDownView.setCountDownTime(10L);
        mCountDownView.updateTime(volume);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning the activity's result lets it consume keys; any other context falls back to
        // the default dialog handling.
        if (context instanceof BaseActivity) {
            return ((BaseActivity) context).onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
