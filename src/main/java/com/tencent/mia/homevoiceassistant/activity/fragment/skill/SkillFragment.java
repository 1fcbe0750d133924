/*
 * Shows the skill center: a banner of ShowItem pictures above a grouped list of skill categories.
 * The banner lives in a header view that a SkillHeaderAndFooterWrapper places above the
 * SkillFragmentAdapter rows. When the view is created, the fragment either asks SkillManager for
 * the list and waits for a SkillListEvent on the EventBus, or rebinds lists it still holds from an
 * earlier view. bannerPos carries the banner page across view rebuilds: it is saved in
 * onDestroyView and restored when banner data is set.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.skill.SkillManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.SkillListEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.banner.ConvenientBanner;
import com.tencent.mia.widget.banner.holder.CBViewHolderCreator;
import com.tencent.mia.widget.banner.holder.Holder;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.ShowItem;
import jce.mia.SkillCategory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillFragment extends BackHandleFragment {

    private SkillFragmentAdapter mAdapter;
    private MiaLayout miaLayout;
    private final static String TAG = SkillFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private SkillHeaderAndFooterWrapper mWrapperAdapter;
    private View headerView;
    private ConvenientBanner mConvenientBanner;
    /**
     * bannerList and categoryList outlive the view, so a rebuilt view can skip the network
     * request.
     */
    public ArrayList<ShowItem> bannerList;
    /**
     * Banner page saved in onDestroyView; it stays 0 until then.
     */
    private int bannerPos = 0;
    public ArrayList<SkillCategory> categoryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
    }

    @Override
    public String getReportPageName() {
        return "skill_center_list";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_skill, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        // A null categoryList means no successful response has arrived yet. The retry path in
        // initView requests the list again in the same way.
        if (categoryList == null) {
            miaLayout.showLoading();
            SkillManager.getSingleton().reqSkillList(getContext());
        } else {
            initBannerData(bannerList);
            mAdapter.setDataList(categoryList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("skill_center_list_enter");
    }

    private void initView(View view) {
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // On a network error the layout offers a retry, which shows loading again and reissues the
        // request. The answer comes back through onReqSkillList.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                SkillManager.getSingleton().reqSkillList(getContext());

            }
        });
        initActionBar(view);
        // The header must exist before initRecyclerView runs, because that method adds it to the
        // wrapper.
        initHeaderView();
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        mAdapter = new SkillFragmentAdapter(mContext);
        // The wake-up word is read from cache once, when the list is built.
        mAdapter.setWakeupWord(WakeupWordManager.getSingleton().getWakeupWordFromCache());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.content);
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The wrapper puts the banner header before the adapter's rows. The divider is given the
        // wrapper so it works with the same positions the RecyclerView uses.
        mWrapperAdapter = new SkillHeaderAndFooterWrapper(mAdapter);
        mWrapperAdapter.addHeaderView(headerView);
        LinearItemDivider linearItemDecoration = new LinearItemDivider(
                PixelTool.dpToPx(20f, getResources()),
                PixelTool.dpToPx(18f, getResources()), mWrapperAdapter);
        mRecyclerView.addItemDecoration(linearItemDecoration);
        mRecyclerView.setAdapter(mWrapperAdapter);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.skill_group_header, null);
        mConvenientBanner = (ConvenientBanner) headerView.findViewById(R.id.banner);
        //设置指示器位置
        mConvenientBanner.setPageIndicator(new int[]{R.drawable.icon_indicator_unselected, R.drawable.icon_indicator_selected});
        mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        ViewGroup.LayoutParams layoutParams = mConvenientBanner.getLayoutParams();
        // The banner height is fixed at 14/36 of the display width. For example, a 1080 px wide
        // display gives 1080 * 14 / 36 = 420 px, and integer division truncates any remainder.
        layoutParams.height = PixelTool.getDisplayWidth(mContext) * 14 / 36;
    }

    private void initActionBar(View view) {
        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.skill);
        miaActionBar.setBackEnabled(true);
    }

    /**
     * Delivered on the main thread. errorCode 0 stores both lists and shows the content; any other
     * code shows the network error view. The category list is passed to the wrapper and redrawn
     * only when it is non-empty, so an empty result leaves the existing rows in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReqSkillList(SkillListEvent event) {
        if (event.errorCode == 0) {
            bannerList = event.bannerList;
            categoryList = event.categoryList;
            miaLayout.showResult();
            initBannerData(bannerList);
            if (categoryList != null && categoryList.size() > 0) {
                mWrapperAdapter.setDataList(categoryList);
                mWrapperAdapter.notifyDataSetChanged();
            }
        } else {
            miaLayout.showNetError();
        }

    }

    /**
     * Shows the banner only when there are items, starts turning with a 5000 ms argument, and
     * moves to the saved page when bannerPos is not negative. A null or empty list hides the
     * banner.
     */
    private void initBannerData(ArrayList<ShowItem> bannerList) {
        Log.d(TAG, "itemList.size = ");
        if (bannerList != null && bannerList.size() > 0) {
            mConvenientBanner.setVisibility(View.VISIBLE);
            mConvenientBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new MiaHolderView();
                }
            }, bannerList);
            mConvenientBanner.startTurning(5000L);
            if (bannerPos >= 0) mConvenientBanner.setCurrentItem(bannerPos);
        } else {
            mConvenientBanner.setVisibility(View.GONE);
        }
    }


    /**
     * Banner page holder: createView inflates the page and keeps its ImageView, and UpdateUI fills
     * that view for one ShowItem.
     */
    private class MiaHolderView implements Holder<ShowItem> {
        ImageView itemview;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.img_banner_item, null);
            view.setPadding(0, 0, 0, 0);
            itemview = (ImageView) view.findViewById(R.id.banner_img);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, final ShowItem showItem) {
            // No load is started for an empty picUrl.
            if (!TextUtils.isEmpty(showItem.picUrl))
                Glide.with(mContext).load(showItem.picUrl).placeholder(R.color.img_default_bg).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().
                        into(itemview);

            // The click casts mContext to MainActivity, so this fragment must be hosted there for
            // clickUrl to be handled.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Saved before super tears the view down, so initBannerData can return to this page after
        // the view is rebuilt.
        bannerPos = mConvenientBanner.getCurrentItem();
        super.onDestroyView();
    }

}
