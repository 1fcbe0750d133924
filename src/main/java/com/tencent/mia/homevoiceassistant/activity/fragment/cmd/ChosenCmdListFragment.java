/*
 * Shows a strip of label tabs above a paged list of chosen commands, driven by EventBus replies to
 * CmdManager requests. Once the views exist, the fragment registers, and the sticky CmdLabelEvent
 * is delivered at once if one was cached; otherwise reqLabel shows loading and asks for labels.
 * The first label delivery fills the tabs and starts a refresh for the current tab. Tab selection
 * refreshes for that label, load-more asks for the next page, and each reply comes back as a
 * ChosenCmdListEvent that clears or appends adapter rows. Sticky status-change events patch the
 * added flags of rows already loaded.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdStatusChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdLabelEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.CmdUtils;
import com.tencent.mia.widget.tablayout.OnTabSelectListener;
import com.tencent.mia.widget.tablayout.SlidingLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChosenCmdListFragment extends BackHandleFragment {
    private static final String TAG = ChosenCmdListFragment.class.getSimpleName();
    private MiaLayout miaLayout;
    private SlidingLayout slidingLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ChosenCmdListAdapter adapter;

    /**
     * Kept aligned with the tab titles, so a tab index is also an index into this list.
     */
    private ArrayList<String> labels = new ArrayList<>();

    /**
     * Not reset when the view is recreated, so only the first label delivery to this fragment
     * instance triggers the initial list load; later ones only update the titles.
     */
    private boolean isFirstCreate = true;

    public static ChosenCmdListFragment newInstance() {
        Bundle args = new Bundle();
        ChosenCmdListFragment fragment = new ChosenCmdListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isShowSmartBar = false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chosen_cmd_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Registers after initViews because a cached sticky CmdLabelEvent may arrive during
        // register, and its handler uses slidingLayout and adapter.
        EventBus.getDefault().register(this);
        reqLabel();
    }

    private void reqLabel() {
        CmdLabelEvent labelEvent = EventBus.getDefault().getStickyEvent(CmdLabelEvent.class);
        // When a successful label event is cached, registering has already delivered it, so no
        // request is needed.
        if (null != labelEvent && labelEvent.isSuccess) {
            Log.d(TAG, "using cached skill labels data");
        } else {
            miaLayout.showLoading();
            CmdManager.getInstance().requestCmdLabels();
            Log.d(TAG, "skill labels cache not exists");
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ChosenCmdStatusChangeEvent event) {
        // Removing the sticky event means each status change is applied only once, even though it
        // is also delivered to a view registered after it was posted.
        EventBus.getDefault().removeStickyEvent(event);
        if(null != adapter) {
            adapter.updateItems();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChosenCmdListEvent event) {
        // Stops whichever indicator matches the kind of request that produced this reply.
        if(event.isRefresh) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        if(event.success) {
            // Drops queued status changes, so a later updateItems applies only changes made after
            // this page arrived.
            CmdUtils.clearStatus();
            if (event.isRefresh) {
                adapter.setData(null, null);
            }
            if (null != event.customs && event.customs.size() > 0) {
                adapter.addData(event.customs, event.addedList);
            }
            // An empty load-more page ends paging; an empty refresh does not set the no-more-data
            // state.
            boolean hasMore = (event.customs != null && !event.customs.isEmpty());
            if (!event.isRefresh && !hasMore) {
                smartRefreshLayout.setNoMoreData(true);
            }
            miaLayout.showResult();
        } else {
            // A failure shows the network error for refreshes and load-more alike.
            miaLayout.showNetError();
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(final CmdLabelEvent labelEvent) {
        ArrayList<String> tmpLabels = new ArrayList<>();

        // A failed reply or null labels leaves the tabs empty, and reqList then requests with an
        // empty label.
        if(labelEvent.isSuccess && labelEvent.labels != null) {
            tmpLabels.addAll(labelEvent.labels);
        }
        // The label list is replaced before the titles are set, so tab indexes and labels stay
        // matched.
        labels = tmpLabels;
        slidingLayout.setTitles(tmpLabels);

        if (isFirstCreate) {
            isFirstCreate = false;
            reqList(true);
        }
    }

    private void initViews(View contentView) {
        miaLayout = (MiaLayout) contentView.findViewById(R.id.mia_layout);
        slidingLayout = (SlidingLayout) contentView.findViewById(R.id.slide_layout);
        smartRefreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.content_wrapper);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.content);

        slidingLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.d(TAG, "position = " + position);
                reqList(true, labels.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter outlives the view, so a recreated RecyclerView reattaches to the rows
        // already loaded.
        if (null == adapter) {
            adapter = new ChosenCmdListAdapter(getActivity());
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(getContext()));

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                reqList(false);
            }
        });
    }

    private void reqList(boolean isRefresh) {
        String cmd;
        // Uses the current tab's label, or an empty label when no tabs exist.
        if (labels.isEmpty()) {
            cmd = "";
        } else {
            cmd = labels.get(slidingLayout.getCurrentTab());
        }
        reqList(isRefresh, cmd);
    }

    private void reqList(boolean isRefresh, String label) {
        // A refresh clears the adapter first, so the count passed below is 0; a load-more passes
        // the number of rows already shown, for example 20.
        if (isRefresh) {
            adapter.setData(null, null);
            miaLayout.showLoading();
        }

        Log.d(TAG, "request list for label=" + label);
        CmdManager.getInstance().reqChosenCmds(adapter.getItemCount(), label, isRefresh);
    }
}
