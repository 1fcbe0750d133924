/*
 * Shows a four-column grid of content categories for one content type. getData starts a request
 * through a new AppContentHomePresenterImpl, and the result comes back as an
 * AppContentCategoriesEvent on the main thread, which fills the adapter and is cached.
 * isLoadingData and that cached event let a recreated view reuse the last successful list instead
 * of requesting it again.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.audiobook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.audiobook.AppContentHomePresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentCategoriesEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.grouped.GroupedGridSpacingItemDecoration;
import com.tencent.mia.widget.utils.PixelTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudiobookCategoryFragment extends BackHandleFragment {
    private static final String CONTENT_TYPE_KEY = "content_type";
    private static final String TITLE_KEY = "title";
    private MiaLayout miaLayout;
    private RecyclerView recyclerView;
    private MiaActionBar miaActionBar;
    private int contentType;
    private String title;
    private AudiobookCategoryFragmentAdapter adapter;
    /**
     * Holds the last successful event, and failed events are never stored here.
     */
    private AppContentCategoriesEvent appContentCategoriesEvent;

    /**
     * This stays true until the first view is destroyed, so the first onViewCreated always loads.
     * Later recreations reuse appContentCategoriesEvent when one was cached.
     */
    private boolean isLoadingData = true;

    public static AudiobookCategoryFragment newInstance(int contentType, String title) {
        AudiobookCategoryFragment fragment = new AudiobookCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(CONTENT_TYPE_KEY, contentType);
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentType = getArguments().getInt(CONTENT_TYPE_KEY);
            title = getArguments().getString(TITLE_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but reportEnterEvent sends an event only for content type 1.
        reportEnterEvent(contentType);
    }

    @Override
    public String getReportPageName() {
        // Types 1 to 4 map to page names, and any other type returns null.
        if (contentType == 1) {
            return "music_sortall";
        } else if (contentType == 2) {
            return "children_alltags";
        } else if (contentType == 3) {
            return "audiobook_alltags";
        } else if (contentType == 4) {
            return "crosstalk_alltags";
        }
        return null;
    }

    private void reportEnterEvent(int contentType) {
        if (contentType == 1) {
            ReportManager.getInstance().reportEventToBeacon("music_sortall_enter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audiobook_category, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        miaActionBar = view.findViewById(R.id.mia_action_bar);
        // An empty title keeps the action bar's default title.
        if (!TextUtils.isEmpty(title)) {
            miaActionBar.setTitle(title);
        }

        miaLayout = view.findViewById(R.id.mia_layout);
        // Retry repeats the whole request and shows the loading page again.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                getData();
            }
        });

        recyclerView = view.findViewById(R.id.content);
        // The grid has four columns. The decoration gets the same count and 10dp converted to
        // pixels, so its gaps line up with the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new AudiobookCategoryFragmentAdapter(mContext);
        GroupedGridSpacingItemDecoration gridSpacingItemDecoration = new GroupedGridSpacingItemDecoration(adapter, 4, PixelTool.dip2px(mContext, 10), true, false);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        recyclerView.setAdapter(adapter);
        // Registration comes before getData so that the result event reaches this fragment.
        EventBus.getDefault().register(this);

        if (isLoadingData || appContentCategoriesEvent == null) {
            getData();
        } else {
            // Reuses the cached list without sending a new request.
            adapter.setDataList(appContentCategoriesEvent.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppContentCategoriesEvent(AppContentCategoriesEvent event) {
        // Only error code 0 shows and caches the list. Any other code shows the network-error
        // page, whose retry calls getData.
        if (event.errorCode == 0) {
            miaLayout.showResult();
            adapter.setDataList(event.list);
            appContentCategoriesEvent = event;
        } else {
            miaLayout.showNetError();
        }
    }

    private void getData() {
        // The loading page shows at once, and the presenter's result returns through
        // onAppContentCategoriesEvent.
        miaLayout.showLoading();
        AppContentHomePresenterImpl appContentHomePresenter = new AppContentHomePresenterImpl();
        appContentHomePresenter.getContentCategories(contentType);
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clearing the flag lets the next view reuse a cached list instead of loading again.
        isLoadingData = false;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
