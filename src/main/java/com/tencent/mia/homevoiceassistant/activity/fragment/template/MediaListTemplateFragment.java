/*
 * A fragment that shows a paged list of media items for one category and lets the user narrow it
 * with a filter panel. Requests go through the presenter, and results come back as EventBus
 * events, which are matched against this fragment's category id, name and location. The first page
 * of a response decides the layout style and builds the filter panel, and later pages are
 * appended. Chip taps collect selections in filterConditions. Confirming (or picking a location)
 * resets paging and reloads, and cancelling restores the last applied selections.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.template;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.audiobook.AppContentHomePresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.AppContentListTemplateEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.GridSpacingItemDecoration;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.HashMap;

import jce.mia.FilterInfo;
import jce.mia.ShowItem;
import jce.mia.ShowItemList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaListTemplateFragment extends BackHandleFragment {

    private static final String TAG = MediaListTemplateFragment.class.getSimpleName();

    private final static String TITLE_KEY = "title";

    private final static String CATEGORYID_KEY = "categoryid";

    private final static String MEDIA_TYPE = "media_type";

    private final static String CONTENT_TYPE = "content_type";

    /**
     * Read from the arguments and used both as the request id and as a match key for incoming
     * events; for mediaType 1 the segment after the first ':' is also used as a page id.
     */
    private String categoryId;

    private String title;

    private MediaListTemplateFragmentAdapter mAdapter;

    private RecyclerView recyclerView;

    private LoadMoreWrapper mLoadMoreWrapper;

    private View loadMoreView;

    /**
     * Tracks whether the load-more footer and listener are currently installed; it starts true so
     * that the first page can lead to more requests.
     */
    private boolean isLoadMore = true;

    /**
     * The 1-based page to request next. It is incremented after each successful event and reset to
     * 1 by filter(), and a page-1 response rebuilds the layout and the filter panel.
     */
    private int pageNo = 1;

    /**
     * A response with fewer items than this is treated as the last page and switches load-more
     * off.
     */
    private int pageSize = 30;

    private AppContentHomePresenterImpl appContentHomePresenter;

    private MiaLayout miaLayout;

    private LinearLayout filterFrame;

    private MiaActionBar miaActionBar;

    private int mediaType;

    private int contentType;

    /**
     * Pending selections keyed by group name, or "NONGROUP" for style 402, with the selected
     * titles joined by '|'; every request, including load-more, sends this map.
     */
    private HashMap<String, String> filterConditions = new HashMap<>();

    /**
     * Snapshot of filterConditions taken at each filter(); cancel copies it back so unconfirmed
     * taps are discarded.
     */
    private HashMap<String, String> appliedConditions = new HashMap<>();

    /**
     * Items accumulated across pages; because it is a field, it outlives a destroyed view, so
     * onViewCreated can rebuild the list without a new request.
     */
    private ArrayList<ShowItem> dataList = new ArrayList<>();

    private int styleId;

    /**
     * Filter and switch options kept from the last unfiltered page-1 response so that cancel and
     * view recreation can rebuild the panel.
     */
    private FilterInfo filterInfo;

    private ArrayList<ShowItem> switchInfos;

    private View filterContainer;

    /**
     * True from filter() until the next successful event, so that the filtered page-1 response
     * does not replace the stored filter options or rebuild the panel under the user.
     */
    private boolean isFilter = false;

    /**
     * Loaded from preferences; it is sent with each request, must equal the event location for an
     * event to be handled, and is changed and saved by the location chips.
     */
    private String location = "";

    /**
     * The location chip currently selected, kept so that choosing another chip can deselect it.
     */
    private TextView lastTextView;

    /**
     * Packs the four values into arguments, which onCreate reads back under the same keys.
     */
    public static MediaListTemplateFragment newInstance(String title, String id, int mediaType, int contentType) {
        MediaListTemplateFragment fragment = new MediaListTemplateFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(CATEGORYID_KEY, id);
        args.putInt(MEDIA_TYPE, mediaType);
        args.putInt(CONTENT_TYPE, contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the enter event is reported each time the
        // page becomes visible again.
        reportEnterEvent(categoryId, mediaType, contentType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(TITLE_KEY);
            categoryId = getArguments().getString(CATEGORYID_KEY);
            mediaType = getArguments().getInt(MEDIA_TYPE);
            contentType = getArguments().getInt(CONTENT_TYPE);
        }
        // Read here, before the view exists, because initView uses it for the title and reqData
        // sends it.
        location = PreferenceHelper.getSingleton(mContext).getLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_list_template, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appContentHomePresenter = new AppContentHomePresenterImpl();
        initView(view);
        initListView(view);
        // Registered before the first request is issued so the response has a subscriber;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        // When dataList already holds items (the view was recreated but the fragment kept its
        // fields), the list and panel are rebuilt from cached state and pageNo continues where it
        // was; otherwise page pageNo is requested.
        if (dataList.size() > 0) {
            initData();
        } else {
            miaLayout.showLoading();
            reqData(filterConditions);
        }
    }

    private void initData() {
        setListView(styleId);
        mAdapter.setStyleId(styleId);
        mAdapter.setDataList(dataList);
        if (filterInfo != null) {
            initFilterView(filterInfo.styleId, filterInfo.infos, switchInfos);
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        filterFrame = (LinearLayout) view.findViewById(R.id.filter_frame);
        filterContainer = view.findViewById(R.id.filter_container);
        // Retry re-requests the current pageNo with the current conditions instead of starting
        // over.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                reqData(filterConditions);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            // For this one title literal, the action bar shows the saved location plus a suffix;
            // the location chips update it the same way.
            if ("省市台".equals(title)) {
                miaActionBar.setTitle(location + "台");
            } else {
                miaActionBar.setTitle(title);
            }
        }
    }

    private void initListView(View view) {
        // The recycler is given the LoadMoreWrapper rather than the adapter itself, so data
        // changes are notified on the wrapper.
        mAdapter = new MediaListTemplateFragmentAdapter(mContext, title);
        mLoadMoreWrapper = new LoadMoreWrapper<>(mAdapter);
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
        // Installs the footer and listener from the initial isLoadMore value before any layout
        // manager exists.
        setLoadMore(isLoadMore);
    }

    /**
     * Style 501 gives a 3-column grid with 3dp spacing, and any other style a linear list; the
     * adapter is re-set on each call.
     */
    private void setListView(int styleId) {
        this.styleId = styleId;
        if (styleId == 501) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(layoutManager);
            // Page-1 responses can call this again, so the spacing decoration is added only when
            // none exists, to keep spacing from stacking.
            if (recyclerView.getItemDecorationCount() == 0) {
                GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, PixelTool.dip2px(getContext(), 3), false);
                recyclerView.addItemDecoration(gridSpacingItemDecoration);
            }
        } else {
            MiaLinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setAdapter(mLoadMoreWrapper);
    }

    /**
     * true installs the footer and its listener with the footer hidden until a request starts;
     * false removes both so that scrolling to the end requests nothing more.
     */
    private void setLoadMore(boolean flag) {
        if (flag) {
            isLoadMore = true;
            mLoadMoreWrapper.setLoadMoreView(loadMoreView);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The footer is shown while the next page (the current pageNo) is requested
                    // with the same conditions.
                    loadMoreView.setVisibility(View.VISIBLE);
                    reqData(filterConditions);
                }
            });
            loadMoreView.setVisibility(View.GONE);
        } else {
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setOnLoadMoreListener(null);
            loadMoreView.setVisibility(View.GONE);
            isLoadMore = false;
        }
    }

    /**
     * The conditions are turned into JSON only for logging; the presenter receives the map itself
     * along with pageNo and pageSize, and the result arrives later as an
     * AppContentListTemplateEvent.
     */
    private void reqData(HashMap<String, String> filterConditions) {
        Log.d(TAG, "reqData");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(filterConditions);
        Log.d(TAG, "conditions = " + jsonStr);
        appContentHomePresenter.getAppCategoryList(categoryId, title, mediaType, pageNo, pageSize, filterConditions, contentType, location);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppContentTemplateEvent(AppContentListTemplateEvent event) {
        // Each of categoryId, title and location narrows the match only when it is non-empty. For
        // example, with location "A" and an event for "B", the event is ignored even if the
        // category matches.
        if (!((TextUtils.isEmpty(categoryId) || categoryId.equals(event.categoryId)) &&
                (TextUtils.isEmpty(title) || title.equals(event.categoryName)) &&
                (TextUtils.isEmpty(location) || location.equals(event.location)))) {
            return;
        }
        if (event.errorCode == 0) {
            // Only the first page resets the layout style and the filter panel.
            if (pageNo == 1) {
                initViewParam(event);
            }
            // Cleared after initViewParam so the filtered page-1 response kept the existing panel;
            // later page-1 responses rebuild it again.
            isFilter = false;
            // The empty state is shown only when nothing is loaded yet; an empty later page leaves
            // the items already shown.
            if (dataList.size() == 0 && (event.showItemList == null || event.showItemList.list == null || event.showItemList.list.size() <= 0)) {
                miaLayout.showNothing();
                return;
            }
            if (event.showItemList == null) {
                return;
            }
            miaLayout.showResult();
            // A short page ends paging. With pageSize 30 and 12 items returned, load-more is
            // switched off while pageNo still advances.
            if (event.showItemList.list == null || event.showItemList.list.size() < pageSize) {
                setLoadMore(false);
            }
            pageNo++;
            if (event.showItemList.list != null && event.showItemList.list.size() > 0) {
                dataList.addAll(event.showItemList.list);
            }
            // The adapter gets the same accumulated list, and the wrapper is notified because it
            // is what the recycler is bound to.
            mAdapter.setDataList(dataList);
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            // Errors show the network-error view only when nothing is loaded, so a failed
            // load-more keeps the list as it is.
            if (dataList.size() <= 0) {
                miaLayout.showNetError();
            }
        }
    }

    /**
     * 实时更新播放状态信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        mAdapter.notifyDataUpdate(mLoadMoreWrapper);
    }

    /**
     * Applies the response's style to the layout and adapter, and stores and renders its filter
     * options unless a filter request is in flight.
     */
    private void initViewParam(AppContentListTemplateEvent event) {
        setListView(event.showItemList.styleId);
        mAdapter.setStyleId(event.showItemList.styleId);
        if (!isFilter) {
            filterInfo = event.filterInfo;
            switchInfos = event.switchinfos;
            if (filterInfo != null) {
                initFilterView(filterInfo.styleId, filterInfo.infos, switchInfos);
            }
        }
    }

    /**
     * The order matters: paging restarts at 1, load-more is reinstalled because a short page may
     * have removed it, the conditions are snapshotted for cancel, and the list is cleared so page
     * 1 replaces rather than appends.
     */
    private void filter() {
        pageNo = 1;
        setLoadMore(true);
        isFilter = true;
        appliedConditions = new HashMap<>(filterConditions);
        dataList.clear();
        miaLayout.showLoading();
        Log.d(TAG, "filterConditions = " + filterConditions);
        reqData(filterConditions);
    }

    /**
     * Filter groups take precedence over location switches; the right button toggles the panel,
     * and tapping the container itself closes it. With neither kind of option, the button is
     * hidden.
     */
    private void initFilterView(int styleId, ArrayList<ShowItemList> filterinfos, ArrayList<ShowItem> switchInfos) {
        Log.d(TAG, "styleId = " + styleId);
        if ((filterinfos != null && filterinfos.size() > 0) || (switchInfos != null && switchInfos.size() > 0)) {
            miaActionBar.setRightButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterContainer.isShown()) {
                        filterContainer.setVisibility(View.GONE);
                    } else {
                        filterContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
            filterContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterContainer.isShown()) {
                        filterContainer.setVisibility(View.GONE);
                    }
                }
            });
            if (filterinfos != null && filterinfos.size() > 0) {
                miaActionBar.setRightButtonText(getString(R.string.filter));
                // Style 402 uses only the first group, under the key "NONGROUP" and without group
                // titles; other styles render every group with its title.
                if (styleId == 402) {
                    if (filterinfos == null || filterinfos.size() <= 0) {
                        return;
                    }
                    ShowItemList showItemList = filterinfos.get(0);
                    filterFrame.removeAllViews();
                    initNoGroupFilter(showItemList.list, styleId, null);
                } else {
                    initGroupFilter(filterinfos, styleId);
                }
            } else {
                miaActionBar.setRightButtonText(getString(R.string.switch_location));
                initLocationView(switchInfos);
            }
        } else {
            miaActionBar.setRightButtonVisibility(false);
        }
    }

    /**
     * Lays out location chips in rows of 4, so 10 locations give ceil(10/4) = 3 rows. The divider
     * and bottom buttons are hidden because a tap applies at once.
     */
    private void initLocationView(ArrayList<ShowItem> switchinfos) {
        if (switchinfos != null && switchinfos.size() > 0) {
            filterFrame.removeAllViews();
            //主要用于布局界面
            int columnCount = 4;

            //连续贴图的行数
            int line = (int) Math.ceil(switchinfos.size() * 1.0f / columnCount);
            for (int i = 0; i < line; i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                initLocationLine(switchinfos, columnCount, i, linearLayout);
                filterFrame.addView(linearLayout);
            }
        }
        filterContainer.findViewById(R.id.divider).setVisibility(View.GONE);
        filterContainer.findViewById(R.id.bottom_view).setVisibility(View.GONE);
    }

    /**
     * Fills one row with columnCount equally weighted cells. Cells past the end of the list are
     * inflated but set INVISIBLE, so the last row keeps the same column widths.
     */
    private void initLocationLine(ArrayList<ShowItem> switchinfos, int columnCount, int line, final LinearLayout linearLayout) {
        for (int j = 0; j < columnCount; j++) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.filter_text_item, null);
            final TextView textView = (TextView) contentView.findViewById(R.id.content);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            int index = columnCount * line + j;
            if (index < switchinfos.size()) {
                final ShowItem showItem = switchinfos.get(columnCount * line + j);
                textView.setText(showItem.title);
                // Preselects the chip whose title equals the current location and remembers it as
                // the selected one.
                if (showItem.title.equals(location)) {
                    textView.setSelected(true);
                    lastTextView = textView;
                }
                textView.setTag(showItem);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected chip does nothing. Otherwise the new location is
                        // saved to preferences before filter() reloads, because reqData sends
                        // location and the event match compares against it.
                        if (textView.isSelected()) {
                            return;
                        }
                        if (lastTextView != null) {
                            lastTextView.setSelected(false);
                        }
                        location = showItem.title;
                        miaActionBar.setTitle(location + "台");
                        PreferenceHelper.getSingleton(mContext).setLocation(location);
                        textView.setSelected(true);
                        lastTextView = textView;
                        filter();
                        filterContainer.setVisibility(View.GONE);
                    }
                });
            } else {
                contentView.setVisibility(View.INVISIBLE);
            }
            // The first row gets a 16dp top margin and the last row a 6dp bottom margin; a single
            // row matches the first test only, so it gets just the top margin.
            if (line == 0) {
                params.setMargins(0, PixelTool.dip2px(mContext, 16), 0, 0);
            } else if (line == Math.ceil(switchinfos.size() * 1.0f / columnCount) - 1) {
                params.setMargins(0, 0, 0, PixelTool.dip2px(mContext, 6));
            }
            linearLayout.addView(contentView, params);
        }
    }

    /**
     * Appends rows to filterFrame without clearing it; the callers clear it first. Each call
     * rewires the shared confirm and cancel buttons, and the last wiring wins.
     */
    private void initNoGroupFilter(ArrayList<ShowItem> list, int styleId, String groupName) {
        if (list != null && list.size() > 0) {
            //主要用于布局界面
            int columnCount = 4;

            //连续贴图的行数
            int line = (int) Math.ceil(list.size() * 1.0f / columnCount);
            for (int i = 0; i < line; i++) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                initContentView(list, columnCount, i, linearLayout, styleId, groupName);
                filterFrame.addView(linearLayout);
            }
            initGroupFilterBottomView();
        }
    }

    /**
     * Clears the frame, then for each group adds a title, its chip rows, and a divider, except
     * after the last group.
     */
    private void initGroupFilter(ArrayList<ShowItemList> filterinfos, int styleId) {
        if (filterinfos != null) {
            Log.d(TAG, "initGroupFilter list.size = " + filterinfos.size());
        } else {
            Log.d(TAG, "initGroupFilter list is null !!!!!!!");
        }
        if (filterinfos != null && filterinfos.size() > 0) {
            filterFrame.removeAllViews();
            for (int i = 0; i < filterinfos.size(); i++) {
                ShowItemList showItemList = filterinfos.get(i);
                addFilterTitle(showItemList);
                initNoGroupFilter(showItemList.list, styleId, showItemList.name);
                if (i != filterinfos.size() - 1) {
                    addGroupDivider();
                }
            }
            initGroupFilterBottomView();
        }
    }

    private void initGroupFilterBottomView() {
        // Makes the divider visible again, since the location view hides it.
        filterContainer.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        TextView confirmTv = (TextView) filterContainer.findViewById(R.id.confirm_btn);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm applies the pending filterConditions as a new first-page request and
                // closes the panel.
                filter();
                filterContainer.setVisibility(View.GONE);
            }
        });
        TextView cancelTv = (TextView) filterContainer.findViewById(R.id.cancel_btn);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the applied snapshot and then rebuilds the panel, so each chip's
                // selected state matches the restored conditions.
                filterConditions.clear();
                filterConditions.putAll(appliedConditions);
                if (filterInfo != null) {
                    initFilterView(filterInfo.styleId, filterInfo.infos, switchInfos);
                }
                filterContainer.setVisibility(View.GONE);
            }
        });
    }

    private void addGroupDivider() {
        // A 1px line in color_a3 with a 10dp top margin, placed between groups.
        View contentView = new View(mContext);
        contentView.setBackgroundColor(mContext.getResources().getColor(R.color.color_a3));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int margin = PixelTool.dip2px(mContext, 10);
        layoutParams.setMargins(0, margin, 0, 0);
        filterFrame.addView(contentView, layoutParams);
    }

    private void addFilterTitle(ShowItemList showItemList) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(12);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_c1));
        textView.setText(showItemList.name);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Spreads the width left after 20dp and four 72dp cells over 8 sides. For example, at
        // 1080px and 3px per dp: 1080 − 60 − 864 = 156, and 156 / 8 = 19 in integer division.
        int margin = (PixelTool.getDisplayWidth(mContext) - PixelTool.dip2px(mContext, 20) - PixelTool.dip2px(mContext, 72) * 4) / 8;
        layoutParams1.setMargins(margin, PixelTool.dip2px(mContext, 12), 0, PixelTool.dip2px(mContext, 5));
        filterFrame.addView(textView, layoutParams1);
    }

    /**
     * Same row layout as the location chips, but the selection key is "NONGROUP" for style 402 and
     * the group name otherwise, and the edge margins apply only to 402.
     */
    private void initContentView(ArrayList<ShowItem> list, int columnCount, int line, final LinearLayout linearLayout, final int styleId, final String groupName) {
        for (int j = 0; j < columnCount; j++) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.filter_text_item, null);
            final TextView textView = (TextView) contentView.findViewById(R.id.content);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            int index = columnCount * line + j;
            if (index < list.size()) {
                final ShowItem showItem = list.get(columnCount * line + j);
                textView.setText(showItem.title);
                textView.setTag(showItem);
                if (styleId == 402) {
                    // Restores the chip's selected state from filterConditions, so a rebuilt panel
                    // shows the pending selections.
                    setSelectItem("NONGROUP", textView, showItem);
                } else {
                    setSelectItem(groupName, textView, showItem);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is read back from the tag set above rather than the captured
                        // variable; both hold the same item.
                        ShowItem dataItem = (ShowItem) v.getTag();
                        if (styleId == 402) {
                            handleFilterSelect(v, dataItem, "NONGROUP");
                        } else {
                            handleFilterSelect(v, dataItem, groupName);
                        }
                    }
                });
            } else {
                contentView.setVisibility(View.INVISIBLE);
            }
            if (styleId == 402) {
                if (line == 0) {
                    params.setMargins(0, PixelTool.dip2px(mContext, 16), 0, 0);
                } else if (line == Math.ceil(list.size() * 1.0f / columnCount) - 1) {
                    params.setMargins(0, 0, 0, PixelTool.dip2px(mContext, 6));
                }
            }
            linearLayout.addView(contentView, params);
        }
    }

    /**
     * Toggles the chip and keeps filterConditions in step; nothing is requested until confirm.
     */
    private void handleFilterSelect(View v, ShowItem dataItem, String groupName) {
        if (v.isSelected()) {
            v.setSelected(false);
            removeSelectedItem(groupName, dataItem.title);
        } else {
            v.setSelected(true);
            String selectItems = filterConditions.get(groupName);
            addSelectItem(dataItem, groupName, selectItems);
        }
    }

    /**
     * Appends with a '|' separator, so "A" plus item "B" becomes "A|B", and an empty or missing
     * entry becomes just "B".
     */
    private void addSelectItem(ShowItem dataItem, String groupName, String selectItems) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(selectItems)) {
            stringBuilder.append(selectItems);
            stringBuilder.append("|");
        }
        stringBuilder.append(dataItem.title);
        filterConditions.put(groupName, stringBuilder.toString());
        Log.d(TAG, "filterConditions = " + filterConditions);
    }

    private void removeSelectedItem(String groupName, String title) {
        // '|' is escaped because split takes a regular expression.
        String[] selectItems = filterConditions.get(groupName).split("\\|");
        StringBuilder stringBuilder1 = new StringBuilder();
        for (String item : selectItems) {
            // Drops every part equal to the title and rejoins the rest. For example, "A|B|C"
            // without "B" becomes "A|C" after the trailing '|' is cut.
            if (!item.equals(title)) {
                stringBuilder1.append(item);
                stringBuilder1.append("|");
            }
        }
        String str = stringBuilder1.toString();
        Log.d(TAG, "str = " + str);
        if (str.length() > 0) {
            filterConditions.put(groupName, str.substring(0, str.length() - 1));
            Log.d(TAG, "filterConditions = " + filterConditions);
        } else {
            // When the last selection of a group is removed, the key is deleted so the group sends
            // no condition.
            filterConditions.remove(groupName);
        }
    }

    /**
     * Marks the chip selected when its exact title is one of the '|'-separated values stored for
     * the group.
     */
    private void setSelectItem(String groupName, TextView textView, ShowItem showItem) {
        if (filterConditions.containsKey(groupName)) {
            String selectItems = filterConditions.get(groupName);
            String[] items = selectItems.split("\\|");
            for (String item : items) {
                if (item.equals(showItem.title)) {
                    textView.setSelected(true);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated. While no view exists, no events are received,
        // but dataList and pageNo remain for the next view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false so the back press is not consumed here.
        return false;
    }

    /**
     * Maps mediaType, and for some types contentType, to a fixed page name. mediaType 11 with any
     * other contentType, and unlisted types, fall back to the parent's name. For mediaType 1 the
     * segment after the first ':' selects the name, so "a:3" gives "music_genre", and unmatched
     * ids give "music_playlist_list".
     */
    @Override
    public String getReportPageName() {
        if (mediaType == 2 || mediaType == 10) {
            return "children_albumlist";
        } else if (mediaType == 3) {
            return "audiobook_albumlist";
        } else if (mediaType == 4 || mediaType == 5 || mediaType == 7 || mediaType == 9) {
            return "crosstalk_albumlist";
        } else if (mediaType == 11) {
            if (contentType == 7) {
                return "podcast_health_albumlist";
            } else if (contentType == 8) {
                return "podcast_history_albumlist";
            } else if (contentType == 9) {
                return "podcast_emotion_albumlist";
            }

        } else if (mediaType == 1) {
            if (!TextUtils.isEmpty(categoryId)) {
                String[] ids = categoryId.split(":");
                String pageId = ids[1];
                if (String.valueOf(2).equals(pageId)) {
                    return "music_picklist";
                } else if (String.valueOf(3).equals(pageId)) {
                    return "music_genre";
                } else if (String.valueOf(4).equals(pageId)) {
                    return "music_scenario";
                }
            }
            return "music_playlist_list";
        }
        return super.getReportPageName();
    }

    /**
     * Sends an enter event only for mediaType 1, keyed by the segment after the first ':'. Page id
     * 1 reports a rank list event with that id, 3 and 4 report their own events, 2 and 5 through
     * 10 report a sort-list event with the id, and any other id reports nothing.
     */
    private void reportEnterEvent(String categoryId, int mediaType, int contentType) {
        if (mediaType == 1) {
            String[] ids = categoryId.split(":");
            String pageId = ids[1];
            if (String.valueOf(1).equals(pageId)) {
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("music_ranklist_enter").add("rank_id", pageId));
            } else if (String.valueOf(3).equals(pageId)) {
                ReportManager.getInstance().reportEventToBeacon("music_genre_enter");
            } else if (String.valueOf(4).equals(pageId)) {
                ReportManager.getInstance().reportEventToBeacon("music_scenario_enter");
            } else if (String.valueOf(2).equals(pageId) || String.valueOf(5).equals(pageId) || String.valueOf(6).equals(pageId)
                    || String.valueOf(7).equals(pageId) || String.valueOf(8).equals(pageId) || String.valueOf(9).equals(pageId)
                    || String.valueOf(10).equals(pageId)) {
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("music_sortlist_enter").add("category_id", pageId));
            }
        }
    }
}
