/*
 * Shows a member's reminders as a list grouped by date, with paging in both directions and a tab
 * strip for choosing among reminder members. Opening the view asks CalendarDataManager for base
 * data. The resulting CalendarRemindEvent rebuilds the member tabs and requests entries from today
 * onward, which come back as CalendarDataEvent and are appended to or prepended to dataList.
 * Scrolling past the bottom requests the days after the last group, and scrolling past the top
 * requests the days before the first. selectUserId is shared by tab clicks, the data requests and
 * the event filter. Events only arrive between registration in onViewCreated and unregistration in
 * onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.reminder.RemindMemberActivity;
import com.tencent.mia.homevoiceassistant.data.CalendarGroupVO;
import com.tencent.mia.homevoiceassistant.data.CalendarVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarOperationEvent;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarRemindEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RemindObjectEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.DrawableCenterTextView;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.tablayout.OnTabSelectListener;
import com.tencent.mia.widget.tablayout.SlidingLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jce.mia.RemindObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarnFragment extends BackHandleFragment {
    private static final String TAG = WarnFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private WarnAdapter adapter;
    private MiaLayout miaLayout;
    private LoadMoreWrapper mWrapperAdapter;
    private View footerView; // 脚布局
    private View headerView; // 头布局，往下拉加载更多
    private SlidingLayout slidingLayout;
    private DrawableCenterTextView addCalendarItem;
    private View memberManagerFrame;
    /**
     * Starts true so the first view creation loads from the manager. onDestroyView sets it false,
     * so a view recreated on the same instance reuses dataList instead of reloading.
     */
    private boolean isLoadData = true;
    /**
     * Groups in display order. Appends go to the end and prepends go to index 0, and the adapter
     * is handed this same list after each change.
     */
    private ArrayList<CalendarGroupVO> dataList = new ArrayList<>();
    // 当前展示对象，-1 表示全部
    private long selectUserId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warn,container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaActionBar miaActionBar=(MiaActionBar)view.findViewById(R.id.mia_action_bar);
        miaActionBar.setMenuDrawable(R.drawable.ic_people_management);
        miaActionBar.setMenuVisible(View.VISIBLE);
        // The listener sits on the whole action bar, not a separate menu view. It opens the member
        // screen with editing enabled, using request code 100.
        miaActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, RemindMemberActivity.class);
                intent.putExtra("ENABLE_EDIT_KEY",true);
                startActivityForResult(intent,100);
            }
        });
        initView(view);
        isShowSmartBar = false;
        // On a fresh load the spinner shows only when the adapter has nothing to show yet. A
        // recreated view just rebinds the kept dataList.
        if (isLoadData) {
            if (adapter.getItemCount()<=0) {
                miaLayout.showLoading();
            }
            // 加载基础数据
            CalendarDataManager.getSingleton().loadCalendarList();
        } else {
            adapter.setDataList(dataList);
        }
        // Registration happens after initView, so handlers always find their views set. Any
        // pending sticky CalendarOperationEvent is delivered as soon as registration runs.
        EventBus.getDefault().register(this);
        // 低版本提示
        StatusManager.getSingleton().lowVersionDialogTip(mContext, "KEY.BOOLEAN.UPDATE_LOW_WARN");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the UI thread after a 250 ms delay rather than inline. It scrolls the strip to
        // whichever tab generalMemberData made current.
        TaskExcutor.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                slidingLayout.scrollToCurrentTab();
            }
        },250);
        ReportManager.getInstance().reportEventToBeacon("agenda_enter");
    }

    /**
     * 获取当前页面名称
     */
    @Override
    public String getReportPageName() {
        return "agenda";
    }

    private void initView(View view) {
        miaLayout=(MiaLayout)view.findViewById(R.id.mia_layout);
        miaLayout.setNothingTip(R.string.no_had_remind);
        // Retry goes back to the spinner and reloads base data, and the outcome arrives as
        // CalendarRemindEvent.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                CalendarDataManager.getSingleton().loadCalendarList();
            }
        });
        addCalendarItem=(DrawableCenterTextView)view.findViewById(R.id.add_item);//添加提醒按钮
        addCalendarItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCalendar();
                reportAdd();
            }
        });
        initList(view);
        initMemberManager(view);
    }

    private void reportAdd(){
        ReportManager.getInstance().reportEventToBeacon("click_agenda_add_begin");
    }

    private void reportEdit(){
        ReportManager.getInstance().reportEventToBeacon("click_agenda_edit_begin");
    }

    private void addCalendar() {
        // With no reminder members, the add button does nothing.
        if(CalendarDataManager.getSingleton().getRemindMemberList().size()<=0){
            return;
        }
        // Object id 0 is passed when the all-members tab is selected (-1). Otherwise the selected
        // member's id is passed, so the new reminder starts with that member.
        long remindObjectId=0;
        if(selectUserId==-1){
            remindObjectId=0;
        }else{
            remindObjectId=selectUserId;
        }
        CalendarRemindEditFragment calendarRemindEditFragment= CalendarRemindEditFragment.newInstance(getString(R.string.add_calendar_remind), null,remindObjectId);
        calendarRemindEditFragment.attach(fragmentManager, container);

    }

    private void initMemberManager(View view) {
        slidingLayout = (SlidingLayout) view.findViewById(R.id.slide_layout);
        slidingLayout.setOnTabSelectListener(new OnTabSelectListener(){

            @Override
            public void onTabSelect(int position) {
                Log.d(TAG,"position = "+position);
                ArrayList<RemindObject> list=CalendarDataManager.getSingleton().getRemindMemberList();
                if(list.size()<=1){
                    return;
                }
                if (position == 0) {
                    selectUserId = -1;
                } else {
                    RemindObject remindObject=list.get(position-1);
                    selectUserId=remindObject.id;
                }
                mWrapperAdapter.setLoadMoreView(footerView);
                mWrapperAdapter.setDownLoadMoreView(headerView);
                miaLayout.showLoading();
                getData(TimeUtils.getCurrentDayTime(), true,true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        memberManagerFrame = view.findViewById(R.id.member_manager_frame);
        generalMemberData();
    }

    private void initList(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        adapter = new WarnAdapter(mContext);
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each clicked view with its CalendarVO. The edit fragment
                // receives that entry together with its own objectId, not the selected tab's id.
                CalendarVO calendarVO = (CalendarVO) v.getTag();
                CalendarRemindEditFragment fragment= CalendarRemindEditFragment.newInstance(getString(R.string.edit_calendar_remind), calendarVO,calendarVO.objectId);
                fragment.attach(fragmentManager, container);
                reportEdit();
            }
        });
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // All notifications go to the wrapper, not to the inner adapter, because the wrapper adds
        // the load-more views around the adapter's rows.
        mWrapperAdapter = new LoadMoreWrapper<>(adapter);
        initHeaderView();
        recyclerView.setAdapter(mWrapperAdapter);

    }

    private void initHeaderView() {
        // 自定义headerView
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.load_more, null);
        footerView= LayoutInflater.from(getContext()).inflate(R.layout.load_more,null);
        mWrapperAdapter.setLoadMoreView(footerView);
        mWrapperAdapter.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request starts at the beginning of the day after the last group. For
                // example, a last group on the 10th requests from the start of the 11th onward.
                // With no groups the lookup yields null and nothing is requested.
                CalendarGroupVO calendarGroupVO=adapter.getGroupItemData(adapter.getGroupCount()-1);
                if(calendarGroupVO==null){
                   return;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(calendarGroupVO.calendarTime);
                calendar.add(Calendar.DAY_OF_YEAR,1);
                Date nextDate=calendar.getTime();
                getData(TimeUtils.dayBegin(nextDate).getTime(), true,false);
            }
        });

        mWrapperAdapter.setDownLoadMoreView(headerView);
        // 往下拉
        mWrapperAdapter.setOnDownLoadMoreListener(new LoadMoreWrapper.OnDownLoadMoreListener() {
            @Override
            public void onDownLoadMoreRequested() {
                // The anchor is today's start when there are no groups or the first group lies
                // after today; otherwise it is the first group's day. One day is subtracted, and
                // entries are requested backwards from that day's end. For example, a first group
                // on the 5th requests up to the end of the 4th.
                CalendarGroupVO calendarGroupVO=adapter.getGroupItemData(0);
                Calendar calendar = Calendar.getInstance();
                long currentDay=TimeUtils.dayBegin(calendar.getTime()).getTime();
                if(calendarGroupVO==null||calendarGroupVO.calendarTime>currentDay){
                    calendar.setTimeInMillis(currentDay);
                }else{
                    calendar.setTimeInMillis(calendarGroupVO.calendarTime);
                }
                calendar.add(Calendar.DAY_OF_YEAR,-1);
                Log.d(TAG,"onDownLoadMoreRequested");
                getData(TimeUtils.dayEnd(calendar.getTime()).getTime(), false,false);
            }
        });
    }

    /**
     * A single member is always selected directly, since it gets no all-members tab. A selected
     * member that no longer exists falls back to -1. The title list is the all-members title
     * followed by each nickname, so the selected member's tab index is its list position plus one.
     */
    private void generalMemberData() {
        ArrayList<RemindObject> list = CalendarDataManager.getSingleton().getRemindMemberList();
        if(list.size()==1){
            selectUserId=list.get(0).id;
        }else if(selectUserId!=-1&&CalendarDataManager.getSingleton().getRemindObjectById(selectUserId)==null){
            selectUserId=-1;
        }
        if (list.size() <= 1) {
            memberManagerFrame.setVisibility(View.GONE);
        } else {
            memberManagerFrame.setVisibility(View.VISIBLE);
            ArrayList<String> titles = new ArrayList<>();
            titles.add("\u5168\u90e8");
            int pos = 0;
            for (RemindObject remindObject : list) {
                titles.add(remindObject.nickname);
                if (selectUserId != -1 && remindObject.id == selectUserId) {
                    slidingLayout.setCurrentTab(pos+1);
                }
                pos++;
            }
            slidingLayout.setTitles(titles);
        }
    }


    /**
     * generalMemberData runs first so selectUserId is settled before getData reads it. Error code
     * 0 reloads from today with clearing. -1 shows the empty tip with the cached wake word. Any
     * other code hides the add button and shows the network error view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarRemindEvent(CalendarRemindEvent event){
        Log.d(TAG,"event.errorCode = "+event.errorCode);
        generalMemberData();
        if(event.errorCode==0){
            mWrapperAdapter.setLoadMoreView(footerView);
            mWrapperAdapter.setDownLoadMoreView(headerView);
            getData(TimeUtils.getCurrentDayTime(), true,true);
        }else if (event.errorCode == -1) {
            addCalendarItem.setVisibility(View.VISIBLE);
            String wakeword=WakeupWordManager.getSingleton().getWakeupWordFromCache();
            miaLayout.setNothingTipMore(getString(R.string.noting_remind_ex,wakeword));
            miaLayout.showNothing();
        } else {
            addCalendarItem.setVisibility(View.GONE);
            miaLayout.showNetError();
        }
    }


    /**
     * Sticky delivery means an operation finished while this fragment was unregistered still
     * reaches it on registration. Only a successful event switches the selection to the affected
     * member. The sticky copy is then removed so the next registration does not apply it again.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onCalendarOperationEvent(CalendarOperationEvent event){
        if(event.errorCode==0){
            selectUserId=event.remindObjectId;
            generalMemberData();
            EventBus.getDefault().removeStickyEvent(CalendarOperationEvent.class); // 不能再次消费
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindObjectEvent(RemindObjectEvent event){
        Log.d(TAG,"onRemindObjectEvent= "+event.errorCode);
        if(event.errorCode==0){
            generalMemberData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarDataEvent(CalendarDataEvent event) {
        Log.d(TAG,"event.isNothing = "+event.isNothing);
        // Results for any user other than the current selection are dropped. An example is a reply
        // to a request made before the tab changed.
        if (selectUserId != event.userId) {
            return;
        }
        if (event.isNothing) {
            String wakeword=WakeupWordManager.getSingleton().getWakeupWordFromCache();
            miaLayout.setNothingTipMore(getString(R.string.noting_remind_ex,wakeword));
            miaLayout.showNothing();
            return;
        }
        miaLayout.setNothingTipMore("");
        handleResultData(event);

    }

    private void handleResultData(final CalendarDataEvent event) {
        addCalendarItem.setVisibility(View.VISIBLE);
        // For a clearing load, the list is scrolled to the top while the old rows still exist,
        // then emptied before the new page is added.
        if (event.isClearData){
            // 清除旧数据
            Log.d(TAG,"dataList.size = "+dataList.size());
            if(dataList.size()>0){
                recyclerView.scrollToPosition(0);
            }
            dataList.clear();
        }
        miaLayout.showResult();
        fillListData(event);
    }

    private void fillListData(CalendarDataEvent event) {
        Log.d(TAG,"event.resultList = "+event.resultList.size());
        // 数据加在尾部
        if (event.isAfter) {
            // A page of fewer than 30 groups means this direction is exhausted. The footer is set
            // to null, which stops further bottom requests, while a full page of 30 or more keeps
            // it.
            if(event.resultList.size()<30){
                mWrapperAdapter.setLoadMoreView(null);
            }else{
                mWrapperAdapter.setLoadMoreView(footerView);
            }
            Log.d(TAG,"dataList.size = "+dataList.size()+" event.resultList.size = "+event.resultList.size());
            dataList.addAll(event.resultList);
            adapter.setDataList(dataList);
            mWrapperAdapter.notifyDataSetChanged();
        } else {
            // The same 30-group rule applies to the header view for loading older days.
            if(event.resultList.size()<30){
                mWrapperAdapter.setDownLoadMoreView(null);
            }else{
                mWrapperAdapter.setDownLoadMoreView(headerView);
            }
            // 从头部加入
            for (CalendarGroupVO calendarGroupVO : event.resultList) {
                dataList.add(0, calendarGroupVO);
            }
            adapter.setDataList(dataList);
            // The count is the number of groups plus all their reminders. For example, 2 groups
            // holding 3 and 1 reminders give 6.
            int count =getItemCount(event.resultList);
            Log.d(TAG,"count = "+count);
            // An empty page has just had its header set to null, and position 0 is reported
            // removed.
            if(count==0){
                mWrapperAdapter.notifyItemRemoved(0);
            }else {
                // When the page was short and the header was dropped, count-1 rows are reported
                // inserted at 0. With a full page, all count rows are reported.
                if(event.resultList.size()<30){
                    mWrapperAdapter.notifyItemRangeInserted(0,count-1);
                }else {
                    mWrapperAdapter.notifyItemRangeInserted(0, count);
                }
            }
        }
    }

    private int getItemCount(ArrayList<CalendarGroupVO>  dataList){
        // A null or empty list counts as 0 rows.
        if(dataList==null||dataList.size()<=0){
            return 0;
        }
        int count=0;
        for(CalendarGroupVO calendarGroupVO:dataList){
            count=count+calendarGroupVO.remindList.size();
        }

        return count+dataList.size();
    }

    /**
     * The manager call is synchronous, so it runs on a background thread, and its result returns
     * as CalendarDataEvent on the main thread. selectUserId is read when the task runs, not when
     * it is queued. isAfter picks the direction from time, and isClear asks for the result to
     * replace the list.
     */
    private void getData(final long time, final boolean isAfter,final boolean isClear) {
        TaskExcutor.executeOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"time = "+TimeUtils.getformatDate(time)+" isAfter = "+isAfter);
                CalendarDataManager.getSingleton().getCalendarSync(time, selectUserId, isAfter, isClear);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops event delivery to a destroyed view. Clearing isLoadData makes the
        // next onViewCreated rebind dataList instead of reloading.
        EventBus.getDefault().unregister(this);
        isLoadData = false;
    }


    @Override
    public boolean onBackPressed() {
        // This fragment does no back-press handling of its own and always returns false.
        return false;
    }
}
