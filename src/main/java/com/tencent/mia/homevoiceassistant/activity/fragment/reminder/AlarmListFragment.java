/*
 * Shows the alarm list screen. Once the view exists, it builds the adapter over the shared alarm
 * list, shows loading if that list is empty, and requests type-2 reminders. Results arrive as
 * ReminderEvent on the main thread and switch MiaLayout between the result, empty and
 * network-error states. A switch toggle becomes a modifyReminder call. Its ModifyReminderEvent
 * either copies the returned reminder into the list entry or, on failure, rebinds the row. Tapping
 * a row or the add button opens AlarmEditFragment, with -1 meaning a new alarm.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyReminderEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.DrawableCenterTextView;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.AlarmUtils;
import com.tencent.mia.mutils.Log;

import java.util.concurrent.TimeUnit;

import jce.mia.Reminder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class AlarmListFragment extends BackHandleFragment {

    private static final String TAG = AlarmListFragment.class.getSimpleName();
    private DrawableCenterTextView addAlarmItem;
    private MiaLayout miaLayout;
    private AlarmListAdapter alarmAdapter;
    /**
     * Builds a Reminder from the alarm with the requested status. When turning an alarm on, it
     * recomputes the date with AlarmUtils. The AlarmVO itself is not changed here; it is updated
     * only when a successful ModifyReminderEvent arrives.
     */
    private final AlarmListAdapter.AlarmStatusChangeListener alarmStatusChangeListener = new AlarmListAdapter.AlarmStatusChangeListener() {
        @Override
        public void alarmStatusChange(AlarmVO alarmVO, int status, int position) {
            Reminder reminder = alarmVO.parseTo(alarmVO);
            reminder.status = status;
            if (status == 0) {
                reminder.date = AlarmUtils.getReopenAlarmDate(alarmVO, "");
                Log.d(TAG, "reminder.date = "+reminder.date);
            }

            ReminderDataManager.getSingleton().modifyReminder(2, reminder, position);
        }
    };


    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the AlarmVO that the adapter stored as the row's tag, then reports and opens
            // the editor for that alarm's id.
            AlarmVO alarmVO = (AlarmVO) v.getTag();
            reportEdit(alarmVO);
            gotoAlarmDetail(alarmVO.id);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
        StatusManager.getSingleton().lowVersionDialogTip(mContext, "KEY.BOOLEAN.UPDATE_LOW_ALARM");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the page-enter report on every resume, not just on first creation.
        ReportManager.getInstance().reportEventToBeacon("alarm_enter");
    }

    @Override
    public String getReportPageName() {
        return "alarm";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroyView means events only arrive while the
        // views exist, so the handlers can use addAlarmItem and miaLayout.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_alarm_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Loading shows only when the shared list is empty. Cached alarms stay visible while the
        // refresh runs.
        if (alarmAdapter.getItemCount() <= 0) {
            miaLayout.showLoading();
        }
        // The response comes back through onReminderEvent.
        ReminderDataManager.getSingleton().getRemindList(2);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false for every back press.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReminderEvent(ReminderEvent reminderEvent) {
        // On success, the list is shown. A failed load changes the screen only when there are no
        // rows: -1 shows the empty tip and the add button, and any other code shows the network
        // error with retry. With rows present, a failure leaves the list as it is.
        if (reminderEvent.type == 2) {
            if (reminderEvent.errorCode == 0) {
                addAlarmItem.setVisibility(View.VISIBLE);
                // notifyDataSetChanged below triggers the observer's onChanged. So a successful
                // load with zero alarms ends on the empty tip, not on this result view.
                miaLayout.showResult();
                if (alarmAdapter != null)
                    alarmAdapter.notifyDataSetChanged();
            } else {
                if (alarmAdapter.getItemCount() <= 0) {
                    if (reminderEvent.errorCode == -1) {
                        miaLayout.showNothing();

                        addAlarmItem.setVisibility(View.VISIBLE);
                    } else {
                        miaLayout.showNetError();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        addAlarmItem = (DrawableCenterTextView) view.findViewById(R.id.add_item);

        // throttleFirst ignores further clicks for one second after the first, which keeps two
        // editors from opening. Editor id -1 means a new alarm.
        RxView.clicks(addAlarmItem)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        gotoAlarmDetail(-1L);
                        ReportManager.getInstance().reportEventToBeacon("click_alarm_to_add");
                    }
                });
        // Hides the add button while nothing is cached. onReminderEvent shows it once a load
        // succeeds or returns -1.
        if (ReminderDataManager.getSingleton().getAlarmVOArrayList().size() <= 0) {
            addAlarmItem.setVisibility(View.GONE);
        }

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNothingTip(R.string.no_had_alarm);
        // The retry button shows loading again and repeats the type-2 request.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                ReminderDataManager.getSingleton().getRemindList(2);

            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content);
        alarmAdapter = new AlarmListAdapter(mContext, alarmStatusChangeListener, itemClickListener);
        // Removals, inserts and full refreshes all go through setNoneItem. For example, deleting
        // the last row brings count to 0 and shows the empty tip. notifyItemChanged is not
        // handled, so it does not change the layout state.
        alarmAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                setNoneItem();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                setNoneItem();
            }

            @Override
            public void onChanged() {
                super.onChanged();
                setNoneItem();
            }
        });
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(getContext());

        recyclerView.setAdapter(alarmAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public void gotoAlarmDetail(long alarmId) {

        AlarmEditFragment alarmEditFragment = AlarmEditFragment.newInstance(alarmId);
        // Opens the editor in fragment_container through the inherited fragmentManager.
        alarmEditFragment.attach(fragmentManager, R.id.fragment_container);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyReminderEvent(ModifyReminderEvent event) {
        if (event.errorCode == 0) {
            // The bounds check and the id comparison guard against the list having changed since
            // the toggle, so that this index now holds another alarm or nothing. On success, no
            // notify is needed because the switch already shows the new state.
            AlarmVO alarmVO = ReminderDataManager.getSingleton().getAlarmVOArrayList().size() > event.position
                    ? ReminderDataManager.getSingleton().getAlarmVOArrayList().get(event.position) : null;
            if (alarmVO != null && event.reminder.id == alarmVO.id) {
                alarmVO.parseFrom(event.reminder);
            }

        } else if (alarmAdapter.getItemCount() > event.position) {
            // On failure, the row is rebound from the unchanged AlarmVO, which moves the switch
            // and colors back to the stored status.
            alarmAdapter.notifyItemChanged(event.position);
        }
    }

    /**
     * Picks the empty tip or the result view from the adapter's current count.
     */
    private void setNoneItem() {
        if (alarmAdapter.getItemCount() == 0) {
            miaLayout.showNothing();
        } else {
            miaLayout.showResult();
        }
    }


    private void reportEdit(AlarmVO alarmVO) {
        final ReportParams reportParams = new ReportParams("click_alarm_list_edit_begin");
        // Reports the alarm's time, whether it repeats, its bell type and id, and its volume when
        // editing begins.
        reportParams.add("alarmdetail", alarmVO.time)
                .add("isalarmrepeative", ReportHelper.getRepeatDesc(!TextUtils.isEmpty(alarmVO.repeat)))
                .add("bell_type", ReportHelper.getBellType(alarmVO.bell.type))
                .add("bell_id", alarmVO.bell.id)
                .add("volume", alarmVO.volume);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
