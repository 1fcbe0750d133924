/*
 * Shows one singer's albums in a paged list backed by MusicListViewMode. onCreate reads the singer
 * id and subscribes to the view model's LiveData. onViewCreated builds the views and requests page
 * 0 if the adapter is still empty, and load-more asks for later pages. Each Resource delivered is
 * routed through handleDataResult by its status code, which appends albums, switches MiaLayout
 * between loading, empty, error and result states, and finishes or stops load-more. Every appended
 * album is passed to AlbumInfoManager, and AlbumInfoEvent posts update the matching row's cover
 * and track count. Album totals are re-posted as SingerAlbumsEvent for the enclosing detail
 * screen.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.datasource.MusicAlbumDataInfo;
import com.tencent.mia.homevoiceassistant.datasource.Resource;
import com.tencent.mia.homevoiceassistant.domain.music.AlbumInfo;
import com.tencent.mia.homevoiceassistant.domain.music.AlbumInfoManager;
import com.tencent.mia.homevoiceassistant.eventbus.AlbumInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SingerAlbumsEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.viewmodel.MusicListViewMode;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.AlbumBrief;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingerAlbumListFragment extends BackHandleFragment {

    /**
     * Bundle key under which newInstance stores the singer id and onCreate reads it back.
     */
    private static final String SINGER_ID = "SINGER_ID";

    private MiaLayout miaLayout;
    private RecyclerView recyclerView;
    /**
     * Created once per fragment instance in initView and reused when the view is recreated, so
     * loaded albums survive a new view; onViewCreated uses its item count to decide whether to
     * fetch page 0.
     */
    private SingerAlbumListFragmentAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;

    private String singerId;
    private MusicListViewMode musicListViewMode;

    // Next page for load-more. Kept on the fragment because the adapter outlives the view.
    private int pageIndex = 1;

    /**
     * Puts the id in the arguments Bundle rather than a field, so the platform can restore it when
     * it re-creates the fragment through the empty constructor below.
     */
    public static SingerAlbumListFragment newInstance(String singerId) {
        SingerAlbumListFragment fragment = new SingerAlbumListFragment();
        Bundle args = new Bundle();
        args.putString(SINGER_ID, singerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public SingerAlbumListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments singerId stays null and is still passed to every load request.
        if (getArguments() != null) {
            singerId = getArguments().getString(SINGER_ID);
        }
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it and its
        // LiveData outlive the view, like mAdapter.
        musicListViewMode = ViewModelProviders.of(this).get(MusicListViewMode.class);
        // Subscribing here rather than in onViewCreated registers the observers once per fragment;
        // with the fragment as owner they are removed only when the fragment is destroyed.
        subscribeUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_singer_album_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Paired with unregister in onDestroyView, so AlbumInfoEvent updates reach the adapter
        // only while a view exists.
        EventBus.getDefault().register(this);

        // A non-empty adapter means albums from an earlier view are still held, so page 0 is not
        // fetched again.
        if (mAdapter.getItemCount() <= 0) {
            //  通过viewModel加载数据
            musicListViewMode.loadSingerAlbumList(singerId, 0);
        }
    }

    private void initView(View view) {

        miaLayout = view.findViewById(R.id.mia_layout);
        // handleDataResult shows the network error state only while the adapter is empty, so a
        // retry refetches the first page.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                //加载失败重试加载数据
                musicListViewMode.loadSingerAlbumList(singerId, 0);
            }
        });
        recyclerView = view.findViewById(R.id.recycler_view);

        if (mAdapter == null) {
            mAdapter = new SingerAlbumListFragmentAdapter(mContext);
        }

        // Each new RecyclerView needs its own layout manager even though the adapter is reused.
        MiaLinearLayoutManager layoutManager = new MiaLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        smartRefreshLayout = view.findViewById(R.id.content);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            // Page 0 comes from onViewCreated or retry, so load-more starts at 1. Post-increment:
            // the first call asks for page 1, the next for 2. The counter belongs to the fragment.

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                musicListViewMode.loadSingerAlbumList(singerId, pageIndex++);
            }
        });

        // The refresh layout is new on each view creation, so the last delivered Resource restores
        // the no-more-data state; with no value yet, or more pages pending, load-more stays
        // enabled.
        Resource<ArrayList<AlbumBrief>> resource = musicListViewMode.getSingerAlbumList().getValue();
        if (resource != null && !resource.isHasMore) {
            Log.d(getClass().getSimpleName(), "Resource != null && !isHasMore  SmartRefreshLayout no more date");
            smartRefreshLayout.setNoMoreData(true);
        }

    }

    /**
     * Album pages go to handleDataResult, and album totals are forwarded to the detail fragment's
     * tab title through SingerAlbumsEvent.
     */
    private void subscribeUI() {
        musicListViewMode.getSingerAlbumList().observe(this, new Observer<Resource<ArrayList<AlbumBrief>>>() {
            @Override
            public void onChanged(Resource<ArrayList<AlbumBrief>> arrayListResource) {
                handleDataResult(arrayListResource);
            }
        });

        //专辑总数
        musicListViewMode.getMusicAlbumInfo().observe(this, new Observer<MusicAlbumDataInfo>() {
            @Override
            public void onChanged(MusicAlbumDataInfo musicAlbumDataInfo) {

                // A null info posts nothing, so the album tab keeps its previous count.
                if (musicAlbumDataInfo == null) return;
                EventBus.getDefault().post(new SingerAlbumsEvent(musicAlbumDataInfo.total));

            }
        });
    }

    /**
     * Dispatches on resource.status, and codes not listed are ignored. Empty and failure codes act
     * on the whole MiaLayout only while the adapter is empty; otherwise only the load-more footer
     * is failed.
     */
    private void handleDataResult(Resource<ArrayList<AlbumBrief>> resource) {
        switch (resource.status) {
            case 10000:
                //  数据刷新

                //如果有缓存数据，不用显示加载页
                if (mAdapter.getItemCount() <= 0) {
                    // Only the loading indicator changes here; nothing is added to the list.
                    miaLayout.isShowLoading();
                }

                break;

            case 20000: {
                //数据刷新成功
                //插入定位
                int startIndex = mAdapter.getItemCount();

                //追加数据填充
                mAdapter.setAlbumList(resource.data);
                //更新数据;
                mAdapter.notifyItemRangeInserted(startIndex, resource.data.size());

                // Asks AlbumInfoManager about each appended album by id and name; onAlbumInfoEvent
                // applies cover and track count updates matched by id.
                for (AlbumBrief albumBrief : resource.data) {
                    AlbumInfoManager.getInstance().req(albumBrief.id, albumBrief.name);
                }

                //结束加载更多
                smartRefreshLayout.finishLoadMore();

                //如果没有更多数据，则停止加载更多
                if (!resource.isHasMore) {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }
            break;

            case 50000:
                //数据为空
                if (mAdapter.getItemCount() <= 0) {
                    miaLayout.showNothing();
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                    // Undoes the post-increment from onLoadMore, so the next load-more asks for
                    // the same page again: after requesting page 2 the counter is 3, and this sets
                    // it back to 2.
                    pageIndex--;
                }
                break;

            case 40000:
                //加载失败
                if (mAdapter.getItemCount() <= 0) {
                    miaLayout.showNetError();
                } else {
                    smartRefreshLayout.finishLoadMore(false);
                    // Same rollback as the empty case, so a failed page is requested again on the
                    // next load-more.
                    pageIndex--;
                }
                break;

            // Unlike the success branch above, this one shows the result view and returns early on
            // null data. It neither finishes load-more nor issues a range insert, though
            // setAlbumList still appends and refreshes the whole list.
            case 30000:

                miaLayout.showResult();

                if (resource.data == null) {
                    return;
                }
                mAdapter.setAlbumList(resource.data);

                for (AlbumBrief albumBrief : resource.data) {
                    AlbumInfoManager.getInstance().req(albumBrief.id, albumBrief.name);
                }

                //如果没有更多数据，则停止加载更多
                if (!resource.isHasMore) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so the adapter is changed on the UI thread; an id not in the list
     * leaves it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumInfoEvent(AlbumInfoEvent event) {
        Log.d(SingerAlbumListFragment.class.getSimpleName(), "onAlbumInfoEvent");

        AlbumInfo albumInfo = event.info;
        mAdapter.updateItem(albumInfo.id, albumInfo.cover, albumInfo.total);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onViewCreated; without it, registering again on view
        // recreation would find this subscriber already registered.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /***
     * viewPager中fragment被选中
     * @param selected 是否选中
     */
    public void onPageSelect(boolean selected) {
        // Called by SingerDetailFragment's page listener; both branches report under the same page
        // key, so enter and leave can be paired.
        if (selected) {
            //页面进入
            ReportManager.getInstance().onPageIn("singer_detail_album_list", null);
        } else {
            //页面退出
            ReportManager.getInstance().onPageOut("singer_detail_album_list", null);
        }
    }
}
