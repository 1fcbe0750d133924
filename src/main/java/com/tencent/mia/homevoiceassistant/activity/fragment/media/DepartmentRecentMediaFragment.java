/*
 * Shows the recently played list (list type 1) for one media type, in the same way as the
 * favourites fragment but with a different rule for failures. The action bar comes from
 * getMiaActionBar() instead of the inflated view. onCreate reads the media type from
 * KEY_MEDIA_TYPE, initViews builds the adapter and layout, and onViewCreated registers with
 * EventBus and requests the list from MediaRepository. Every subscriber uses the adapter or the
 * layout, so they rely on initViews having run, and they stop when onDestroyView unregisters.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.media;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.domain.media.MediaRepository;
import com.tencent.mia.homevoiceassistant.eventbus.ListChangedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.PlayStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RecentMusicEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.speaker.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepartmentRecentMediaFragment extends BaseFragment {
    private static final String TAG = DepartmentRecentMediaFragment.class.getSimpleName();

    private int mediaType;

    private MiaLayout layout;
    private RecentMediaAdapter adapter;

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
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
        // The adapter is built here, before registration, because the sticky PlayStatusEvent is
        // delivered during register and its handler calls adapter.e() straight away.
        initViews(view);

        EventBus.getDefault().register(this);
        // Unlike the favourites fragment, this check asks the newly built adapter instead of the
        // repository.
        if (adapter.a() <= 0) {
            layout.showLoading();
        }
        // list type 1 is the recently played list
        MediaRepository.getInstance().loadMediaList(1, mediaType, 0, 2000);
    }

    @Override
    public void onDestroyView() {
        // This matches the register call in onViewCreated. EventBus refuses to register the same
        // subscriber twice, so a recreated view depends on this call.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayStatusChanged(PlayStatusEvent event) {
        Log.d(TAG, "onPlayStatusChanged");
        adapter.e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews(View view) {
        setupActionBar(getMiaActionBar());
        getMiaActionBar().setTitle(titleFor(mediaType));
        layout = (MiaLayout) view.findViewById(R.id.mia_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content);
        adapter = new RecentMediaAdapter(context, mediaType);
        // All three overrides call the superclass and then updateEmptyState, so the empty tip
        // follows each change the adapter reports this way.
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
        // A zero count shows the empty view, and any positive count shows the list.
        if (adapter.a() == 0) {
            layout.showNothing();
        } else {
            layout.showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentMusic(RecentMusicEvent event) {
        if (event.listType == 1) {
            // Worked cases: result 0 shows content. Result -1 with an empty adapter shows the
            // empty view. Result 1 with an empty adapter shows the error. Any nonzero result while
            // items are listed leaves the layout unchanged.
            if (event.result == 0) {
                layout.showContent();
                if (adapter != null) {
                    adapter.e();
                }
            } else if (adapter.a() <= 0) {
                if (event.result == -1) {
                    layout.showNothing();
                } else {
                    layout.showError();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(ListChangedEvent event) {
        // The reload happens only when the media type and list type 1 both match, so favourites
        // changes are ignored here.
        if (event.mediaType == mediaType && event.listType == 1) {
            MediaRepository.getInstance().loadMediaList(1, mediaType, 0, 2000);
        }
    }

    private static final String titleFor(int mediaType) {
        String title = null;
        // Media types outside 1 to 3 return null.
        switch (mediaType) {
            case 1:
                title = "最近播放";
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
