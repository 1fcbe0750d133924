/*
 * Shows one list of type-1 media items chosen by `listType`, with a random-play button and a
 * count. On view creation it reuses the list kept from an earlier view, or shows loading and
 * requests the list from `MediaPlayerManager`. Results arrive as `MediaListEvent` on EventBus and
 * are filtered by list type and media type. List-change events trigger a refetch. Play-status
 * events refresh the rows and finish a random play by setting play mode 2 once playback is
 * reported. The fragment is registered on EventBus from `onViewCreated` to `onDestroyView`.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.MediaActionListChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MediaListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 我的收藏、我的播放列表
 */

public class MusicSlideListFragment extends BackHandleFragment {

    private static final String TAG = MusicSlideListFragment.class.getSimpleName();

    private static final String TITLE_KEY = "title";
    private static final String LIST_TYPE_KEY = "list_type";
    /**
     * Used for every request, for the adapter, and to filter incoming events.
     */
    private int listType;
    private String title;

    /**
     * Last list received successfully. It outlives the view, so a recreated view shows it without
     * a new request.
     */
    private ArrayList<MediaInfoVO> dataList;

    private MusicSlideListFragmentAdapter mAdapter;
    private RecyclerView recyclerView;
    private View fragmentRandomPlayView;
    /**
     * Set by `randomPlay` and cleared by `onPlayStatusChanged` after it sends `setPlayMode(2)`.
     */
    private boolean isSetingPlayMode = false;
    private TextView fragmentTotalNum;
    private MiaActionBar miaActionBar;
    private MiaLayout miaLayout;


    public MusicSlideListFragment() {
    }

    /**
     * Values go through the arguments bundle so `onCreate` can read them back after the fragment
     * is recreated.
     */
    public static MusicSlideListFragment newInstance(int listType, String title) {
        MusicSlideListFragment fragment = new MusicSlideListFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, listType);
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE_KEY);
            title = getArguments().getString(TITLE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_slide_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered after `initView` because the handlers use `mAdapter` and the views. A sticky
        // `MusicStatusEvent` may be delivered right away.
        EventBus.getDefault().register(this);
        if (dataList != null && dataList.size() > 0) {
            mAdapter.setDataList(dataList);
            fragmentRandomPlayView.setVisibility(View.VISIBLE);
        } else {
            miaLayout.showLoading();
            // The result comes back asynchronously through `onMediaListEvent`.
            MediaPlayerManager.getSingleton().reqMediaListData(listType, 1, 0, 2000);
        }
    }

    private void initView(View view) {
        fragmentRandomPlayView = view.findViewById(R.id.random_view);
        fragmentTotalNum = (TextView) view.findViewById(R.id.total_num);
        // Clicks within one second of the last handled one are dropped.
        RxView.clicks(fragmentRandomPlayView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                randomPlay();
            }
        });
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                MediaPlayerManager.getSingleton().reqMediaListData(listType, 1, 0, 2000);
            }
        });

        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        miaActionBar.setTitle(title);
        // Only list type 2 gets the wake-word empty-state tip.
        if (listType == 2) {
            miaLayout.setNothingTip(R.string.no_collection_data);
            String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_collection_tip_more, wakeword)));
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        mAdapter = new MusicSlideListFragmentAdapter(listType, 1, mContext);
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Keeps the empty or result state in step with the adapter, but only for the notifications
        // overridden here.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                setNoneItem();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                setNoneItem();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                setNoneItem();
            }
        });
    }

    /**
     * Picks a random row near the visible range. For example, if rows 5 to 10 are visible, the
     * first index drops to 4 and `nextInt(6) + 4` gives 4 to 9. The row before the first visible
     * one can be chosen, and the last visible row cannot.
     */
    private void randomPlay() {
        int pos = 0;
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
        if (firstItemPosition >= 1) {
            firstItemPosition--;
        }
        if (lastItemPosition == firstItemPosition) {
            pos = firstItemPosition;
        } else {
            Random random = new Random();
            pos = random.nextInt(lastItemPosition - firstItemPosition) + firstItemPosition;
        }
        // Skips play when the chosen index is past the adapter's items.
        if (pos >= mAdapter.getItemCount()) {
            return;
        }
        Log.d(TAG, "lastItemPosition = " + lastItemPosition + " firstItemPosition = " + firstItemPosition + " pos = " + pos);
        // Set before the play request so the next playing status can apply the play mode.
        isSetingPlayMode = true;


        // Indexes `dataList` with an adapter position, which relies on the adapter having been
        // filled from this same list.
        MediaInfoVO mediaInfoVO = dataList.get(pos);
        MediaPlayerManager.getSingleton().playMediaList(mContext, listType, 1, mediaInfoVO.mediaId, mediaInfoVO.albumId, mediaInfoVO.pageNo, 20, pos, 2);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        // Runs on the main thread. Every row is rebound so its playing state is re-evaluated.
        mAdapter.notifyDataSetChanged();
        Log.d(TAG, "onPlayStatusChanged isSetingPlayMode = " + isSetingPlayMode + " event.mediaStatus.stat = " + event.mediaStatus.stat);
        if (isSetingPlayMode && event.mediaStatus.stat == 2) {
            Log.d(TAG, "isSetingPlayMode");
            MediaPlayerManager.getSingleton().setPlayMode(2);
            isSetingPlayMode = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListEvent(MediaListEvent event) {
        Log.d(TAG, "event.mediaType = " + event.mediaType + " event.errorCode = " + event.errorCode);
        // Events for other lists or media types are ignored.
        if (event.listType != listType || event.mediaType != 1) {
            return;
        }

        if (event.errorCode == 0) {
            fragmentRandomPlayView.setVisibility(View.VISIBLE);
            miaLayout.showResult();
            // Replaces the kept list so a recreated view and `randomPlay` use the new data.
            dataList = event.list;
            mAdapter.setDataList(dataList);
            fragmentTotalNum.setText(getString(R.string.list_song_num, mAdapter.getItemCount()));
        } else {
            // Errors change the screen only when nothing is shown, so an existing list stays
            // visible. Error code -1 shows the empty state and other codes show the network error.
            if (mAdapter.getItemCount() <= 0) {
                fragmentRandomPlayView.setVisibility(View.GONE);
                if (event.errorCode == -1) {
                    miaLayout.showNothing();
                } else if (mAdapter.getItemCount() <= 0) {
                    miaLayout.showNetError();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(MediaActionListChangeEvent event) {
        Log.d(TAG, "event.mediaType = " + event.mediaType + " event.listTag = " + event.listTag + " listType = " + listType);
        if (event.mediaType != 1 || event.listTag != listType) {
            return;
        }
        // Refetches the list whenever this list is reported changed; the result arrives in
        // `onMediaListEvent`.
        MediaPlayerManager.getSingleton().reqMediaListData(listType, 1, 0, 2000);
    }

    /**
     * Called by the data observer; an item count of zero shows the empty state.
     */
    private void setNoneItem() {
        if (mAdapter.getItemCount() == 0) {
            miaLayout.showNothing();
        } else {
            miaLayout.showResult();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in `onViewCreated`, so events are not delivered to a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the default behaviour.
        return false;
    }
}
