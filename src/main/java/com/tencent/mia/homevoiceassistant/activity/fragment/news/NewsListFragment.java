/*
 * Shows a list of news items fetched through MediaPlayerManager, with a play bar that appears once
 * the list has items. onViewCreated builds the views, registers with EventBus and sends the
 * request; the reply arrives as a MediaListEvent that fills the adapter or picks an empty or error
 * state. An observer on the adapter switches between the empty view and the list whenever items
 * are inserted, removed or reset.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MediaListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragment extends BackHandleFragment {

    private NewsAdaptor adaptor;
    private TextView fragmentTotalNum;
    private MiaLayout miaLayout;
    private View fragmentPlayView;

    /**
     * Holds the last successful reply; play reads its first item.
     */
    private ArrayList<MediaInfoVO> dataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered per view after initView, whose adapter the sticky MusicStatusEvent calls at
        // once, and unregistered in onDestroyView, so events reach only a live view.
        EventBus.getDefault().register(this);
        // The loading view is shown only when the adapter has no items yet, so rows already
        // present are not covered.
        if (adaptor.getItemCount() <= 0) {
            miaLayout.showLoading();
        }
        // Sent on every view creation, even when items are already shown; the reply is handled in
        // onMediaListEvent.
        MediaPlayerManager.getSingleton().reqMediaListData(2, 8, 0, 2000);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base class tears down the view, so no event arrives while the
        // views are being released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListEvent(MediaListEvent event) {
        // An errorCode of 0 replaces the data; a failure while items are shown keeps them and
        // changes no state.
        if (event.errorCode == 0) {
            miaLayout.showResult();
            dataList = event.list;
            adaptor.setDataList(dataList);
        } else if (adaptor.getItemCount() <= 0) {
            // A code of -1 shows the empty view with the no-news tip; any other error shows the
            // network error view with retry.
            if (event.errorCode == -1) {
                miaLayout.showNothing();
            } else {
                miaLayout.showNetError();
            }
        }
        // Runs after either branch, so the play bar and count also appear when a failure leaves
        // earlier items in place.
        if (adaptor.getItemCount() > 0) {
            fragmentPlayView.setVisibility(View.VISIBLE);
            fragmentTotalNum.setText(getString(R.string.list_news_num, adaptor.getItemCount()));
        }
    }

    /**
     * Sticky, so the last play status is delivered on register and all rows are rebound.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        adaptor.notifyDataSetChanged();
    }

    private void initView(View view) {
        fragmentPlayView = view.findViewById(R.id.random_view);
        fragmentPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        fragmentTotalNum = view.findViewById(R.id.total_num);
        miaLayout = view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
               miaLayout.showLoading();
               // Retry repeats the first load's request; the reply arrives in onMediaListEvent.
               MediaPlayerManager.getSingleton().reqMediaListData(2, 8, 0, 2000);
            }
        });
        miaLayout.setNothingTip(R.string.no_had_news);
        MiaActionBar miaActionBar = view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.news_favorite);
        setSupportMiaActionBar(miaActionBar);
        RecyclerView recyclerView = view.findViewById(R.id.content);
        adaptor = new NewsAdaptor(mContext);
        // Keeps the empty view in step with the adapter: inserts, removals and full resets all
        // call setNoneItem.
        adaptor.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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

        RecyclerView.LayoutManager layoutManager = new MiaLinearLayoutManager(getContext());
        recyclerView.setAdapter(adaptor);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter was created just above, so the bar shows here only if it already reports
        // items; otherwise onMediaListEvent shows it.
        if (adaptor.getItemCount() > 0) {
            fragmentPlayView.setVisibility(View.VISIBLE);
            fragmentTotalNum.setText(getString(R.string.list_news_num, adaptor.getItemCount()));
        }
    }

    /**
     * Does nothing until a list has loaded; starts playback from the first item with an empty list
     * id and fixed numeric arguments passed unchanged.
     */
    private void play() {
        if(dataList!=null && dataList.size() > 0) {
            MediaInfoVO info = dataList.get(0);
            MediaPlayerManager.getSingleton().playMediaList(mContext, 2, 8, info.mediaId, "", 0, 2000, 0,-1);
        }
    }

    /**
     * A count of exactly 0 shows the empty view with the no-news tip, so removing the last item
     * switches the screen to it.
     */
    private void setNoneItem() {
        if (adaptor.getItemCount() == 0) {
            miaLayout.showNothing();
        } else {
            miaLayout.showResult();
        }
    }
}
