/*
 * Displays one notebook entry (an AgendaVO) as a fixed-height card whose text colour and weight
 * follow the entry's status, check and read flags. setNotebookInfo must be called first, because
 * it binds the views, attaches the check toggle and paints the state. While attached to a window,
 * the card listens on EventBus for reminder events of type 5. It then reloads its entry by id from
 * ReminderDataManager, so changes made elsewhere repaint it.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.widget.utils.PixelTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteBookCard extends RelativeLayout {

    private View contentView;
    private AgendaVO notebookVO;
    private ImageView checkBtn;
    private TextView notebookEvent;
    private Context mContext;

    public NoteBookCard(Context context) {
        this(context, null);
    }

    public NoteBookCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoteBookCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupContent();
    }

    private void setupContent() {
        contentView = View.inflate(getContext(), R.layout.stub_notebook_card_content, null);
        // The content is added at full width with a fixed height of 66dp, converted to pixels.
        addView(contentView, LayoutParams.MATCH_PARENT, PixelTool.dip2px(getContext(), 66));
    }

    /**
     * The views are looked up here rather than in the constructor, so they stay null until
     * setNotebookInfo runs.
     */
    private void initView() {
        checkBtn = (ImageView) findViewById(R.id.checkbox_agenda);
        notebookEvent = (TextView) findViewById(R.id.text_notebook_event);

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips check between 1 and 0, updates the icon and colour at once, and
                // reports the change for item type 5. Checking an unread entry also marks it read.
                if (notebookVO.check == 1) {
                    notebookVO.check = 0;
                    checkBtn.setImageResource(R.drawable.btn_remind_unchecked);
                    notebookEvent.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                    ReminderDataManager.getSingleton().unCheckReminder(5,notebookVO.id);
                } else {
                    notebookVO.check = 1;
                    checkBtn.setImageResource(R.drawable.btn_remind_checked);
                    notebookEvent.setTextColor(mContext.getResources().getColor(R.color.color_c2));
                    ReminderDataManager.getSingleton().checkReminder(5,notebookVO.id);
                    if (notebookVO.read == 0) {
                        notebookVO.read = 1;
                        ReminderDataManager.getSingleton().readReminder(5, notebookVO.id);
                    }
                }
            }
        });
    }

    public void setNotebookInfo(AgendaVO agendaVO) {
        this.notebookVO = agendaVO;
        initView();
        setNotebookStatus();
    }

    /**
     * The check button is hidden, but its image still follows the state. Colour c2 marks checked
     * entries and c1 unchecked ones. Only unchecked entries change typeface: bold when unread
     * (read == 0) and normal otherwise. Both status branches apply the same rules.
     */
    private void setNotebookStatus() {
        checkBtn.setVisibility(GONE);
        notebookEvent.setText(notebookVO.event);
        if(notebookVO.status == 1) {    // 已完成
            if(notebookVO.check == 1) { // 已核销
                checkBtn.setImageResource(R.drawable.btn_remind_checked);
                notebookEvent.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            } else {    //未核销
                checkBtn.setImageResource(R.drawable.btn_remind_unchecked);
                notebookEvent.setTextColor(mContext.getResources().getColor(R.color.color_c1));
                if (notebookVO.read == 0) {
                    notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        } else {    //未完成
            if (notebookVO.check == 1) {
                checkBtn.setImageResource(R.drawable.btn_remind_checked);
                notebookEvent.setTextColor(mContext.getResources().getColor(R.color.color_c2));
            } else {
                checkBtn.setImageResource(R.drawable.btn_remind_unchecked);
                notebookEvent.setTextColor(getResources().getColor(R.color.color_c1));
                if (notebookVO.read == 0) {
                    notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    notebookEvent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the window attach and detach, so events stop arriving once
        // the card leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReminderEvent event) {
        // Events are ignored before any entry is set and for reminder types other than 5. If the
        // lookup finds no entry, the card keeps its current state.
        if (notebookVO == null || event.type != 5) return;

        AgendaVO notebook = ReminderDataManager.getSingleton().findNotebookItemEventById(notebookVO.id);
        if (notebook != null) {
            notebookVO = notebook;
            setNotebookStatus();
        }
    }

}
