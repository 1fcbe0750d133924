/*
 * Shows a content home page for one content type: an action bar, a header holding a banner
 * carousel and a quick-entry row, and a six-span grid of sections below. onViewCreated builds the
 * views and then either shows loading and asks the presenter to fetch, or, when the view is being
 * rebuilt, replays the cached result. Results come back as sticky AppContentTemplateEvents on the
 * main thread. initData peels off the banner and quick-entry lists and hands the rest to the
 * adapter. isLoadData, the cached event, bannerData, quickEntryData and bannerPos outlive the view
 * so a rebuilt view can redraw without refetching. The fragment registers with EventBus at the end
 * of onViewCreated and unregisters in onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.search.SearchFragment;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.thirdacount.ThirdAccountActivity;
import com.tencent.mia.homevoiceassistant.domain.audiobook.AppContentHomePresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentTemplateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyChildInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SetMusicPreferenceResultEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IPosition;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.HomeDataManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;
import com.tencent.mia.widget.banner.ConvenientBanner;
import com.tencent.mia.widget.banner.holder.CBViewHolderCreator;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.ShowItem;
import jce.mia.ShowItemList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaTemplateFragment extends BackHandleFragment {
    private static final String TAG = MediaTemplateFragment.class.getSimpleName();
    private static final String APP_CONTENT_TYPE = "APP_CONTENT_TYPE";
    private static final String APP_CONTENT_TITLE = "APP_CONTENT_TITLE";
    private static final String APP_START_COLOR = "APP_START_COLOR";
    private static final String APP_END_COLOR = "APP_END_COLOR";
    private static final int CHILD_INFO_REQ_CODE = 300;

    private int contentType;
    private String title;
    private String startColor;
    private String endColor;

    /**
     * True until the first onDestroyView, so false means the current view is a rebuild of a
     * fragment that already loaded once.
     */
    private boolean isLoadData = true;
    /**
     * Banner page saved in onDestroyView and restored by initBannerData, so a rebuilt view reopens
     * on the same slide.
     */
    private int bannerPos = 0;

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private MiaLayout miaLayout;
    private HeaderAndFooterWrapper mWrapperAdapter;
    private MediaTemplateAdapter mAdapter;

    private LinearLayout mItemContainer;
    private ConvenientBanner mConvenientBanner;

    private TextView statusMsgView;
    private View statusView;
    private TextView statusBtn;
    private View headerView;

    /**
     * Banner and quick-entry lists are kept here because initData removes them from the event's
     * contentList, so a replay of the cached event no longer contains them.
     */
    private ShowItemList bannerData;
    private ShowItemList quickEntryData;
    private AppContentTemplateEvent appContentTemplateEvent;

    private IPosition iPosition;

    public void setIPosition(IPosition iPosition) {
        this.iPosition = iPosition;
    }

    public static MediaTemplateFragment newInstance(String title, int contentType, String startColor,
                                                    String endColor) {
        MediaTemplateFragment fragment = new MediaTemplateFragment();
        Bundle args = new Bundle();
        args.putInt(APP_CONTENT_TYPE, contentType);
        args.putString(APP_CONTENT_TITLE, title);
        if (!TextUtils.isEmpty(startColor)) {
            args.putString(APP_START_COLOR, startColor);
        }

        if (!TextUtils.isEmpty(endColor)) {
            args.putString(APP_END_COLOR, endColor);
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        if (getArguments() != null) {
            contentType = getArguments().getInt(APP_CONTENT_TYPE);
            title = getArguments().getString(APP_CONTENT_TITLE);
            startColor = getArguments().getString(APP_START_COLOR);
            endColor = getArguments().getString(APP_END_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_template, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        initHeaderView();
        initView(view);

        // A first load, or a rebuild with nothing cached, shows loading; a rebuild with a cached
        // successful event redraws from it instead.
        if (isLoadData || appContentTemplateEvent == null) {
            miaLayout.showLoading();
            // Non-zero types always fetch; type 0 fetches only when HomeDataManager says so,
            // otherwise loading stays until a matching AppContentTemplateEvent is delivered.
            if (contentType != 0
                    || (contentType == 0
                    && HomeDataManager.isNeedReqHomeData())) {
                getData();
            }

        } else if (appContentTemplateEvent != null) {
            reInitData();
        }
        initInfoSetting();
        // Registering last means any sticky result posted while getData ran is delivered now,
        // after every view it touches exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v(TAG, "onResume");
        reportEnterEvent();
    }

    @Override
    public String getReportPageName() {
        // Type 0 reports "discover" only when an IPosition is set and reports position 1;
        // otherwise, and for types 5, 10 and any other unlisted type, the page name is null.
        if (contentType == 0 && iPosition != null
                && iPosition.getCurrentPosition() == 1) {
            return "discover";
        }

        if (contentType == 1) {
            return "music";
        }

        if (contentType == 2) {
            return "children";
        }

        if (contentType == 3) {
            return "audiobook";
        }

        if (contentType == 4) {
            return "crosstalk";
        }

        if (contentType == 6) {
            return "news";
        }

        if (contentType == 7) {
            return "podcast_health";
        }

        if (contentType == 8) {
            return "podcast_history";
        }

        if (contentType == 9) {
            return "podcast_emotion";
        }

        return null;
    }

    /**
     * Runs on every onResume; types 5, 10 and any other unlisted type report nothing, and type 0
     * reports regardless of iPosition.
     */
    private void reportEnterEvent() {
        if (contentType == 0) {
            ReportManager.getInstance().reportEventToBeacon("discover_enter");
        } else if (contentType == 1) {
            ReportManager.getInstance().reportEventToBeacon("music_enter");
        } else if (contentType == 2) {
            ReportManager.getInstance().reportEventToBeacon("children_enter");
        } else if (contentType == 3) {
            ReportManager.getInstance().reportEventToBeacon("audiobook_enter");
        } else if (contentType == 4) {
            ReportManager.getInstance().reportEventToBeacon("crosstalk_enter");
        } else if (contentType == 6) {
            ReportManager.getInstance().reportEventToBeacon("news_enter");
        } else if (contentType == 7) {
            ReportManager.getInstance().reportEventToBeacon("podcast_health_enter");
        } else if (contentType == 8) {
            ReportManager.getInstance().reportEventToBeacon("podcast_history_enter");
        } else if (contentType == 9) {
            ReportManager.getInstance().reportEventToBeacon("podcast_emotion_enter");
        }

    }

    private void reInitData() {
        // The cached contentList already lost its banner and quick-entry lists in the first
        // initData pass, so this redraws only the grid, and the saved lists are reapplied below.
        onAppContentTemplateEvent(appContentTemplateEvent);
        if (bannerData != null) {
            initBannerData(bannerData.list);
        } else {
            initBannerData(null);
        }

        if (quickEntryData != null) {
            // A saved quick entry always has style 201 or 202, because initQuickEntry saves no
            // other style.
            if (quickEntryData.styleId == 201) {
                initIconEntryData(quickEntryData.list);
            } else if (quickEntryData.styleId == 202) {
                initLabelEntryData(quickEntryData.list);
            }
        } else {
            // With no saved quick entry the label builder gets a null list and a column count of
            // 0.
            initLabelEntryData(null);
        }
    }

    private void initActionBar(View view) {
        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        // An empty title hides the whole action bar, but the back and search setup below still
        // runs.
        if (TextUtils.isEmpty(title)) {
            miaActionBar.setVisibility(View.GONE);
        } else {
            miaActionBar.setTitle(title);
        }

       // The gradient is applied only when both colours were passed to newInstance, since it needs
       // both ends.
       if (!TextUtils.isEmpty(startColor) && !TextUtils.isEmpty(endColor)) {
            miaActionBar.setLinearGradientBackground(startColor, endColor);
        }

        miaActionBar.setBackEnabled(true);
        // Type 10 gets no search button; every other type opens a SearchFragment scoped to its
        // content type.
        if (contentType != 10) {
            miaActionBar.setMenuDrawable(R.drawable.icon_search_selector);
            miaActionBar.setMenuListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reportPage = ReportHelper.getPageByContentType(contentType);
                    SearchFragment searchFragment = SearchFragment.newInstance(contentType, reportPage);
                    searchFragment.attach(fragmentManager, container);
                }
            });
        }
    }


    private void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.content);
        // A pull-to-refresh rechecks the speaker and refetches; the spinner is stopped in
        // onAppContentTemplateEvent once a result for this type arrives.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh");
                StatusManager.getSingleton().checkSpeakerStatus();
                getData();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        // Six spans so that rows of three (two spans each) and rows of two (three spans each) both
        // fit evenly.
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 6);
        recyclerView.setLayoutManager(layoutManager);

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                getData();
            }
        });

        // The second argument tells the adapter whether this is the discover page (type 0).
        mAdapter = new MediaTemplateAdapter(mContext, contentType == 0, title);
        // The decoration gets the inner adapter, not the wrapper, so it shifts positions by one to
        // skip the header.
        MediaTemplateGridSpacingItemDecoration itemDecoration = new MediaTemplateGridSpacingItemDecoration(mAdapter);
        recyclerView.addItemDecoration(itemDecoration);
        mWrapperAdapter = new HeaderAndFooterWrapper(mAdapter);
        // headerView must already be inflated here, which is why onViewCreated calls
        // initHeaderView before initView.
        mWrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(mWrapperAdapter);
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_media_template_header, null);
        mItemContainer = (LinearLayout) headerView.findViewById(R.id.item_container);

        mConvenientBanner = (ConvenientBanner) headerView.findViewById(R.id.banner);
        statusView = headerView.findViewById(R.id.status);
        statusMsgView = (TextView) headerView.findViewById(R.id.status_msg);
        statusBtn = (TextView) headerView.findViewById(R.id.status_btn);

        mConvenientBanner.setPageIndicator(new int[]{R.drawable.icon_indicator_unselected,
                R.drawable.icon_indicator_selected});
        //设置指示器的方向
        mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //设置banner 的高度

        ViewGroup.LayoutParams layoutParams = mConvenientBanner.getLayoutParams();
        // Banner height is 14/36 of the screen width, e.g. a 1080 px wide screen gives 1080 * 14 /
        // 36 = 420 px.
        layoutParams.height = PixelTool.getDisplayWidth(mContext) * 14 / 36;
    }

    private void initInfoSetting() {
        // Only the music page (type 1) shows the account-binding prompt; for other types the
        // status view keeps its layout default.
        if (contentType == 1) {
            statusMsgView.setText("绑定QQ音乐，可以播放你的歌单");
            statusBtn.setText("绑定账号");
            statusBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ThirdAccountActivity.class);
                    // Whatever result comes back, onActivityResult rechecks the binding for type
                    // 1, so the request code is not inspected.
                    startActivityForResult(intent, 100);
                }
            });

            showQQAccountBind();
        }
    }

    private void showQQAccountBind() {
        // The prompt appears only when QQ Music is not bound and the current user is the group
        // owner, and is hidden in every other case.
        if (!MiaAccountManager.getSingleton().isQQMusicBind() && GroupManager.getSingleton().isOwner()) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }


    private void initBannerData(ArrayList<ShowItem> list) {

        // An empty or null list hides the banner rather than leaving an empty carousel.
        if (list == null || list.size() <= 0) {
            mConvenientBanner.setVisibility(View.GONE);
            return;
        }
        mConvenientBanner.setVisibility(View.VISIBLE);
        //设置数据
        mConvenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new MiaHolderView();
                    }
                }, list);
        //开始自动翻页
        mConvenientBanner.startTurning(5000);

        // bannerPos is 0 on first load and the page saved in onDestroyView after a rebuild.
        if (bannerPos >= 0) {
            mConvenientBanner.setCurrentItem(bannerPos);
        }
    }


    private void getData() {
        Log.d(TAG, "getData");
        // The request is fire-and-forget; its outcome comes back only through
        // onAppContentTemplateEvent.
        AppContentHomePresenterImpl appContentPresenter = new AppContentHomePresenterImpl();
        appContentPresenter.getAppContentHomePageNew(contentType);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        // Playback changes only redraw the adapter's items; no data is refetched.
        mAdapter.notifyDataUpdate(mWrapperAdapter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppContentTemplateEvent(AppContentTemplateEvent appContentTemplateEvent) {
        // Results for other content types are ignored, because several of these fragments can be
        // registered at once.
        if (appContentTemplateEvent.contentType != contentType) {
            return;
        }

        smartRefreshLayout.finishRefresh();
        if (appContentTemplateEvent.errorCode == 0) {
            miaLayout.showResult();
            // Only successful results are cached, so a later rebuild always replays usable data.
            this.appContentTemplateEvent = appContentTemplateEvent;
            initData(appContentTemplateEvent.contentList);
        } else if (this.appContentTemplateEvent == null) {
            miaLayout.showNetError();
        }
        // Removing the sticky event stops it from being delivered again the next time a view
        // registers.
        EventBus.getDefault().removeStickyEvent(appContentTemplateEvent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSetMusicPreferenceResultEvent(SetMusicPreferenceResultEvent eventData) {

        // Failed preference changes are ignored; a successful one reloads through reflashData,
        // which decides by content type.
        if (eventData.errorCode == 0) {
            reflashData();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onModifyChildInfoEvent(ModifyChildInfoEvent event) {
        // Removed first, so the change is handled once and is not redelivered when another view
        // registers.
        EventBus.getDefault().removeStickyEvent(ModifyChildInfoEvent.class);

        if (contentType == 2) { // 早教页上给出提示
            showToast(R.string.recommend_tip);
        }

        reflashData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGroupInfoEvent(GroupInfoEvent groupInfo) {
        // On a first load onViewCreated has already started a fetch, so only rebuilt views refetch
        // on group changes.
        if (isLoadData) {//不是重建的Fragment，不需要在这里加载数据
            return;
        }
        // Only the discover page (type 0) reloads on group info, and the sticky event is consumed
        // only in that case.
        if (contentType == 0) {
            Log.v(TAG, "onGroupInfoEvent->getData()");
            getData();
            EventBus.getDefault().removeStickyEvent(GroupInfoEvent.class);
        }
    }

    private void reflashData() {
        // Type 0 always refetches and consumes the sticky preference event; other types refetch
        // only when the view is a rebuild.
        if (contentType == 0) {
            EventBus.getDefault().removeStickyEvent(SetMusicPreferenceResultEvent.class);

            getData();
        } else if (!isLoadData) {
            getData();
        }
    }

    /**
     * Mutates the given list: the banner and quick-entry lists are removed so the adapter gets
     * only grid sections. E.g. styles [100, 201, 301, 306] give a banner, an icon row and adapter
     * data [301, 306].
     */
    private void initData(ArrayList<ShowItemList> list) {
        // 容错
        if (list == null || list.size() <= 0) {
            // Null or empty input leaves the current banner, header and grid untouched.
            return;
        }

        ShowItemList entryList = list.get(0);
        // Only a first list with style 100 is treated as the banner; otherwise the first list is
        // tried as a quick entry instead.
        if (entryList.styleId == 100) {
            initBannerData(entryList.list);
            bannerData = entryList;
            list.remove(entryList);
        }

        // After the banner is removed the list may be empty, and then the adapter gets an empty
        // list.
        if (list.size() > 0) {
            entryList = list.get(0);
            initQuickEntry(list, entryList);
        }

        mAdapter.setData(list);
        mWrapperAdapter.notifyDataSetChanged();
    }

    private void initQuickEntry(ArrayList<ShowItemList> list, ShowItemList entryList) {
        // Styles other than 201 and 202 stay in the list and are drawn as grid sections.
        if (entryList.styleId == 201) {
            initIconEntryData(entryList.list);
            quickEntryData = entryList;
            list.remove(entryList);
        } else if (entryList.styleId == 202) {
            initLabelEntryData(entryList.list);
            quickEntryData = entryList;
            list.remove(entryList);
        }
    }

    //--------------init header view---------------
    private void initIconEntryData(ArrayList<ShowItem> list) {
        // An empty or null list hides the whole row.
        if (list == null || list.size() <= 0) {
            mItemContainer.setVisibility(View.GONE);
            return;
        }

        mItemContainer.setVisibility(View.VISIBLE);
        // Each item gets layout weight 1 below, so all icons share the row width equally.
        mItemContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Clears the icons from an earlier load so a refresh does not append duplicates.
        mItemContainer.removeAllViews();
        int index = 0;
        for (final ShowItem showItem : list) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.feature_item, null);
            final ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            if (!TextUtils.isEmpty(showItem.picUrl)) {
                Glide.with(mContext).load(showItem.picUrl)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(icon);
            }
            name.setText(showItem.title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);

            // Copied to a final local because the click listener needs the value the index had in
            // this pass.
            final int position = index;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                    reportQuickEntryClick(position, showItem.clickUrl, showItem.title);
                }
            });

            view.setTag(index++);
            mItemContainer.addView(view, layoutParams);
        }
    }

    private void initLabelEntryData(ArrayList<ShowItem> list) {
        int colCount = 0;
        if (list != null) {
            // Three columns when the count divides by three, otherwise four; e.g. 6 labels give 3
            // columns and 8 give 4, an empty list gives 3, and a null list gives 0.
            if (list.size() % 3 == 0) {
                colCount = 3;
            } else {
                colCount = 4;
            }
        }

        TemplateHelper.initLabelEntryData(mContext, mItemContainer, list, colCount, true);
    }

    //--------------end init header view---------------

    //-------------config-----------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the music page reacts, by rechecking QQ Music binding after the account screen
        // returns.
        super.onActivityResult(requestCode, resultCode, intent);

        if (contentType == 1) {
            showQQAccountBind();
        }
    }

    private class MiaHolderView implements com.tencent.mia.widget.banner.holder.Holder<ShowItem> {
        /**
         * Set in createView and used by UpdateUI, so each banner page needs its own holder, as
         * createHolder provides.
         */
        ImageView itemview;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.img_banner_item, null);

            view.setPadding(0, 0, 0, 0);  //去掉间隙
            itemview = (ImageView) view.findViewById(R.id.banner_img);
            return view;
        }

        @Override
        public void UpdateUI(Context context, final int position, final ShowItem showItem) {
            // Without a picture URL the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(showItem.picUrl)) {
                Glide.with(mContext).load(showItem.picUrl).placeholder(R.color.img_default_bg)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(itemview);
            }

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (showItem != null && showItem.title != null) {
                        itemview.setContentDescription(showItem.title);
                    }
                    ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                    // The reported position is the banner page index.
                    reportBannerClick(position, showItem.clickUrl);
                }
            });
        }
    }

    private void showToast(int resourceId) {
        MiaToast.show(mContext.getApplicationContext(), resourceId);
    }

    @Override
    public void onDestroyView() {
        // Marks every later onViewCreated as a rebuild, so cached data is replayed instead of
        // refetched.
        isLoadData = false;
        // Saved before the view goes away so initBannerData can restore it.
        bannerPos = mConvenientBanner.getCurrentItem();
        // Unregistered before the views are released so no event handler touches destroyed views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void reportBannerClick(int position, String url) {
        // Discover uses its own event name; other pages share one event and add the page title to
        // tell them apart. Positions are reported 1-based.
        if (contentType == 0) {
            ReportParams reportParams = new ReportParams("click_discover_banner")
                    .add("position_id", (position + 1))
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("url", url);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        } else {
            ReportParams reportParams = new ReportParams("click_content_page_banner")
                    .add("content_page_name", title)
                    .add("position_id", (position + 1))
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("url", url);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        }
    }

    private void reportQuickEntryClick(int position, String url, String quickName) {
        // Same split as banner clicks, with the entry title added as quick_name.
        if (contentType == 0) {
            ReportParams reportParams = new ReportParams("click_discover_quick_entry")
                    .add("position_id", (position + 1))
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("url", url)
                    .add("quick_name", quickName);

            ReportManager.getInstance().reportEventToBeacon(reportParams);
        } else {
            ReportParams reportParams = new ReportParams("click_content_page_quick_entry")
                    .add("content_page_name", title)
                    .add("position_id", (position + 1))
                    .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                    .add("account_type", ReportHelper.getAccountType())
                    .add("url", url)
                    .add("quick_name", quickName);

            ReportManager.getInstance().reportEventToBeacon(reportParams);
        }
    }
    //-------------end config-----------------
}
