/*
 * Shows the notebook list. The fragment registers on EventBus in onCreateView, builds a
 * NotebookAdapter over the shared list, and requests type-5 reminders through getRemindList.
 * ReminderEvent results of type 5 move MiaLayout between loading, result, empty and network-error
 * states. A data observer on the adapter also switches between the empty and result states
 * whenever rows change. isLoadData starts true and is cleared in onDestroyView, so a recreated
 * view fetches again only when the list is empty.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.notebook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotebookFragment extends BackHandleFragment {
    private static final String TAG = NotebookFragment.class.getSimpleName();

    private NotebookAdapter notebookAdapter;
    private MiaLayout miaLayout;
    /**
     * Stays true until the first view is destroyed. It lives on the fragment instance, so it
     * survives view recreation.
     */
    private boolean isLoadData = true;

    @Override
    public void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("notebook_enter");
    }

    @Override
    public String getReportPageName() {
        return "notebook";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The registration is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_notebook, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isShowSmartBar = false;
        initView(view);

        // The loading state shows only when the list is empty; entries already held are shown
        // while any refetch runs.
        if (notebookAdapter.getItemCount() <= 0) {
            miaLayout.showLoading();
        }

        Log.d(TAG, "isLoadData = " + isLoadData);
        // Example: on first creation isLoadData is true, so the list is fetched. Coming back with
        // 3 cached entries and the flag false, no fetch happens. Coming back with 0 entries, the
        // list is fetched again.
        if (isLoadData || notebookAdapter.getItemCount() <= 0) {
            // reminder type 5 is the notebook
            ReminderDataManager.getSingleton().getRemindList(5);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotebookEvent(ReminderEvent event) {
        // Events for other reminder types are ignored.
        if (event.type == 5) {
            if (event.errorCode == 0) {
                miaLayout.showResult();
                if (notebookAdapter != null) {
                    notebookAdapter.notifyDataSetChanged();
                }
            } else {
                // Errors change the screen only when there are no rows; otherwise the existing
                // rows stay visible.
                if (notebookAdapter.getItemCount() <= 0) {
                    // -1 means the list is empty
                    if (event.errorCode == -1) {
                        miaLayout.showNothing();
                    } else {
                        miaLayout.showNetError();
                    }
                }
            }
        }
    }

    private void initView(View view) {
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNothingTip(R.string.no_had_notebook);
        // Retry shows loading again and repeats the same type-5 request.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                ReminderDataManager.getSingleton().getRemindList(5);
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content);
        notebookAdapter = new NotebookAdapter(getContext());
        // onChanged catches the notifyDataSetChanged calls made by row deletes and by
        // onNotebookEvent, and the range callbacks cover item-level notifications. All three
        // re-evaluate the empty state.
        notebookAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
        recyclerView.setAdapter(notebookAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * With zero rows it shows the no-notebook tip set in initView; otherwise it shows the list.
     */
    private void setNoneItem() {
        if (notebookAdapter.getItemCount() == 0) {
            miaLayout.showNothing();
        } else {
            miaLayout.showResult();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag means the next onViewCreated skips the fetch when rows are already
        // held.
        isLoadData = false;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, the same as NotebookEditFragment does after hiding its keyboard.
        return false;
    }
}
