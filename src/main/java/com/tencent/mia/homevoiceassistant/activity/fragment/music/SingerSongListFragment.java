/*
 * Shows one singer's songs in a paged list, sorted newest or hottest, and can play a random
 * visible song. newInstance stores the singer id and name as arguments, and onCreate reads them
 * back. MusicListViewMode does the loading, and its LiveData results reach handleDataResult, which
 * replaces or appends rows or switches the MiaLayout to loading, error or empty states. The
 * adapter and order are created in onCreate, so they outlive a recreated view, and a load starts
 * only when the adapter is empty. MusicStatusEvents received between onViewCreated and
 * onDestroyView rebind every row so the playing song stays highlighted.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.datasource.MusicListDataInfo;
import com.tencent.mia.homevoiceassistant.datasource.Resource;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SingerSongsEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.viewmodel.MusicListViewMode;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingerSongListFragment extends BackHandleFragment {

    private static final String TAG = SingerSongListFragment.class.getSimpleName();
    private static final String SINGER_ID = "SINGER_ID";
    private static final String SINGER_NAME = "SINGER_NAME";

    private View randomView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MiaLayout miaLayout;
    private SingerSongListAdapter mAdapter;
    private MusicListViewMode musicListViewMode;
    private TextView tvTotalNumber, theNewestView, theHottestView;
    private String singerId;
    private String singerName;
    /**
     * Starts as HOTTEST. Each load, retry and load-more passes the current value, so all pages of
     * a list share one order.
     */
    private int order = 2;
    private static final int NEWEST = 1;
    private static final int HOTTEST = 2;

    public static SingerSongListFragment newInstance(String id, String name) {
        SingerSongListFragment fragment = new SingerSongListFragment();
        Bundle args = new Bundle();
        args.putString(SINGER_ID, id);
        args.putString(SINGER_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            singerId = getArguments().getString(SINGER_ID);
            singerName = getArguments().getString(SINGER_NAME);
        }

        musicListViewMode = ViewModelProviders.of(this).get(MusicListViewMode.class);
        // Media type 1 makes the adapter use its song-title layout for rows; the adapter title is
        // left empty.
        mAdapter = new SingerSongListAdapter(mContext, 1, singerId, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_singer_song_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        subscribeUI();
        // Being sticky, the last MusicStatusEvent is delivered on registration, so rows rebind
        // with the current play status. The unregister in onDestroyView limits delivery to while a
        // view exists.
        EventBus.getDefault().register(this);
        // When rows were kept from before the view was recreated, no reload is made and the list
        // shows as it was.
        if (mAdapter.getItemCount() <= 0) {
            musicListViewMode.getMusicAlbumList(singerId, singerName, order);
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);

        tvTotalNumber = (TextView) view.findViewById(R.id.total_num);

        randomView = view.findViewById(R.id.random_view);
        randomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomPlay();
            }
        });

        theNewestView = (TextView) view.findViewById(R.id.the_newest);
        theNewestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this tab and loads with the new order. Rows are not cleared here, so the
                // old list stays until a result replaces it.
                theNewestView.setSelected(true);
                theHottestView.setSelected(false);
                order = NEWEST;
                musicListViewMode.getMusicAlbumList(singerId, singerName, order);
            }
        });

        theHottestView = (TextView) view.findViewById(R.id.the_hottest);
        theHottestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theNewestView.setSelected(false);
                theHottestView.setSelected(true);
                order = HOTTEST;
                musicListViewMode.getMusicAlbumList(singerId, singerName, order);
            }
        });
        // Restores the tab selection from order, which survives when only the view is recreated.
        if (order == NEWEST) {
            theNewestView.setSelected(true);
            theHottestView.setSelected(false);
        } else {
            theNewestView.setSelected(false);
            theHottestView.setSelected(true);
        }

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // Retry from the error page reloads with the current order.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                musicListViewMode.getMusicAlbumList(singerId, singerName, order);
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.content);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page in the current order; handleDataResult ends the footer on
                // success, error or an empty result.
                musicListViewMode.loadNextMusicAlbumList(singerId, singerName, order);
            }
        });

        // When rows were kept, the random-play view is shown without waiting for a new result.
        if (mAdapter.getItemCount() > 0) {
            randomView.setVisibility(View.VISIBLE);
        }
    }

    private void subscribeUI() {
        musicListViewMode.getMusicDataList().observe(getViewLifecycleOwner(), new Observer<Resource<ArrayList<MediaInfoVO>>>() {
            @Override
            public void onChanged(Resource<ArrayList<MediaInfoVO>> arrayListResource) {
                Log.d(TAG, "resource.status = " + arrayListResource.status);
                handleDataResult(arrayListResource);
            }
        });

        musicListViewMode.getMusicListInfo().observe(getViewLifecycleOwner(), new Observer<MusicListDataInfo>() {
            @Override
            public void onChanged(MusicListDataInfo musicListDataInfo) {
                if (musicListDataInfo == null) return;
                // Posts the total for other subscribers and writes it into the count label.
                EventBus.getDefault().post(new SingerSongsEvent(musicListDataInfo.total));
                tvTotalNumber.setText(getString(R.string.list_song_num, musicListDataInfo.total));
            }
        });
    }

    /**
     * Each branch is keyed on the Resource status code, and any other code is ignored.
     */
    private void handleDataResult(Resource<ArrayList<MediaInfoVO>> arrayListResource) {
        switch (arrayListResource.status) {
            // The full-page spinner shows only over an empty list, so reloading with rows present
            // keeps them visible.
            case 10000: {
                if (mAdapter.getItemCount() <= 0) {
                    miaLayout.showLoading();
                }
                break;
            }
            // Replaces the adapter data and resets the footer: with isHasMore false, load-more is
            // switched off.
            case 30000: {
                miaLayout.showResult();
                randomView.setVisibility(View.VISIBLE);
                mAdapter.cleanData();
                mAdapter.setDataList(arrayListResource.data, order);
                mAdapter.notifyDataSetChanged();
                smartRefreshLayout.setNoMoreData(!arrayListResource.isHasMore);
                break;
            }
            case 20000: {
                // The length is read before appending so the insert range starts at the right
                // place; 20 rows plus a page of 20 notifies positions 20 to 39.
                int oldLen = mAdapter.getItemCount();
                mAdapter.setDataList(arrayListResource.data, order);
                mAdapter.notifyItemRangeInserted(oldLen, arrayListResource.data.size());
                smartRefreshLayout.finishLoadMore();
                if (!arrayListResource.isHasMore) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
            }
            // With an empty list this status shows the full-page network error; with rows present
            // it only ends the load-more footer and keeps the rows.
            case 40000: {
                if (mAdapter.getItemCount() <= 0) {
                    miaLayout.showNetError();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                break;
            }
            // Same split as above, but an empty list gets the nothing-found page.
            case 50000: {
                if (mAdapter.getItemCount() <= 0) {
                    miaLayout.showNothing();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every play status change rebinds all rows, since the adapter reads the live player status
     * while binding.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent musicStatusEvent) {
        Log.d(TAG, "onPlayStatusChanged");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks a random position from the visible range and plays the list from there.
     */
    private void randomPlay() {
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastItemPosition = linearManager.findLastVisibleItemPosition();
        int firstItemPosition = linearManager.findFirstVisibleItemPosition();
        // Widens the range one row upward. With visible rows 5 to 12 the range becomes 4 to 12,
        // and nextInt(8) + 4 gives 4 to 11, so the last visible row is picked only when first and
        // last are equal.
        if (firstItemPosition >= 1) {
            firstItemPosition--;
        }
        int pos;
        if (lastItemPosition == firstItemPosition) {
            pos = firstItemPosition;
        } else {
            Random random = new Random();
            pos = random.nextInt(lastItemPosition - firstItemPosition) + firstItemPosition;
        }
        // Stops when the picked position lies past the end of the list.
        if(pos >= mAdapter.getItemCount()) return;

        Log.d(TAG, "lastItemPosition = " + lastItemPosition
                + " firstItemPosition = " + firstItemPosition
                + " pos = " + pos);

        MediaInfoVO mediaInfoVO = mAdapter.getItemData(pos);
        // Uses the overload without order and callback, so this play sets no row spinner.
        MediaPlayerManager.getSingleton().playMediaList(mContext, 3, 1,
                mediaInfoVO.mediaId, singerId, mediaInfoVO.pageNo, 20, pos, -1);
        reportRandomPlay();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated, so events stop once the view is gone while the
        // adapter lives on.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Reports entering or leaving the singer song list page according to isSelect.
     */
    public void onPageSelect(boolean isSelect) {
        if (isSelect) {
            ReportManager.getInstance().onPageIn("singer_detail_song_list", null);
        } else {
            ReportManager.getInstance().onPageOut("singer_detail_song_list", null);
        }
    }

    /**
     * One click event with no extra parameters.
     */
    private void reportRandomPlay() {
        ReportParams reportParams = new ReportParams("click_singer_detail_song_list_playall");
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
