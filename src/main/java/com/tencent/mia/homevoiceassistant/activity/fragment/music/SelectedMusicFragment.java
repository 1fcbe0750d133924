/*
 * Shows one song sheet as tabbed pages. newInstance stores the sheet id and name as arguments, and
 * onCreate reads them back. onViewCreated sets the title, links a ViewPager to a SlidingTabLayout,
 * and then either reuses sheetItems from an earlier view or asks MediaRepository to load the
 * sheet. onMusicSheetEvent stores the returned list and refreshes pager and tabs. Each ListItems
 * entry becomes one tab, titled by its subTitle and backed by a SongListFragment holding its
 * items.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.n;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.domain.music.MediaRepository;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSheetEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.speaker.R;
import com.tencent.mia.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import jce.mia.ListItems;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精选音乐单
 */
public class SelectedMusicFragment extends BaseFragment {

    private static final String TAG = SelectedMusicFragment.class.getSimpleName();

    private ViewPager viewPager;

    private MiaLayout miaLayout;

    private SheetPagerAdapter pagerAdapter;

    private SlidingTabLayout tabLayout;

    /**
     * Shared by the pager adapter and the event handler. It outlives onDestroyView, which lets a
     * recreated view skip the reload.
     */
    private ArrayList<ListItems> sheetItems;

    private String sheetId;

    private String sheetName;

    public static SelectedMusicFragment newInstance(String sheetId, String sheetName) {

        SelectedMusicFragment fragment = new SelectedMusicFragment();
        Bundle args = new Bundle();

        args.putString("song_sheet_id", sheetId);
        args.putString("song_sheet_name", sheetName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (an instance not made by newInstance), sheetId and sheetName stay
        // null; the null title and id are then passed on unchanged.
        if (getArguments() != null) {
            sheetId = getArguments().getString("song_sheet_id");
            sheetName = getArguments().getString("song_sheet_name");
        }

        Log.d(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_selected_music, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiaActionBar actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        actionBar.setTitle(sheetName);
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Uses the child fragment manager because the page fragments are nested inside this
        // fragment and must follow its lifecycle.
        pagerAdapter = new SheetPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_bar);
        // Bound after the adapter is set, so the tab bar can read page count and titles from it.
        tabLayout.setViewPager(viewPager);
        EventBus.getDefault().register(this);

        Log.d(TAG, "dataList = " + sheetItems);
        // A non-empty list kept from a previous view is redrawn directly, with no network request.
        if (sheetItems != null && sheetItems.size() > 0) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            miaLayout.showLoading();
            MediaRepository.getInstance().loadMusicSheet(sheetId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSheetEvent(MusicSheetEvent event) {
        Log.d(TAG, "onMusicSheetEvent event.errorCode = " + event.errorCode);
        if (event.errorCode == 0) {
            miaLayout.showContent();
            sheetItems = event.sheets;

            pagerAdapter.notifyDataSetChanged();
            tabLayout.notifyDataSetChanged();
        } else {
            // Errors change the view only when nothing has loaded yet, so a failed refresh keeps
            // earlier pages visible. Code -1 shows the failure view; any other nonzero code shows
            // the error view.
            if (sheetItems == null || sheetItems.size() <= 0) {
                if (event.errorCode == -1) {
                    miaLayout.showFailure();
                } else {
                    miaLayout.showError();
                }
            }
        }
    }

    public class SheetPagerAdapter extends n {

        public SheetPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(TAG, "getItem position = " + position);
            return SongListFragment.newInstance();
        }

        @Override
        public int getCount() {
            // Zero pages until a successful event arrives. Because of this, the position-based
            // methods are only called with a non-null sheetItems.
            return sheetItems == null ? 0 : sheetItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either an existing or a new fragment. setItems runs in both cases, so
            // reused pages receive the current sheet's items after a reload.
            SongListFragment fragment = (SongListFragment) super.instantiateItem(container, position);
            fragment.setItems(sheetItems.get(position).items);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed on notifyDataSetChanged, forcing
            // instantiateItem to run again with the new sheetItems.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sheetItems.get(position).subTitle;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }
}
