/*
 * Sets up a login test screen that registers this activity with LoginManager while it is alive and
 * shows a read-only circular time picker. It also holds helpers for unbinding a speaker, sending a
 * music-operation notification, colouring buttons from an image's extracted palette, and starting
 * a TCP service wrapper. The network helpers queue calls through NetworkManager's proxy and report
 * only through logs or the message TextView. The registration made in onCreate is undone in
 * onDestroy.
 */
package com.tencent.mia.homevoiceassistant.activity.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.tencent.mia.account.BaseLoginActivity;
import com.tencent.mia.account.LoginManager;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.ui.alarmClock.view.CircleTimePickerView;
import com.tencent.mia.homevoiceassistant.ui.colorArt.ColorArt;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.nearfieldcommunication.tcp.TcpServiceWrap;
import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.Callback;

import jce.mia.MusicOperation;
import jce.mia.MusicOperationNotify;
import jce.mia.UnBindSpeakerReq;
import jce.mia.UnBindSpeakerResp;

/**
 * 测试登陆
 */
public class TestLoginActivity extends BaseLoginActivity implements View.OnClickListener {
    private static final String TAG = TestLoginActivity.class.getSimpleName();
    private TextView mMsgTextView = null;
    private CircleTimePickerView mCircleView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_login);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);
        findViewById(R.id.loginqq).setOnClickListener(this);
        findViewById(R.id.refreshqq).setOnClickListener(this);
        findViewById(R.id.start_blueserver).setOnClickListener(this);
        findViewById(R.id.bind_blueserver).setOnClickListener(this);
        findViewById(R.id.sendmessage).setOnClickListener(this);
        findViewById(R.id.unbind).setOnClickListener(this);
        mMsgTextView = (TextView) findViewById(R.id.msgTextView);
        // Registered here and removed in onDestroy, so the listener's lifetime matches this
        // activity's lifetime.
        LoginManager.getSingleton().registerListener(this);

        mCircleView = (CircleTimePickerView) findViewById(R.id.circleView);
        // Touch is turned off so the picker only displays time. It starts at 10:34 and follows the
        // device's 12- or 24-hour setting.
        mCircleView.setEnableTouch(false);

        boolean mIsTimeFormat24 = isTimeFomat24(getApplicationContext());
        mCircleView.setDefaultStartTime(10, 34, mIsTimeFormat24);
    }

    private boolean isTimeFomat24(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means LoginManager releases this activity before
        // teardown finishes.
        LoginManager.getSingleton().unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Builds an unbind request from the pid and sid kept in PreferenceHelper and queues it
     * asynchronously.
     */
    private void unBindRequest() {
        UnBindSpeakerReq unBindSpeakerReq = new UnBindSpeakerReq();
        unBindSpeakerReq.pid = PreferenceHelper.getSingleton(this).getPid();
        unBindSpeakerReq.sid = PreferenceHelper.getSingleton(this).getSid();
        Call<UnBindSpeakerResp> unBindSpeakerRespcall = NetworkManager.getSingleton().getProxy()
                .unBindSpeaker(unBindSpeakerReq);
        unBindSpeakerRespcall.enqueue(new Callback<UnBindSpeakerResp>() {
            @Override
            public void onResponse(UnBindSpeakerResp unBindSpeakerResp) {
                // Success needs both a non-null response and handleErrorCode accepting its ret
                // code. Only then is the bound flag cleared in preferences and the message shown.
                if (unBindSpeakerResp != null && AppErrorCode.handleErrorCode(unBindSpeakerResp.ret)) {
                    Log.d(TAG, "unBindSpeakerResp" + unBindSpeakerResp.ret);
                    PreferenceHelper.getSingleton(TestLoginActivity.this).setIsBound(false);
                    // The text update is posted to the UI thread because this callback is not
                    // assumed to run on it.
                    TaskExcutor.executeOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String strRet = "success unbind ok";
                            mMsgTextView.setText(strRet);
                        }
                    });
                } else {
                    // On rejection, the server's errorMsg is logged, or a null-response note when
                    // there is no response at all. Neither case changes the stored bound flag.
                    if (unBindSpeakerResp != null)
                        Log.d(TAG, "unBindSpeakerResp" + unBindSpeakerResp.errorMsg);
                    else
                        Log.d(TAG, "unBindSpeakerResp is null");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures are only printed and leave preferences and the UI unchanged.
                throwable.printStackTrace();
            }
        });
    }

    private void sendMessage() {
        MusicOperationNotify operationNofity = new MusicOperationNotify();
        // A single fixed operation is wrapped in the notify object, and the reply or failure is
        // only logged.
        operationNofity.op = new MusicOperation(0, -1L, 10);
        NetworkManager.getSingleton().getProxy().sendBlueNotify(operationNofity).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Object o) {
                Log.d(TAG, "onBlueResponse " + o);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d(TAG, "onFailure " + throwable);
            }
        });
    }

    private void analyzeBitmap() {
        // ARGB_8888 keeps full colour depth for the colour analysis. inSampleSize 2 halves each
        // dimension, so a 1000×800 image decodes to 500×400, which is a quarter of the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_ladygaga, options);
        // Four colours taken from the same analysis are each applied to one button's background.
        ColorArt colorArt = new ColorArt(bitmap);
        findViewById(R.id.start_blueserver).setBackgroundColor(colorArt.getBackgroundColor());
        findViewById(R.id.bind_blueserver).setBackgroundColor(colorArt.getPrimaryColor());
        findViewById(R.id.unbind).setBackgroundColor(colorArt.getSecondaryColor());
        findViewById(R.id.sendmessage).setBackgroundColor(colorArt.getDetailColor());
        // The bitmap is recycled only after all four colours have been read, because nothing uses
        // it afterward.
        bitmap.recycle();
    }

    public void ringtone(View v) {
        // Each call creates a new wrapper, here with the flag true. stopRington creates a
        // different instance with false instead of reusing this one.
        TcpServiceWrap ringtoneListener = new TcpServiceWrap(getApplicationContext(), true);
        ringtoneListener.start("xxxx");
    }

    public void stopRington(View v) {
        TcpServiceWrap ringtoneListener = new TcpServiceWrap(getApplicationContext(), false);
        ringtoneListener.start("xxxx");
    }
}
