/*
 * Shows a singer's detail screen: a collapsing header with the singer's picture and a background
 * made from it, above a two-tab ViewPager holding the song list and album list fragments.
 * Arguments supply the id, name and initial image URL. onViewCreated registers for EventBus,
 * builds the pager and toolbar, sizes the toolbar for the status bar and loads the image.
 * SingerImgEvent replaces the image when a different URL arrives, and SingerSongsEvent and
 * SingerAlbumsEvent update the counts in the tab titles. Page changes are forwarded to each
 * child's onPageSelect for page entry and exit reporting.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.music.SingerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MusicPanelInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SingerAlbumsEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SingerImgEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SingerSongsEvent;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.BitmapUtils;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingerDetailFragment extends BackHandleFragment {

    private String singerId;
    private String singerName;
    private String singerImgUrl;

    private static final String SINGER_ID = "SINGER_ID";
    private static final String SINGER_NAME = "SINGER_NAME";
    private static final String SINGER_IMG_URL = "SINGER_IMG_URL";

    private static final String TAG = SingerDetailFragment.class.getSimpleName();

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private ImageView singerImg;
    private ImageView singerBg;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private ImageView backBtn;

    /**
     * Serves the two tabs; child fragments are created lazily and cached in the outer fields so
     * onPageSelected can reach them.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // FragmentPagerAdapter calls getItem only when it holds no fragment for a
                    // position, and the cache keeps the one instance the page listener uses. Page
                    // 0 is shown first, so the song fragment is reported as selected when it is
                    // handed out.
                    if (singerSongListFragment == null) {
                        singerSongListFragment = SingerSongListFragment.newInstance(singerId, singerName);
                    }
                    //为选中的fragment
                    singerSongListFragment.onPageSelect(true);
                    return singerSongListFragment;
                case 1:

                    if (singerAlbumListFragment == null) {
                        singerAlbumListFragment = SingerAlbumListFragment.newInstance(singerId);
                    }
                    return singerAlbumListFragment;
            }
            // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0: {
                    // Counts come from the event handlers below and are 0 until the first event,
                    // so the first title reads the label followed by 0.
                    return "单曲 " + totalSong;
                }
                case 1: {
                    return "专辑 " + totalAlbum;
                }
                default:
                    return "单曲 " + totalSong;
            }
        }
    }

    private PagerAdapter pagerAdapter;

    private SingerSongListFragment singerSongListFragment;


    private SingerAlbumListFragment singerAlbumListFragment;

    /**
     * Header height in pixels, set in initParam: the action bar height, plus the status bar height
     * on KitKat and later. It is used to crop the header bitmap.
     */
    private int height = 0;

    public static SingerDetailFragment newInstance(String id, String name, String imgUrl) {
        SingerDetailFragment fragment = new SingerDetailFragment();
        Bundle args = new Bundle();
        args.putString(SINGER_ID, id);
        args.putString(SINGER_NAME, name);
        args.putString(SINGER_IMG_URL, imgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public SingerDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave id, name and URL null; arguments without a URL give an empty URL
        // instead.
        if (getArguments() != null) {
            singerId = getArguments().getString(SINGER_ID);
            singerName = getArguments().getString(SINGER_NAME);
            singerImgUrl = getArguments().getString(SINGER_IMG_URL, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_singer_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //监听SingerImgEvent，修改歌手头图
        EventBus.getDefault().register(this);

        initView(view);

        initParam();
    }

    private void initView(View view) {
        // The child fragment manager makes the tab fragments children of this fragment, so they
        // are removed along with it.
        pagerAdapter = new SingerDetailFragment.PagerAdapter(getChildFragmentManager());
        slidingTabLayout = view.findViewById(R.id.tab_bar);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        slidingTabLayout.setViewPager(viewPager);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(singerName);

        backBtn = view.findViewById(R.id.back);

        singerImg = view.findViewById(R.id.singer_img);

        singerBg = view.findViewById(R.id.singer_bg);

        collapsingToolbarLayout = view.findViewById(R.id.main_collapsing);

        // 取创建视图时的来源状态
        final boolean showFromMusicPanel = isShowFromMusicPanel;
        // The source flag is copied into a final local when the view is built, so the click uses
        // that value even if the field changes later. When the screen came from the music panel,
        // MusicPanelInfoEvent(false) is posted before the back stack is popped.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showFromMusicPanel) {
                    EventBus.getDefault().post(new MusicPanelInfoEvent(false));
                }
                fragmentManager.popBackStackImmediate();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Tells each child whether it is now the visible page; the null checks cover a child
            // the adapter has not created yet.
            @Override
            public void onPageSelected(int position) {

                //提供页面被选中的回调
                //第一页
                if (singerSongListFragment != null) {
                    singerSongListFragment.onPageSelect(position == 0);
                }

                //第二页
                if (singerAlbumListFragment != null) {
                    singerAlbumListFragment.onPageSelect(position == 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initParam() {
        // Example: an action bar of 168 px and a status bar of 72 px give a height of 240, a
        // toolbar top padding of 72 and a back button top margin of 72.
        height = mContext.getResources().getDimensionPixelSize(R.dimen.action_bar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight();
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            height += statusBarHeight;

            CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            toolbar.setLayoutParams(toolbarLayoutParams);

            // Changes the existing params in place; the cast requires the back button's parent to
            // use FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backBtn.getLayoutParams();
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }
        collapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.BOTTOM | Gravity.CENTER);

        // The URL from the arguments is shown first; SingerManager is then asked for the singer's
        // image, and a different URL arriving through SingerImgEvent triggers a reload.
        loadSingerImg();

        // 异步加载歌手图片
        SingerManager.getInstance().getSingerImg(singerId);
    }

    private void loadSingerImg() {
        // Loads the URL as a bitmap and shows it circle-transformed in singerImg, while the
        // listener builds the header background. Returning false from both callbacks leaves the
        // result to Glide, so the image is still set into singerImg.
        Glide.with(mContext).load(singerImgUrl).asBitmap()
                .centerCrop()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.d(TAG, "resource.getWidth = " + resource.getWidth() + " resource.getHeight = " + resource.getHeight() + " height = " + height);

                        Bitmap bitmap;
                        // Keeps only a top strip of header height: with height 240, a 500x600
                        // bitmap becomes 500x240, while a 500x200 bitmap is used whole.
                        if (resource.getHeight() >= height) {
                            bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), height);
                        } else {
                            bitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight());

                        }
                        Log.d(TAG, "bitmap.getWidth = " + bitmap.getWidth() + " bitmap.getHeight = " + bitmap.getHeight());

                        // The processed bitmap serves both as the collapsed toolbar's scrim and as
                        // the expanded header background.
                        Bitmap btm12 = BitmapUtils.transform(mContext, bitmap, 4);
                        collapsingToolbarLayout.setContentScrim(new BitmapDrawable(null, btm12));

                        singerBg.setImageBitmap(btm12);
                        return false;
                    }
                })
                .placeholder(R.drawable.img_placeholder)
                .transform(new GlideCircleTransform(mContext))
                .into(singerImg);
    }

    private int getStatusBarHeight() {
        // Reads the platform's status bar dimension; getIdentifier returns 0 when it is absent,
        // which gives a height of 0 and no extra padding.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getContext().getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SingerImgEvent event) {
        Log.d(TAG, "onEvent SingerImgEvent url=" + (event == null ? "" : event.url));
        // Skips null events, empty URLs and the URL already shown, so repeated events do not
        // reload the same image.
        if (event != null && !TextUtils.isEmpty(event.url) && !TextUtils.equals(event.url, singerImgUrl)) {
            singerImgUrl = event.url;
            loadSingerImg();
        }
    }

    /**
     * Read by getPageTitle; both start at 0.
     */
    private int totalSong;
    private int totalAlbum;

    /**
     * EventBus picks the handler by parameter type, so these two overloads receive song and album
     * totals separately; re-binding the pager lets the tab bar read the updated title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(SingerSongsEvent event) {
        this.totalSong = event.total;

        slidingTabLayout.setViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(SingerAlbumsEvent event) {
        this.totalAlbum = event.total;

        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onViewCreated, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
