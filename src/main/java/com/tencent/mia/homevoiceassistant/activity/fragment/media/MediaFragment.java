/*
 * Hosts two child pages in a ViewPager for one media type: index 0 is a RecentMediaFragment and
 * index 1 is a FavouriteMediaFragment, both built with the type given to newInstance. The inner
 * MediaPagerAdapter creates each child lazily into the recentFragment and favouriteFragment
 * fields. onAttachFragment also fills those fields, so they point at any attached child, not only
 * the ones the adapter created. A pager listener calls refreshData() on the child at the chosen
 * index, and the tab action bar is wired to the pager once the adapter and listener are in place.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.media;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.j;
import android.support.v4.app.m;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.ui.MiaTabActionBar;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.speaker.R;

public class MediaFragment extends BaseFragment {
    private int mediaType;

    private ViewPager viewPager;

    private RecentMediaFragment recentFragment;
    private FavouriteMediaFragment favouriteFragment;

    private MediaPagerAdapter pagerAdapter;

    public static MediaFragment newInstance(int mediaType) {
        MediaFragment fragment = new MediaFragment();

        Bundle args = new Bundle();
        // The type is stored under KEY_MEDIA_TYPE, the key that onCreate here and the department
        // fragments read.
        args.putInt("KEY_MEDIA_TYPE", mediaType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaType = getArguments().getInt("KEY_MEDIA_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaTabActionBar tabActionBar = (MiaTabActionBar) view.findViewById(R.id.mia_tab_actionbar);
        // The cast requires the fragment's context to be an Activity; any other context throws
        // ClassCastException.
        tabActionBar.setActivity((Activity) context);

        // The child fragment manager is used because the pages are children of this fragment,
        // which is also why onAttachFragment below receives them.
        pagerAdapter = new MediaPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(new ViewPager.e() {
            @Override
            public void a(int i, float v, int i1) {

            }

            @Override
            public void a(int i) {
                // refresh the page that became visible
                if (i == 0) {
                    // This relies on the field having been set by the adapter or by
                    // onAttachFragment; a null field would throw here.
                    recentFragment.refreshData();
                } else if (i == 1) {
                    favouriteFragment.refreshData();
                }
            }

            @Override
            public void b(int i) {

            }
        });
        tabActionBar.setPagerAdapter(viewPager);
    }

    private static final String titleFor(int mediaType) {
        String title = null;
        switch (mediaType) {
            case 1:
                title = "歌曲";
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

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // The pages are matched by type, so each field holds the most recently attached child of
        // its class.
        if (childFragment instanceof RecentMediaFragment) {
            recentFragment = (RecentMediaFragment) childFragment;
        } else if (childFragment instanceof FavouriteMediaFragment) {
            favouriteFragment = (FavouriteMediaFragment) childFragment;
        }
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    public class MediaPagerAdapter extends m {
        public MediaPagerAdapter(j fm) {
            super(fm);
        }

        @Override
        public int b() {
            // There are always two pages; a(position) and c(position) only know indices 0 and 1.
            return 2;
        }

        @Override
        public Fragment a(int position) {
            // default sits before case 0, so any index other than 1, such as 2 or -1, returns the
            // recent page.
            switch (position) {
                default:
                case 0:
                    if (recentFragment == null) {
                        recentFragment = RecentMediaFragment.newInstance(mediaType);
                    }
                    return recentFragment;

                case 1:
                    if (favouriteFragment == null) {
                        favouriteFragment = FavouriteMediaFragment.newInstance(mediaType);
                    }
                    return favouriteFragment;
            }
        }

        @Override
        public CharSequence c(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "最近播放";
                    break;

                case 1:
                    // For mediaType 2 this joins the fixed prefix with titleFor(2). Any position
                    // other than 0 or 1 returns a null title.
                    title = "收藏" + titleFor(mediaType);
                    break;
            }
            return title;
        }
    }
}
