/*
 * Shows the dialog history as a RecyclerView list, one row per SessionGroup from the
 * DialogDataManager singleton, which supplies both the item count and the data bound at each
 * position. Binding resets a row and sets its feedback title bar and optional timestamp. It then
 * turns each SessionMessageVO into views: every message except the last goes into the upper list
 * in conversation style, and the last goes into the result area. getSessionView picks the views
 * from the message type, domain type and content, and falls back to the spoken result text when
 * content is missing. Built views are cached per message in sessionViewMap and reused once their
 * old row has released them.
 */
package com.tencent.mia.homevoiceassistant.activity.main;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.data.CountDownVO;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.data.NewsVO;
import com.tencent.mia.homevoiceassistant.data.SessionGroup;
import com.tencent.mia.homevoiceassistant.data.SessionMessageVO;
import com.tencent.mia.homevoiceassistant.data.SportDataVO;
import com.tencent.mia.homevoiceassistant.data.StockDataVO;
import com.tencent.mia.homevoiceassistant.data.StockVO;
import com.tencent.mia.homevoiceassistant.data.WeatherVO;
import com.tencent.mia.homevoiceassistant.domain.dialog.DialogDataManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.manager.ConfigurationManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.AgendaCard;
import com.tencent.mia.homevoiceassistant.ui.AlarmCardList;
import com.tencent.mia.homevoiceassistant.ui.CardTitle;
import com.tencent.mia.homevoiceassistant.ui.MatchCard;
import com.tencent.mia.homevoiceassistant.ui.MediaCard;
import com.tencent.mia.homevoiceassistant.ui.MiaCountDownCard;
import com.tencent.mia.homevoiceassistant.ui.MiaWeatherCard;
import com.tencent.mia.homevoiceassistant.ui.MoreDetail;
import com.tencent.mia.homevoiceassistant.ui.NewsDialogCard;
import com.tencent.mia.homevoiceassistant.ui.NoteBookCard;
import com.tencent.mia.homevoiceassistant.ui.StockMarketIndexCard;
import com.tencent.mia.homevoiceassistant.ui.StockQuotationCard;
import com.tencent.mia.homevoiceassistant.ui.StockTapeCard;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaListButtonDialog;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jce.mia.FeedbackItem;
import jce.mia.SessionMsgFeedbackReq;
import jce.mia.SessionMsgFeedbackResp;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses a single view type for every row; what a row shows is decided at bind time from the
 * SessionGroup at its position.
 */
public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.DialogGroupViewHolder> {
    private static final String TAG = DialogAdapter.class.getSimpleName();
    /**
     * Used for inflating and for resources. Detail buttons also cast it to MainActivity.
     */
    private final Context context;
    /**
     * Background for every row except the first. It is built once from colorPrimary, and the same
     * drawable instance is set on all those rows.
     */
    private Drawable background;


    public DialogAdapter(Context context) {
        super();
        this.context = context;
        background = new ColorDrawable(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public DialogGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so that the layout's params are resolved against it.
        return new DialogGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_dialog_group, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogGroupViewHolder holder, int position) {
        // Must run first. A recycled holder still carries the previous group's children and
        // visibilities, and the steps below only switch some views one way: the time only to
        // visible, the list only to gone. Removing the old children also detaches cached views so
        // that addSessionView can reuse them.
        holder.reset();
        // Reads the same list that getItemCount sizes, so that list must not change between the
        // count and this lookup unless the adapter is notified.
        SessionGroup sessionGroup = DialogDataManager.getSingleton().getSessionGroupList().get(position);
        List<SessionMessageVO> sessionMessageVOs = sessionGroup.messageVOList;
        setTitleBar(holder, sessionGroup);
        // The timestamp is shown only when the group asks for it and the group is more than 180000
        // ms (3 minutes) old. For example, a group from 2 minutes ago shows no time even with
        // showTime set.
        if (sessionGroup.showTime && System.currentTimeMillis() - sessionGroup.time > 180000L) {
            holder.dialogTime.setVisibility(View.VISIBLE);
            holder.dialogTime.setText(TimeUtils.getDialogDateTime(sessionGroup.time));
        }
        int N = sessionMessageVOs.size();
        // A group with one message has no conversation part. Both the upper list and the divider
        // line are hidden, and that message is shown in result style.
        if (N == 1) {
            holder.dialogList.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);

            SessionMessageVO sessionMessageVO = sessionMessageVOs.get(0);
            addSessionView(holder.resultContainer,sessionMessageVO,true);

        } else {
            // Walks indices 0 to N-2, leaving the last message for the result area. With N = 4,
            // messages 0, 1 and 2 go to the upper list.
            for (int i = 0; i < N - 1; i++) {//过滤掉不呈现的数据
                SessionMessageVO sessionMessageVO = sessionMessageVOs.get(i);
                if (isFilterSession(sessionMessageVO)) {
                    continue;
                }
                addSessionView(holder.dialogList,sessionMessageVO,false);
            }

            SessionMessageVO resultMessage = sessionMessageVOs.get(N - 1);
            // The view count returned decides the divider. A last message that produced no views,
            // such as a type 8 message with null content, leaves the line hidden.
            int count = addSessionView(holder.resultContainer,resultMessage,true);
            if (count == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        // The first row gets no background and every later row gets the shared colorPrimary
        // drawable. Setting null explicitly clears a drawable left from an earlier position when
        // the holder is recycled.
        holder.itemView.setBackground((position == 0) ? null : background);
    }

    /**
     * Maps each message object to the views built for it, in the order they are added to a
     * container. Keys are the SessionMessageVO objects themselves, so lookups follow that class's
     * equals and hashCode.
     */
    private LinkedHashMap<SessionMessageVO, List<View>> sessionViewMap = new LinkedHashMap<SessionMessageVO, List<View>>(
            50);
    /**
     * Adds the views for one message to viewGroup and returns how many were added. Cached views
     * are reused when the list is empty or its first view has no parent, which holds after reset()
     * emptied the row that held them. If the first view is still attached, for example because the
     * same message is visible in another row, a fresh list is built and replaces the cache entry,
     * since Android lets a view have only one parent. The result flag matters only when views are
     * built here; reused views keep the style they were built with.
     */
    private int addSessionView(ViewGroup viewGroup,SessionMessageVO sessionMessageVO,boolean result) {
        List<View> views = sessionViewMap.get(sessionMessageVO);
        if (views == null|| (!views.isEmpty()&&views.get(0).getParent()!=null)) {
            views = getSessionView(sessionMessageVO,result);
            sessionViewMap.put(sessionMessageVO, views);
        }

        for (int j = 0; j < views.size(); j++) {
            View view = views.get(j);
            viewGroup.addView(view);
        }

        return views.size();
    }

    /**
     * Sets the title bar for the group and installs a click handler that opens a feedback dialog.
     * The dialog is built anew on every click, so its reason buttons reflect
     * ConfigurationManager's feedback items at that moment.
     */
    private void setTitleBar(DialogGroupViewHolder holder, final SessionGroup sessionGroup) {
        holder.titleBar.setType(sessionGroup);
        holder.titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This event is reported on every title click, even when no dialog follows because
                // there are no feedback items.
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("dialogue_log_click").add("button_id", "feedback"));

                ArrayList<FeedbackItem> feedbackItems = ConfigurationManager.getSingleton().getFeedbackItems();
                Log.d(TAG, "feedbackItems.isEmpty = " + feedbackItems.isEmpty());
                // With no configured feedback items, a click does nothing beyond the report above.
                if (feedbackItems.isEmpty()) {
                    return;
                }
                // The dialog is titled for problem feedback and its bottom button reads cancel. It
                // is final so that the listeners below can dismiss it.
                final MiaListButtonDialog miaListButtonDialog = new MiaListButtonDialog.Builder(
                        context).title("问题反馈").button("取消").build();
                // One listener is shared by every reason button. It reads the chosen reason from
                // the clicked button's button_title text view and sends it together with the
                // group's minSeq.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "feekback " + sessionGroup.toString());
                        if (StatusManager.getSingleton().isNetworkAvailable()) {  // 检查网络状态
                            // When the clicked view has no TextView under button_title, only the
                            // success toast is shown and no request is sent.
                            if (!(v.findViewById(R.id.button_title) instanceof TextView)) {
                                MiaToast.show(context.getApplicationContext(), "反馈成功");
                            } else {
                                // The request is subscribed on the computation scheduler and
                                // observed on the main thread, so the toasts in onNext and onError
                                // run on the UI thread. The success report event is sent only from
                                // onNext.
                                NetworkManager.getSingleton().getProxy().
                                        sessionMsgFeedback(new SessionMsgFeedbackReq(sessionGroup.minSeq, ((TextView) v.findViewById(R.id.button_title)).getText().toString())).
                                        subscribeOn(Schedulers.computation()).
                                        observeOn(AndroidSchedulers.mainThread()).
                                        subscribe(new MiaSubscriber<SessionMsgFeedbackResp>(SessionMsgFeedbackResp.class) {
                                            @Override
                                            public void onNext(SessionMsgFeedbackResp sessionMsgFeedbackResp) {
                                                super.onNext(sessionMsgFeedbackResp);
                                                MiaToast.show(context.getApplicationContext(), "反馈成功");

                                                ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_dialogue_log_feedback"));
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                MiaToast.show(context.getApplicationContext(), "反馈失败，请稍后重试");
                                            }
                                        });
                            }
                        } else {
                            // Without network no request is attempted, and the toast asks the user
                            // to check the network.
                            MiaToast.show(context.getApplicationContext(), "反馈失败，请检查网络");
                        }
                        // Runs in every branch right after the click, before any reply arrives.
                        // The reply's toast uses the application context, so it does not depend on
                        // the dialog still being open.
                        miaListButtonDialog.dismiss();
                    }
                };
                // Adds one button per feedback item, in the order ConfigurationManager returns
                // them, labelled with the item's context field.
                for (FeedbackItem feedbackItem : feedbackItems) {
                    miaListButtonDialog.addButton(feedbackItem.context, listener);
                }
                // The cancel button only closes the dialog; nothing is reported or sent.
                miaListButtonDialog.bottomButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        miaListButtonDialog.dismiss();
                    }
                });
                miaListButtonDialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Uses the same source as onBindViewHolder, so every position below this count has a
        // group.
        return DialogDataManager.getSingleton().getSessionGroupList().size();
    }
    /**
     * Upper limit on agenda and notebook cards per message. Longer lists show only their first
     * three items, followed by the view-all button.
     */
    private static final int MAX_COUNT = 3;

    /**
     * Adds a line stating how many items a reminder reply holds. It adds nothing when the message
     * already has resultTts text. Domain 2 uses the alarm wording, 4 the agenda wording and 5 the
     * notebook wording; any other domainType still adds the view, with blank text. The view goes
     * at the current end of itemViews, so callers add it before their cards.
     */
    private void addTotalCountView(SessionMessageVO sessionMessageVO,List<View> itemViews,int totalCount){

        if(!TextUtils.isEmpty(sessionMessageVO.resultTts)){
            return;
        }
        String totalCountTips ="";
        switch (sessionMessageVO.domainType) {
            case 2:
                // The count is passed as a string format argument; totalCount 5 becomes "5" in the
                // formatted resource text.
                totalCountTips = context.getResources().getString(R.string.total_count_alarm, totalCount + "");
                break;
            case 4:
                totalCountTips = context.getResources().getString(R.string.total_count_agenda, totalCount + "");
                break;
            case 5:
                totalCountTips = context.getResources().getString(R.string.total_count_notebook, totalCount + "");
                break;
        }
        View ttsView = View.inflate(context, R.layout.stub_result_tts, null);
        ((TextView)ttsView.findViewById(R.id.other_word)).setText(totalCountTips);
        itemViews.add(ttsView);

    }

    private boolean isFilterSession(SessionMessageVO sessionMessageVO) {
        return false;
    }

    /**
     * Works on the AlarmVO objects returned by ReminderDataManager and changes their status in
     * place. For example, status 2 with an empty or one-character repeat becomes 1 and is dropped.
     * Status 2 with a repeat of two or more characters becomes 0 and is kept. Status 1, or any
     * value other than 0 and 2, is dropped unchanged.
     */
    private ArrayList<AlarmVO> getValidAlarmVOs() {
        // 状态为2的闹钟按 repeat 重新置为0或1，只返回状态为0的闹钟
        ArrayList<AlarmVO> alarmVOs = ReminderDataManager.getSingleton().
                getAlarmVOSessionList();
        ArrayList<AlarmVO> validAlarmVOs = new ArrayList<>();
        for (AlarmVO alarmVO : alarmVOs) {
            if (alarmVO.status == 2) {
                if (alarmVO.repeat.isEmpty() || alarmVO.repeat.length() < 2) {
                    alarmVO.status = 1;
                } else {
                    alarmVO.status = 0;
                    validAlarmVOs.add(alarmVO);
                }
            } else if (alarmVO.status == 0) {
                validAlarmVOs.add(alarmVO);
            }
        }
        return validAlarmVOs;
    }

    /**
     * Builds the list of views for one message without attaching them anywhere. The result flag
     * chooses between the result layout and the conversation layout for plain text. A type with no
     * case below, or missing content with empty resultTts, yields an empty list.
     */
    private List<View> getSessionView(SessionMessageVO sessionMessageVO,boolean result){
        List<View> itemViews = new ArrayList<>();
        // A message with resultTts text is shown as that text alone unless its type has its own
        // card (0, 2, 3, 4, 5, 7, 8, 9, 11, 13). So types 1 and 10 with resultTts show only the
        // text, and a type 10 message gets a MatchCard only when resultTts is empty.
        if (!TextUtils.isEmpty(sessionMessageVO.resultTts) && sessionMessageVO.type != 2
                && sessionMessageVO.type != 9
                && sessionMessageVO.type != 11
                && sessionMessageVO.type != 13
                && sessionMessageVO.type != 8
                && sessionMessageVO.type != 0
                && sessionMessageVO.type != 3
                && sessionMessageVO.type != 4
                && sessionMessageVO.type != 5
                && sessionMessageVO.type != 7) {
            if(result){
                View ttsView = View.inflate(context, R.layout.stub_result_tts, null);
                ((TextView)ttsView.findViewById(R.id.other_word)).setText(sessionMessageVO.resultTts);
                itemViews.add(ttsView);
            }else {
                View ttsView = View.inflate(context, R.layout.stub_other_word, null);
                ((TextView)ttsView.findViewById(R.id.other_word)).setText(sessionMessageVO.resultTts);
                itemViews.add(ttsView);
            }

        } else {
            // Reached for the card types, or for any type when resultTts is empty.
            switch (sessionMessageVO.type) {
                case 0:
                    // Type 0 holds the user's words as a String and uses the same layout whether
                    // or not it is the result.
                    View asrView = View.inflate(context, R.layout.stub_my_word, null);
                    ((TextView)asrView.findViewById(R.id.my_word)).setText((String) sessionMessageVO.content);
                    itemViews.add(asrView);
                    break;
                case 1:
                    // Type 1 holds its reply text as a String in content and uses the same two
                    // layouts as the resultTts branch above.
                    if(result){
                        View ttsView = View.inflate(context, R.layout.stub_result_tts, null);
                        ((TextView)ttsView.findViewById(R.id.other_word)).setText((String) sessionMessageVO.content);
                        itemViews.add(ttsView);
                    }else {
                        View ttsView = View.inflate(context, R.layout.stub_other_word, null);
                        ((TextView)ttsView.findViewById(R.id.other_word)).setText((String) sessionMessageVO.content);
                        itemViews.add(ttsView);
                    }

                    break;
                case 2:
                case 9:
                case 11:
                case 13:
                    // Types 2, 9, 11 and 13 all carry a list of MediaInfoVO; only the first item
                    // is shown, as a card.
                    ArrayList<MediaInfoVO> mediaInfoVOs = (ArrayList<MediaInfoVO>) sessionMessageVO.content;
                    if (mediaInfoVOs == null || mediaInfoVOs.isEmpty()) {
                        // The new Throwable is passed only so that the log carries a stack trace.
                        // The message then falls back to its resultTts text, or shows nothing if
                        // that is empty.
                        Log.w(TAG, "media session havn't a mediainfo", new Throwable());
                        View item = getResultTtsView(sessionMessageVO);
                        if (item != null) {
                            itemViews.add(item);
                        }
                    } else {
                        MediaInfoVO mediaInfoVO = mediaInfoVOs.get(0);
                        MediaCard mediaCard = new MediaCard(context);
                        mediaCard.setup(mediaInfoVO);
                        itemViews.add(mediaCard);
                    }
                    break;
                case 3:
                    Log.d(TAG, "alarm  sessionMessageVO.content = " + sessionMessageVO.content);
                    // Type 3 is split by domainType into alarms (2), countdown (3), agenda (4) and
                    // notebook (5). Any other domain adds no views.
                    if (sessionMessageVO.domainType == 2) {
                        ArrayList<AlarmVO> alarmList = (ArrayList<AlarmVO>) sessionMessageVO.content;
                        if (alarmList == null || alarmList.size() <= 0) {
                            View item = getResultTtsView(sessionMessageVO);
                            if (item != null) {
                                itemViews.add(item);
                            }
                        } else {

                            // The alarms are handed to ReminderDataManager before getValidAlarmVOs
                            // runs. That method reads the manager's alarm session list and may
                            // rewrite the statuses of the objects it finds there.
                            ReminderDataManager.getSingleton().setAlarmSessionList(alarmList);
                            ArrayList<AlarmVO> alarmVOs = getValidAlarmVOs();
                            // N is the number of alarms left after filtering. For example, 4
                            // alarms of which 3 have status 1 give N = 1, and a single card is
                            // shown for the remaining alarm.
                            int N = 0;
                            if (alarmVOs != null && alarmVOs.size() > 0) {
                                N = alarmVOs.size();
                            }
                            // With N = 0 and empty resultTts, only the count line is added. With
                            // resultTts set, nothing at all is added and the divider hides.
                            addTotalCountView(sessionMessageVO, itemViews, N);
                            if (N == 1) {
                                AlarmCardList alarmCardList = new AlarmCardList(context);
                                alarmCardList.setAlarmData(alarmVOs.get(0));
                                itemViews.add(alarmCardList);
                            }else if (N > 1) {
                                AlarmCardList alarmCardList = new AlarmCardList(context);
                                // With more than one alarm, a single AlarmCardList is added with
                                // null data rather than one card per alarm.
                                alarmCardList.setAlarmData(null);
                                itemViews.add(alarmCardList);
                            }
                        }
                    }else if (sessionMessageVO.domainType == 3) {
                        Log.d(TAG, "count down");
                        // The instanceof test also rejects null. Any other content type falls back
                        // to the resultTts text.
                        if(sessionMessageVO.content == null || !(sessionMessageVO.content instanceof CountDownVO )){
                            View item = getResultTtsView(sessionMessageVO);
                            if (item != null) {
                                itemViews.add(item);
                            }
                        }else {
                            CountDownVO countDownVO = (CountDownVO) sessionMessageVO.content;
                            MiaCountDownCard countDownCard = new MiaCountDownCard(context);
                            countDownCard.setupData(countDownVO);
                            itemViews.add(countDownCard);
                        }
                    }else if (sessionMessageVO.domainType == 4) {
                        Log.d(TAG, "agenda");
                        ArrayList<AgendaVO> agendaVOs = (ArrayList<AgendaVO>) sessionMessageVO.content;
                        if (agendaVOs == null || agendaVOs.size() <= 0) {
                            View item = getResultTtsView(sessionMessageVO);
                            if (item != null) {
                                itemViews.add(item);
                            }
                        }else {
                            int count = 0;
                            if (agendaVOs != null && agendaVOs.size() > 0) {
                                int N = 0;
                                if (agendaVOs != null && agendaVOs.size() > 0) {
                                    N = agendaVOs.size();
                                }
                                // The count line reports the full list size, while at most
                                // MAX_COUNT cards follow. For example, 5 agenda items give a count
                                // of 5, three AgendaCards, and then the view-all button.
                                addTotalCountView(sessionMessageVO, itemViews, N);
                                for (AgendaVO agendaVO : agendaVOs) {
                                    if (count == MAX_COUNT) {
                                        break;
                                    }
                                    AgendaCard agendaCard = new AgendaCard(context);
                                    agendaCard.setAgendaData(agendaVO);
                                    itemViews.add(agendaCard);
                                    ++count;
                                }
                            }
                            // The view-all button is added whenever the list is non-empty, even
                            // with three items or fewer. It opens the agenda page through its
                            // click path.
                            final MoreDetail detailBtn = new MoreDetail(context);
                            detailBtn.setOnClickPath("miapage://agenda/home");
                            detailBtn.setText(context.getResources().getString(R.string.view_all));
                            itemViews.add(detailBtn);
                        }
                    }else if (sessionMessageVO.domainType == 5) {
                        Log.d(TAG, "notebook");
                        ArrayList<AgendaVO> notebookList = (ArrayList<AgendaVO>) sessionMessageVO.content;
                        if (notebookList == null || notebookList.size() <= 0) {
                            View item = getResultTtsView(sessionMessageVO);
                            if (item != null) {
                                itemViews.add(item);
                            }
                        } else {
                            // Builds the same shape as the agenda branch: a full count line, the
                            // first MAX_COUNT NoteBookCards, and then a view-all button that opens
                            // the notebook page.
                            int N = notebookList.size();
                            addTotalCountView(sessionMessageVO, itemViews, N);
                            int count = 0;
                            if (N > 0) {
                                for (AgendaVO notebook : notebookList) {
                                    if (count == MAX_COUNT) {
                                        break;
                                    }
                                    NoteBookCard agendaCard = new NoteBookCard(context);
                                    agendaCard.setNotebookInfo(notebook);
                                    itemViews.add(agendaCard);
                                    ++count;
                                }

                            }
                            final MoreDetail detailBtn = new MoreDetail(context);
                            detailBtn.setOnClickPath("miapage://notebook/home");
                            detailBtn.setText(context.getResources().getString(R.string.view_all));
                            itemViews.add(detailBtn);
                        }
                    }
                    break;
                case 4:
                    Log.d(TAG, "notebook");
                    // Type 4 builds the same notebook views as type 3 with domainType 5, but
                    // without checking domainType. The count line's wording still follows
                    // domainType.
                    ArrayList<AgendaVO> notebookList = (ArrayList<AgendaVO>) sessionMessageVO.content;
                    if (notebookList == null || notebookList.size() <= 0) {
                        View item = getResultTtsView(sessionMessageVO);
                        if (item != null) {
                            itemViews.add(item);
                        }
                    } else {
                        int N = notebookList.size();
                        addTotalCountView(sessionMessageVO, itemViews, N);
                        int count = 0;
                        if (N > 0) {
                            for (AgendaVO notebook : notebookList) {
                                if (count == MAX_COUNT) {
                                    break;
                                }
                                NoteBookCard agendaCard = new NoteBookCard(context);
                                agendaCard.setNotebookInfo(notebook);
                                itemViews.add(agendaCard);
                                ++count;
                            }

                        }
                        final MoreDetail detailBtn = new MoreDetail(context);
                        detailBtn.setOnClickPath("miapage://notebook/home");
                        detailBtn.setText(context.getResources().getString(R.string.view_all));
                        itemViews.add(detailBtn);
                    }
                    break;
                case 5: {
                    // Weather content gets a card plus a more-detail button. Anything else,
                    // including null, falls back to the resultTts text.
                    if (sessionMessageVO.content instanceof WeatherVO) {
                        MiaWeatherCard miaWeatherCard = new MiaWeatherCard(context);
                        miaWeatherCard.setData((WeatherVO) sessionMessageVO.content);
                        itemViews.add(miaWeatherCard);
                        final WeatherVO weatherVO = (WeatherVO) sessionMessageVO.content;
                        final MoreDetail detailBtn = new MoreDetail(context);
                        // The click casts context to MainActivity, so this adapter must be created
                        // with that activity for the button to work. The detail page opens with
                        // the WeatherVO captured here.
                        detailBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((MainActivity) context).gotoWeatherDetailFragment(weatherVO);

                                ReportManager.getInstance().reportEventToBeacon(new ReportParams("dialogue_log_click").add("button_id", "more"));
                            }
                        });
                        itemViews.add(detailBtn);
                    } else {
                        View item = getResultTtsView(sessionMessageVO);
                        if (item != null) {
                            itemViews.add(item);
                        }
                    }
                }
                break;
                case 7: {
                    // Content is cast straight to StockDataVO. An empty data list falls back to
                    // the resultTts text.
                    StockDataVO stockDataVO = (StockDataVO) sessionMessageVO.content;
                    if (stockDataVO.data == null || stockDataVO.data.isEmpty()) {
                        Log.w(TAG, "StockDataVO session havn't a StockDataVO", new Throwable());
                        View item = getResultTtsView(sessionMessageVO);
                        if (item != null) {
                            itemViews.add(item);
                        }
                    } else {
                        // stockDataVO.type picks the layout. Type 0 gives a quotation card and
                        // type 1 a market index card, each for the first entry and each with a
                        // detail button. Type 2 gives a row of tape cards for all entries. Any
                        // other type adds no views.
                        switch (stockDataVO.type) {
                            case 0: {
                                final StockVO realData = stockDataVO.data.get(0);
                                StockQuotationCard stockQuotationCard = new StockQuotationCard(context, realData);
                                itemViews.add(stockQuotationCard);
                                stockQuotationCard.hideProvider(true);

                                final MoreDetail detailBtn = new MoreDetail(context);
                                detailBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((MainActivity) context).gotoStockQuotationFragment(realData);
                                    }
                                });
                                itemViews.add(detailBtn);
                                break;
                            }
                            case 1: {
                                final StockVO realData = stockDataVO.data.get(0);
                                StockMarketIndexCard stockMarketIndexCard = new StockMarketIndexCard(context, realData);
                                itemViews.add(stockMarketIndexCard);
                                stockMarketIndexCard.hideProvider(true);

                                final MoreDetail detailBtn2 = new MoreDetail(context);
                                detailBtn2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((MainActivity) context).gotoStockMarketIndexFragment(realData);
                                    }
                                });
                                itemViews.add(detailBtn2);
                                break;
                            }
                            case 2: {
                                // The tape cards share one LayoutParams with weight 1, so the
                                // row's spare width is divided equally among them.
                                LinearLayout tapeLayout = new LinearLayout(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.weight = 1;
                                tapeLayout.setOrientation(LinearLayout.HORIZONTAL);
                                for (int i = 0, N = stockDataVO.data.size(); i < N; i++) {
                                    StockVO realData = stockDataVO.data.get(i);
                                    StockTapeCard stockTapeCard = new StockTapeCard(context, realData);
                                    tapeLayout.addView(stockTapeCard, params);
                                    // Only the last card shows its provider. With 3 entries, cards
                                    // 0 and 1 hide it and card 2 shows it.
                                    stockTapeCard.hideProvider(i != N - 1);
                                }
                                itemViews.add(tapeLayout);
                                break;
                            }
                        }
                    }

                }
                break;
                case 8: {
                    // News has no text fallback: null content adds no view.
                    NewsVO newsVO = (NewsVO) sessionMessageVO.content;
                    if (newsVO != null) {
                        NewsDialogCard newsDialogCard = new NewsDialogCard(context);
                        newsDialogCard.setup(newsVO);
                        itemViews.add(newsDialogCard);
                    }
                    break;
                }
                case 10: {
                    SportDataVO sportDataVO = (SportDataVO) sessionMessageVO.content;
                    if (sportDataVO != null) {
                        // A MatchCard is shown for any non-zero dataType, and for dataType 0 only
                        // when the match list has entries; otherwise nothing is added.
                        if (sportDataVO.dataType != 0
                                || (sportDataVO.matchVOList != null && !sportDataVO.matchVOList.isEmpty())) {
                            MatchCard matchCard = new MatchCard(context);
                            itemViews.add(matchCard);
                            matchCard.setSport(sportDataVO);
                        }
                    }
                }
                break;
            }
        }
        return itemViews;
    }

    /**
     * Returns the result-style text view for resultTts, or null when resultTts is empty; every
     * caller checks for null before adding.
     */
    private View getResultTtsView(SessionMessageVO sessionMessageVO) {
        if (!TextUtils.isEmpty(sessionMessageVO.resultTts)) {
            View ttsView = View.inflate(context, R.layout.stub_result_tts, null);
            ((TextView)ttsView.findViewById(R.id.other_word)).setText(sessionMessageVO.resultTts);
            return ttsView;
        }
        return null;
    }

    /**
     * Holds the row's sub-views, looked up once when the row is inflated so that binding does not
     * search the layout again.
     */
    class DialogGroupViewHolder extends RecyclerView.ViewHolder {
        TextView dialogTime;
        CardTitle titleBar;
        LinearLayout dialogList;
        LinearLayout resultContainer;
        View line;

        public DialogGroupViewHolder(View itemView) {
            super(itemView);
            dialogTime = ((TextView)itemView.findViewById(R.id.dialog_time));
            titleBar = ((CardTitle)itemView.findViewById(R.id.title_bar));
            dialogList = (LinearLayout)itemView.findViewById(R.id.dialogs);
            resultContainer = (LinearLayout)itemView.findViewById(R.id.result);
            line = itemView.findViewById(R.id.line);
        }

        /**
         * Restores the defaults that onBindViewHolder expects: the time hidden, both containers
         * empty, and the upper list and divider visible.
         */
        public void reset() {
            dialogTime.setVisibility(View.GONE);
            dialogList.removeAllViews();
            resultContainer.removeAllViews();
            dialogList.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }
}
