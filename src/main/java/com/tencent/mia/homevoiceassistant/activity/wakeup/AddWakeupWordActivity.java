/*
 * Dialog-style screen where the user types a new wake-up word and sends it to the speaker. The
 * confirm button checks the trimmed text and passes it to SpeakerConfigManager. The answer comes
 * back on the main thread as an AddWakeupWordResultEvent, which either returns the word to the
 * caller with RESULT_OK or shows the error in the tip line. A keyboard listener grows a bottom
 * spacer so the dialog stays above the soft keyboard.
 */
package com.tencent.mia.homevoiceassistant.activity.wakeup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.eventbus.AddWakeupWordResultEvent;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.KeyboardListenRelativeLayout;
import com.tencent.mia.widget.utils.PixelTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增唤醒词
 */
public class AddWakeupWordActivity extends AppCompatActivity {

    //新名字
    public static final String DATA_KEY = "new_name_key";
    private static final String TAG = AddWakeupWordActivity.class.getSimpleName();
    private EditText inputView;
    private TextView mDialogTitle;
    private TextView mInputTipView;
    private View mBottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wakeup_word);

        initView();
        // Registration comes after initView, so the result handler always finds the views it
        // writes to.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mBottomView = findViewById(R.id.bottom_view);
        inputView = (EditText) findViewById(R.id.input);
        mDialogTitle = (TextView) findViewById(R.id.dialog_title);
        mInputTipView = (TextView) findViewById(R.id.input_tip);

        findViewById(R.id.dialog_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.dialog_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wakeupWord = inputView.getText().toString().trim();
                // Empty input, and input that fails StringUtils.isChineseFilter, is rejected
                // before any request is sent, and the rule text is shown as the error.
                if(TextUtils.isEmpty(wakeupWord)
                        || !StringUtils.isChineseFilter(wakeupWord)){
                    setErrorTip(getString(R.string.wake_up_word_rule));
                    return;
                }
                //添加唤醒词
                SpeakerConfigManager.getSingleton().setSpeakerConfigReq("wake_up_word", wakeupWord, true);
            }
        });

        KeyboardListenRelativeLayout relativeLayout = (KeyboardListenRelativeLayout) findViewById(R.id.layout);
        relativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state, int height) {
                switch (state) {
                    case -3:  // 软键盘显示
                        Log.d("MiaInputDialog","软键盘显示");
                        // The cast requires bottom_view to sit inside a LinearLayout.
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams(); //取底部占位控件当前的布局参数
                        // The spacer takes the keyboard height less 32dp, converted to pixels by
                        // PixelTool. If that conversion gives 96px, a 900px keyboard leaves an
                        // 804px spacer.
                        linearParams.height = height - PixelTool.dip2px(getApplicationContext(), 32.0F);
                        mBottomView.setLayoutParams(linearParams); //使设置好的布局参数应用到底部占位控件上
                        mBottomView.setVisibility(View.VISIBLE);
                        break;
                    case -2:  // 软键盘隐藏
                        Log.d("MiaInputDialog","软键盘隐藏");
                        mBottomView.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddWakeupWordResultEvent(AddWakeupWordResultEvent event){
        Log.d(TAG, "event.ret = " + event.ret);
        // A ret of 0 means success. The returned extra is the add_wakeup_pre string followed by
        // the field's current text, which is read again here without trimming.
        if(event.ret == 0){
            Intent intent = new Intent();
            intent.putExtra(DATA_KEY, getString(R.string.add_wakeup_pre) + inputView.getText().toString());

            setResult(Activity.RESULT_OK, intent);
            finish();
        }else {
            // Any other ret leaves the dialog open with the event's errorMsg, so the user can edit
            // the word and confirm again.
            setErrorTip(event.errorMsg);
        }
    }

    //显示错误信息
    private void setErrorTip(String tip){
        // The tip is set to the failure color and is never set back, so once an error has shown,
        // the line keeps that color.
        mInputTipView.setTextColor(getResources().getColor(R.color.fail_color));
        mInputTipView.setText(tip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so that the dialog exit animation replaces the default
        // one. Cancel and success both close through here.
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
    }

    @Override
    public void onBackPressed() {
        //返回按键无效
    }
}
