/*
 * Hosts the three guide pages in a ViewPager with a tab indicator and swallows the back key. The
 * fragments list is shared by the adapter, the page-change listener and the retry. On each page
 * change the new page is told to show itself and the page at lastPosition to hide, and
 * lastPosition is then moved. When page 0 is not ready, the switch is retried once after 200 ms.
 */
package com.tencent.mia.homevoiceassistant.activity.newguide;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.BuildConfig;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IOnPageChangeListener;
import com.tencent.mia.homevoiceassistant.ui.TabIndicator;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.List;

public class NewGuideActivity extends BaseActivity {
    protected final static String TAG = NewGuideActivity.class.getSimpleName();

    private ViewPager viewPager;
    private TabIndicator tabIndicator;

    private List<BaseGuideFragment> fragments = new ArrayList<>();
    private int lastPosition = 0;


    /**
     * A false result is retried only at position 0. At other positions the old page is hidden and
     * lastPosition moves even if the new page did nothing.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new IOnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
            boolean isOk = fragments.get(position).onSelected(true);
            if (position == 0 && !isOk) {
                retryIfNotOk(position);
            } else {
                fragments.get(lastPosition).onSelected(false);
                lastPosition = position;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide);

        initView();
    }

    private void initView() {
        fragments.add(FirstGuideFragment.newInstance());
        fragments.add(SecondGuideFragment.newInstance());
        fragments.add(ThirdGuideFragment.newInstance().enableGoHomeBtn());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator = (TabIndicator) findViewById(R.id.tab_indicator);

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onPageChangeListener);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * Repeats the select and unselect after 200 ms via the pager's handler. The result of this
     * second attempt is not checked.
     */
    private void retryIfNotOk(final int position) {
        Log.e(TAG, "onPageSelected -> rootView is not init,why?????");
        if (BuildConfig.DEBUG) {
            Exception ex = new Exception("this is a log for find why rootView not init !!!");
            ex.printStackTrace();
        }
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragments.get(position).onSelected(true);
                fragments.get(lastPosition).onSelected(false);
                lastPosition = position;
            }
        }, 200L);
    }

    // 禁止按返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Replaces the list entry with the fragment the FragmentManager actually returns, which
         * can be a restored instance rather than the one created in initView. Without this, the
         * listener would call onSelected on fragments that have no view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, (BaseGuideFragment) fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
