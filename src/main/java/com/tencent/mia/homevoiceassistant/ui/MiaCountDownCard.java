/*
 * Card view that shows one countdown's remaining time and a cancel button, and switches to a tips
 * text once the countdown has ended or been cancelled. setupData must be called before the view is
 * attached. Attaching registers the card with the shared SingleCountDown for that CountDownVO, and
 * detaching unregisters it; both steps are skipped once the card has seen a finish or a cancel.
 * Time updates and end events come in through the TimeFlowListener callbacks, which post their
 * view changes to timeText so that they run on the UI thread.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.CountDownVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.SingleCountDown;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.mutils.Log;

/**
 * 倒计时
 */
public class MiaCountDownCard extends RelativeLayout implements View.OnClickListener,SingleCountDown.TimeFlowListener {
    private static final String TAG = MiaCountDownCard.class.getSimpleName();
    private TextView timeText;
    private TextView cancelBtn;
    private TextView tipsText;

    private SingleCountDown singleCountDown;
    private ReminderDataManager reminderDataManager;
    private CountDownVO countDownVO;
    /**
     * Set once the countdown finishes or is cancelled; after that, attach and detach no longer
     * register or unregister this card.
     */
    private boolean isExpire = false;

    public MiaCountDownCard(Context context) {
        this(context,null);
    }

    public MiaCountDownCard(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public MiaCountDownCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated without a parent and added as a full-width, wrap-height child, so
        // the findViewById calls below search inside it.
        View view=View.inflate(getContext(), R.layout.stub_countdown_card,null);
        addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        timeText=(TextView)findViewById(R.id.progressTime);
        cancelBtn=(TextView)findViewById(R.id.cancelBtn);
        tipsText=(TextView)findViewById(R.id.tips);
        cancelBtn.setOnClickListener(this);
    }

    public void setupData(CountDownVO countDownVO){
        if(countDownVO==null) {
            Log.e(TAG,"setupData : countDownVO is null,check why ????????????");
            return;
        }
        this.countDownVO=countDownVO;
        // The shared manager and its SingleCountDown are fetched here rather than in the
        // constructor, so setupData must run before attach, click or any callback uses them.
        reminderDataManager=ReminderDataManager.getSingleton();
        singleCountDown=reminderDataManager.getSingleCountDown();
        // When getAdjestEndFlag is true for this countdown, only the tips text shows. Otherwise
        // the cancel button shows, along with the text from getAdjuestLeftTime.
        if(singleCountDown.getAdjestEndFlag(countDownVO)){
            cancelBtn.setVisibility(GONE);
            tipsText.setVisibility(VISIBLE);
            timeText.setVisibility(GONE);
        }else {
            cancelBtn.setVisibility(VISIBLE);
            tipsText.setVisibility(GONE);
            timeText.setVisibility(VISIBLE);
            timeText.setText(singleCountDown.getAdjuestLeftTime(countDownVO));
        }
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        if(!isExpire) {
            // Registration is per CountDownVO and listener, and detach removes the same pair, so
            // the card listens only while it is attached.
            singleCountDown.registerListener(countDownVO,this);
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        if(!isExpire) {
            singleCountDown.unregisterListener(countDownVO,this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // The cancel goes ahead only if checkControlStatus accepts the top activity. It then
        // deletes the reminder by the VO's id and cancels the local countdown.
        if(StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) {
            reminderDataManager.delReminder(3,countDownVO.id);
            singleCountDown.cancelCountDown(countDownVO);
        }
    }

    @Override
    public void onTimeFlow(long leftTime, final String text) {
        timeText.post(new Runnable() {
            @Override
            public void run() {
                timeText.setText(text);
            }
        });
    }

    @Override
    public void onFinish() {
        timeText.post(new Runnable() {
            @Override
            public void run() {
                cancelBtn.setVisibility(GONE);
                tipsText.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
            }
        });
        // Set right away, before the posted view change runs, so a detach in between skips
        // unregistering.
        isExpire = true;
    }

    /**
     * A cancel ends the card in the same way as a finish.
     */
    @Override
    public void onCancel() {
        timeText.post(new Runnable() {
            @Override
            public void run() {
                cancelBtn.setVisibility(GONE);
                tipsText.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
            }
        });
        isExpire = true;
    }

}
