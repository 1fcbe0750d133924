/*
 * Shows news content in a three-column grid with a search action. onViewCreated registers with
 * EventBus and either redraws the last successful AppContentHomeEvent or starts a request through
 * AudiobookListRequest. onAppContentHomeEvent shows the list and keeps the event, or shows the
 * error view, whose retry calls loadData again. firstLoad turns false in onDestroyView, so only a
 * recreated view can take the cached path.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.activity.fragment.search.SearchFragment;
import com.tencent.mia.homevoiceassistant.domain.content.AudiobookListRequest;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentHomeEvent;
import com.tencent.mia.homevoiceassistant.manager.stats.EventReporter;
import com.tencent.mia.homevoiceassistant.manager.stats.ReportEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.GridSpacingItemDecoration;
import com.tencent.mia.speaker.R;
import com.tencent.mia.widget.util.DimensionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsHomeFragment extends BaseFragment {

    private MiaLayout miaLayout;

    private MiaActionBar actionBar;

    private RecyclerView recyclerView;

    private NewsAdapter adapter;

    /**
     * Last successful response, kept across view destruction so a returning view can redraw
     * without a request.
     */
    private AppContentHomeEvent lastEvent;
    /**
     * True until the first view is destroyed.
     */
    private boolean firstLoad = true;

    public static NewsHomeFragment newInstance() {
        return new NewsHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.getInstance().reportEvent("news_enter");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.NetOperationListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });

        initRecyclerView(view);

        EventBus.getDefault().register(this);

        // Both conditions are needed. For example, the first view loads; the user leaves, and
        // firstLoad becomes false; on return, lastEvent is set, so the list is redrawn without a
        // request. If the first request failed, lastEvent is null and loadData runs again.
        if (!firstLoad && lastEvent != null) {
            adapter.setData(lastEvent.content.list);
        } else {
            loadData();
        }
    }

    private void initRecyclerView(View view) {
        adapter = new NewsAdapter(activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Span count 3 matches the GridLayoutManager above, with 3 dp spacing between cells.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3
                , DimensionUtils.dpToPx(activity, 3), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
    }

    private void initActionBar(View view) {
        actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        actionBar.setTitle(R.string.news);
        actionBar.setMenuDrawable(R.drawable.icon_search_selector);
        actionBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Search opens in this fragment's container, and a search_enter event records news
                // as the source page.
                SearchFragment.newInstance(8).show(fragmentManager, containerId);
                EventReporter.getInstance().report(new ReportEvent("search_enter")
                        .addParam("sourcepage_id", "news")
                );
            }
        });
    }

    private void loadData() {
        // The loading view is shown before the request. Its result returns asynchronously as an
        // AppContentHomeEvent.
        miaLayout.showLoading();
        AudiobookListRequest request = new AudiobookListRequest();
        request.request(6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppContentHomeEvent(AppContentHomeEvent event) {
        // Only a zero code stores the event. A failed reload therefore keeps the earlier lastEvent
        // for the next recreated view.
        if (event.errorCode == 0) {
            miaLayout.showContent();
            lastEvent = event;
            adapter.setData(event.content.list);
        } else {
            miaLayout.showError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call in onViewCreated, which runs again when
        // the view is recreated.
        EventBus.getDefault().unregister(this);
        firstLoad = false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
