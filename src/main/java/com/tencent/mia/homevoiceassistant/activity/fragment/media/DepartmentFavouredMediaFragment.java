/*
 * Shows the favourites list (list type 2) for one media type in a recycler view and switches the
 * MiaLayout between loading, content, empty and error states. The media type comes from the
 * KEY_MEDIA_TYPE argument in onCreate. onViewCreated builds the views, registers with EventBus and
 * asks MediaRepository to load the list. After that, three main-thread subscribers react to play
 * status, list results and list changes by calling adapter.e(), changing the layout state or
 * reloading. Registration lasts from onViewCreated to onDestroyView, so the handlers only run
 * while the views they touch exist.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.media;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.domain.media.MediaRepository;
import com.tencent.mia.homevoiceassistant.eventbus.ListChangedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.PlayStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RecentMusicEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.speaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartmentFavouredMediaFragment extends BaseFragment {
    private int mediaType;

    private FavouriteMediaAdapter adapter;
    private MiaLayout layout;

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mediaType stays 0, and titleFor then gives the action bar a null
            // title.
            mediaType = getArguments().getInt("KEY_MEDIA_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_department_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before register because EventBus delivers the sticky PlayStatusEvent
        // during registration, and that handler calls adapter.e() at once, so the adapter has to
        // exist already.
        initViews(view);
        EventBus.getDefault().register(this);
        // list type 2 is the favourites list
        if (MediaRepository.getInstance().getMediaList(2, mediaType).size() <= 0) {
            // The spinner appears only when the repository reports no items for this list. A list
            // that is already held stays visible while the reload on the next line runs.
            layout.showLoading();
        }
        MediaRepository.getInstance().loadMediaList(2, mediaType, 0, 2000);
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onViewCreated. EventBus rejects a second
        // registration of the same subscriber, so a recreated view would fail if this call were
        // dropped.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View view) {
        MiaActionBar bar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setupActionBar(bar);
        bar.setTitle(titleFor(mediaType));

        layout = (MiaLayout) view.findViewById(R.id.mia_layout);
        layout.setNothingTip(R.string.no_collection_data);
        layout.setNothingTipMore(Html.fromHtml(context.getString(R.string.no_collection_tip_more)));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content);
        adapter = new FavouriteMediaAdapter(getContext(), mediaType);
        // Each of the three overrides passes to the superclass first and then re-runs
        // updateEmptyState, so the layout follows every change the adapter reports through them.
        adapter.a(new RecyclerView.c() {
            @Override
            public void a() {
                super.a();
                updateEmptyState();
            }

            @Override
            public void a(int positionStart, int itemCount) {
                super.a(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void b(int positionStart, int itemCount) {
                super.b(positionStart, itemCount);
                updateEmptyState();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void updateEmptyState() {
        // Zero from adapter.a() shows the no-collection tip set in initViews, and any other value
        // shows the list.
        if (adapter.a() == 0) {
            layout.showNothing();
        } else {
            layout.showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayStatusChanged(PlayStatusEvent event) {
        adapter.e();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentMusic(RecentMusicEvent event) {
        if (event.listType == 2) {
            // Result 0 shows the content and calls e(). Result -1 shows the empty tip even when
            // items are already listed. Any other code shows the error view only when adapter.a()
            // is not positive, so a failed reload leaves the existing items on screen.
            if (event.result == 0) {
                layout.showContent();
                if (adapter != null) {
                    adapter.e();
                }
            } else if (event.result == -1) {
                layout.showNothing();
            } else {
                if (adapter.a() <= 0) {
                    layout.showError();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(ListChangedEvent event) {
        // Both the media type and the list type must match. Changes to the recent list, or to
        // another media type, do not trigger a reload here.
        if (event.mediaType == mediaType && event.listType == 2) {
            MediaRepository.getInstance().loadMediaList(2, mediaType, 0, 2000);
        }
    }

    private static final String titleFor(int mediaType) {
        String title = null;
        // Any mediaType other than 1, 2 or 3 matches no case and returns null.
        switch (mediaType) {
            case 1:
                title = "收藏音乐";
                break;
            case 2:
                title = "故事";
                break;
            case 3:
                title = "有声书";
                break;
        }
        return title;
    }
}
