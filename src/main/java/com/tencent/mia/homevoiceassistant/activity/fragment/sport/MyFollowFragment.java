/*
 * Hosts the followed-matches screen: it builds an ExpandableListView backed by MyFollowAdapter,
 * asks SportDataManager to load favorites, and reacts on the main thread to SportListEvent posts.
 * The MiaLayout switches among loading, result, nothing and network-error states, based on the
 * event type and whether the follow map is empty. Groups stay expanded after each data change
 * through a DataSetObserver. EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.sport;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.sport.SportDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.SportListEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.widget.utils.PixelTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注
 */

public class MyFollowFragment extends BackHandleFragment {
    private static final String TAG = MyFollowFragment.class.getSimpleName();
    private ExpandableListView mListView;
    private MyFollowAdapter mMyFollowAdapter;
    private MiaLayout miaLayout;

    public static MyFollowFragment newInstance() {
        MyFollowFragment fragment = new MyFollowFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the views
        // used by onListChanged exist.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_my_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        miaActionBar.setBackEnabled(true);
        miaActionBar.setTitle(R.string.my_follow);

        miaLayout = view.findViewById(R.id.mia_layout);
        // Retry shows the loading state and reloads; the outcome comes back later as a
        // SportListEvent.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                SportDataManager.getSingleton().loadMatchFavorite();
            }
        });

        mListView = view.findViewById(R.id.content);
        // A transparent 63dp footer leaves empty space below the last row.
        View bottomView = new View(mContext);
        bottomView.setMinimumHeight(PixelTool.dip2px(mContext, 63.0F));
        bottomView.setBackgroundColor(getResources().getColor(R.color.transparent));
        mListView.addFooterView(bottomView);
        mListView.setGroupIndicator(null);
        // Returning true consumes group clicks, so tapping a header never collapses its group.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        mMyFollowAdapter = new MyFollowAdapter(mContext);
        mListView.setAdapter(mMyFollowAdapter);
        // Expands the groups already cached in the map before any reload finishes.
        expandGroup();
        mMyFollowAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                expandGroup();
            }
        });
        // Loading is shown only when nothing is cached; otherwise the cached follows stay visible
        // while the reload runs.
        if(SportDataManager.getSingleton().getFollowList().size()<=0){
            miaLayout.showLoading();
        }
        SportDataManager.getSingleton().loadMatchFavorite();
        // This second observer runs on every notifyDataSetChanged, including deletes made inside
        // the adapter, and switches between the empty and result states.
        mMyFollowAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                setNoneItem();
            }

        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(SportListEvent event) {
        Log.d(TAG, "event.type: " + event.type);
        // Type 3 shows the list. For any other type the state changes only when the follow map is
        // empty: -1 shows the empty view and anything else shows the network error.
        if (event.type == 3) {
            miaLayout.showResult();
            // expandGroup reads the map directly here, so new groups expand, and the observer
            // expands them again after the notify.
            expandGroup();
            mMyFollowAdapter.notifyDataSetChanged();
        } else {
            if (SportDataManager.getSingleton().getFollowList().size()<=0) {
                if (event.type == -1) {
                    miaLayout.showNothing();
                } else {
                    miaLayout.showNetError();
                }
            }

        }
    }

    private void expandGroup() {
        // getGroupCount reads the singleton on each pass, so the loop matches the current map
        // size.
        for (int i = 0; i < mMyFollowAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    private void setNoneItem() {
        if (SportDataManager.getSingleton().getFollowList().size() <= 0) {
            miaLayout.showNothing();
        }else {
            miaLayout.showResult();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
