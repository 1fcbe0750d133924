/*
 * Runs a search screen for media content. Typed queries, hot-keyword tags and history entries all
 * go through sendSearchReq to reqSearchData, which asks MediaPlayerManager for a paged global
 * search; the answers come back as EventBus events handled on the main thread. The RecyclerView
 * switches between two adapters: the header and history wrapper while there is no query, and the
 * load-more wrapper over search results once an answer arrives. pageNo, searchKeyWord and the
 * pending and stale counters are shared by the request side and onMusicSearchEvent, and they
 * decide whether an answer replaces the list, appends a page or is dropped. Events are received
 * only between register in onViewCreated and unregister in onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.HotKeywordsEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSearchEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.MiaSearchActionBar;
import com.tencent.mia.homevoiceassistant.ui.flowTag.FlowTagLayout;
import com.tencent.mia.homevoiceassistant.ui.flowTag.OnTagClickListener;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.DomainSearchResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BackHandleFragment {

    private static final String TAG = SearchFragment.class.getSimpleName();
    private static final String CONTENT_TYPE_KEY = "content_type";
    private static final String SOURCE_PAGE = "source_page";
    /**
     * Index of the next page to request; sendSearchReq resets it to 0 and only a successful answer
     * increments it.
     */
    private int pageNo = 0;
    /**
     * Items per page, sent with every request and also used by setLoadMoreView as the paging
     * threshold.
     */
    private int pageSize = 20;

    /**
     * Footer inflated once and reused; it is attached to or detached from mLoadMoreWrapper
     * depending on whether more records remain.
     */
    private View loadMoreView;
    private RecyclerView mRecyclerView;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Wraps the history adapter with the hot-keyword and history header as its first row.
     */
    private HeaderAndFooterWrapper mWrapperAdapter;
    private TextView hotKeywordTitle, searchHistoryTitle, mClearHistoryBtn;

    private SearchResultAdapter searchResultAdapter;
    private SearchHistoryAdapter mAdapter;
    private FlowTagLayout mFlowTagLayout;
    private SearchTagAdapter mSearchTagAdapter;
    private MiaLayout miaLayout;
    /**
     * The switches below also handle 0 for all, 6 for news, and 7 to 9, which share one
     * audio-program label.
     */
    private int contentType;// 内容类型 1:歌曲、2:故事、3:图书、4:相声
    private MiaSearchActionBar miaSearchActionBar;
    /**
     * Replaced by each successful HotKeywordsEvent and indexed by tag position when a hot keyword
     * is tapped.
     */
    private ArrayList<String> hotKeywordList;
    /**
     * Initialized with the fragment, not the view, so results outlive view recreation;
     * onViewCreated and initView check its size to decide whether to restore them.
     */
    private ArrayList<DomainSearchResult> dataList = new ArrayList<>();
    /**
     * Stays empty when no argument was given, and every report helper then skips sending.
     */
    private String sourcePage = "";
    /**
     * Set to null when the input is cleared, which makes onMusicSearchEvent ignore late answers.
     */
    private String searchKeyWord;
    private View dividerLine;
    /**
     * Pending delayed history save; it is cancelled by any text edit and by onDestroyView.
     */
    private Runnable runnable;
    // Search requests sent but not yet answered, and how many of those answers belong to an
    // earlier search and are to be dropped.
    private int pendingSearchCount = 0;
    private int staleSearchCount = 0;

    /**
     * Filled with type rows only the first time it is opened.
     */
    private LinearLayout searchTypeContainer;


    /**
     * @param contentType 内容类型 1:歌曲、2:故事、3:图书、4:相声
     */
    public static SearchFragment newInstance(int contentType, String sourcePage) {
        // Stores the arguments in a Bundle so they survive fragment recreation; onCreate reads
        // them back.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt(CONTENT_TYPE_KEY, contentType);
        args.putString(SOURCE_PAGE, sourcePage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments contentType stays 0, which the switches treat as all, and sourcePage
        // stays empty.
        if (getArguments() != null) {
            contentType = getArguments().getInt(CONTENT_TYPE_KEY);
            sourcePage = getArguments().getString(SOURCE_PAGE);
        }
        isShowSmartBar = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen is reported again.
        reportSearchEnter(sourcePage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must exist before registering, because the sticky MusicStatusEvent can be
        // delivered right away and touches mLoadMoreWrapper.
        initView(view);
        EventBus.getDefault().register(this);
        // Hot keywords are requested only when no results were kept, so restored results are not
        // covered by the loading state.
        if (dataList.size() <= 0) {
            reqHotKeyword(contentType);
        }
        // For example, contentType 2 labels the type button with R.string.story.
        miaSearchActionBar.setSearchTypeBtnText(getString(getSearchMediaTypeToText()));
    }

    private void initView(View view) {
        initActionBar(view);
        View headView = initHeadView();

        searchTypeContainer = (LinearLayout) view.findViewById(R.id.search_type_container);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.content);
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // Retry uses sendSearchReq(false), so the keyword reaches history only after the delay.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                sendSearchReq(false);
            }
        });

        searchResultAdapter = new SearchResultAdapter(mContext, this, true);

        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
        mLoadMoreWrapper = new LoadMoreWrapper(searchResultAdapter);
        // Load-more requests reuse the current pageNo without resetting it, so the answer is
        // appended as the next page.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreView.setVisibility(View.VISIBLE);
                reqSearchData(searchKeyWord);
            }
        });

        //历史搜索记录的Adapter
        mAdapter = new SearchHistoryAdapter();

        ArrayList<String> historySearchList = PreferenceHelper.getSingleton(mContext)
                .getHistorySearchWord();

        // Needs the header views, which is why initHeadView runs before this; a non-empty list
        // shows the history title, clear button and divider, and null or empty hides them.
        hideSearchHistory(historySearchList);

        // A tapped history entry goes through the same path as a submitted query with an immediate
        // save; the reported position is 1-based, so the first row reports 1.
        mAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String word, int position) {
                // 搜索框显示word
                miaSearchActionBar.setSearchInput(word);
                // 展示loading界面
                miaLayout.showLoading();
                // 请求搜索结果
                sendSearchReq(true);
                // 隐藏键盘
                hideSystemKeyBoard(miaSearchActionBar);

                //上报
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_search_history").add("sourcepage_id", sourcePage).add("position_id", position + 1));
            }
        });
        mAdapter.setOnItemDeleteClickListener(new SearchHistoryAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(String word, int position) {
                // deleteSearchWord returns the remaining list, which drives both the header
                // visibility and the adapter; the wrapper is notified because it owns the row
                // positions, header included.
                ArrayList<String> list = PreferenceHelper.getSingleton(mContext)
                        .deleteSearchWord(word);
                hideSearchHistory(list);
                mAdapter.setDataList(list);
                mWrapperAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setDataList(historySearchList);

        mWrapperAdapter = new HeaderAndFooterWrapper(mAdapter);
        mWrapperAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));

        // When the view is rebuilt with kept results, they are rebound with the saved keyword;
        // otherwise the history and hot-keyword list is shown.
        if (dataList.size() > 0) {
            searchResultAdapter.setDataList(dataList, searchKeyWord);
            mRecyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            mRecyclerView.setAdapter(mWrapperAdapter);
        }
    }

    private void hideSearchHistory(ArrayList historySearchList) {
        if (historySearchList != null && historySearchList.size() > 0) {
            searchHistoryTitle.setVisibility(View.VISIBLE);
            mClearHistoryBtn.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        } else {
            searchHistoryTitle.setVisibility(View.GONE);
            mClearHistoryBtn.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

    }

    private void initActionBar(View view) {
        miaSearchActionBar = (MiaSearchActionBar) view.findViewById(R.id.mia_action_bar);

        // The hint is derived as contentType, then label resource, then label text, then hint; for
        // example, 4 gives the crosstalk label and so search_hint_crosstalk.
        miaSearchActionBar.setSearchHintText(getSearchTextToSearchHint(getString(getSearchMediaTypeToText())));

        // Cancel casts mContext to Activity, so the host must be one, and it hides the keyboard
        // with the action bar's window token after the back press.
        miaSearchActionBar.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).onBackPressed();
                hideSystemKeyBoard(miaSearchActionBar);

                reportEventToBeacon("click_search_cancel_homepage");
            }
        });

        miaSearchActionBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and returning false in every case leaves the
                // editor's default action processing in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyWord = miaSearchActionBar.getSearchInputResult();
                    //空字符串
                    if (TextUtils.isEmpty(searchKeyWord)) {
                        return false;
                    } else {//非空，搜索
                        miaLayout.showLoading();
                        // True saves the keyword to history immediately.
                        sendSearchReq(true);
                        hideSystemKeyBoard(miaSearchActionBar);

                        //上报
                        ReportParams reportParams = new ReportParams("click_search_confirm").add("sourcepage_id", sourcePage).add("query", searchKeyWord);
                        ReportManager.getInstance().reportEventToBeacon(reportParams);

                    }
                }
                return false;
            }
        });
        miaSearchActionBar.addSearchInputTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 去除保存搜索词的延时任务
                if (runnable != null) {
                    // Any edit cancels a pending delayed save, so a keyword from a non-saving
                    // search (type switch or retry) reaches history only if the input stays
                    // unchanged for the delay.
                    TaskExcutor.removeTask(runnable);
                    runnable = null;
                }

                // Trimmed here, so input of only spaces takes the empty branch and resets the
                // screen.
                if (s.toString().trim().length() > 0) {
                    Log.d(TAG, "s = " + s);
                    miaSearchActionBar.setSearchClearBtnVisibility(true);

                } else {
                    // Clearing the keyword makes late search answers be dropped; history is
                    // reloaded, the history adapter is reattached and hot keywords are requested
                    // again.
                    searchKeyWord = null;
                    miaLayout.showResult();
                    miaSearchActionBar.setSearchClearBtnVisibility(false);
                    ArrayList<String> historySearchList = PreferenceHelper.getSingleton(mContext)
                            .getHistorySearchWord();
                    hideSearchHistory(historySearchList);
                    mAdapter.setDataList(historySearchList);
                    mRecyclerView.setAdapter(mWrapperAdapter);
                    reqHotKeyword(contentType);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        miaSearchActionBar.setSearchTypeBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEventToBeacon("click_search_types");
                TextView view = (TextView) v;
                // isShown also checks ancestors; each toggle swaps the arrow drawable between down
                // and up.
                if (searchTypeContainer.isShown()) {
                    searchTypeContainer.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_search_down);
                    // setCompoundDrawables draws using the drawable's own bounds, so without
                    // setBounds the icon would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//need
                    view.setCompoundDrawables(null, null, drawable, null);
                } else {
                    searchTypeContainer.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_search_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//need
                    view.setCompoundDrawables(null, null, drawable, null);
                    if (searchTypeContainer.getChildCount() <= 0) {
                        generateSearchType(view);
                    }
                }


            }
        });
    }

    /**
     * Maps contentType to its label resource; 7, 8 and 9 share the audio-program label, and
     * unknown values fall back to the same label as 0.
     */
    private int getSearchMediaTypeToText() {
        switch (contentType) {
            case 0://全部
                return R.string.select_all;
            case 1://单曲
                return R.string.music;
            case 2://故事
                return R.string.story;
            case 3://图书
                return R.string.book;
            case 4://相声
                return R.string.crosstalk;
            case 6://新闻
                return R.string.news;
            case 7:
            case 8:
            case 9:
                return R.string.audio_program;


            default:
                return R.string.select_all;
        }
    }

    /**
     * Reverse mapping by comparing against localized labels; audio program always maps to 7, so a
     * fragment started with 8 that reselects it gets 7, which differs and triggers a new search;
     * unmatched text gives 0.
     */
    private int getSearchTextToMediaType(String searchText) {
        if (getString(R.string.select_all).equals(searchText)) {
            return 0;
        } else if (getString(R.string.music).equals(searchText)) {
            return 1;
        } else if (getString(R.string.story).equals(searchText)) {
            return 2;
        } else if (getString(R.string.book).equals(searchText)) {
            return 3;
        } else if (getString(R.string.crosstalk).equals(searchText)) {
            return 4;
        } else if (getString(R.string.news).equals(searchText)) {
            return 6;
        } else if (getString(R.string.audio_program).equals(searchText)) {
            return 7;
        } else {
            //默认
            return 0;
        }
    }

    /**
     * Chooses the hint by the same label comparisons; unmatched text gets the all hint.
     */
    private String getSearchTextToSearchHint(String searchText) {
        if (getString(R.string.select_all).equals(searchText)) {
            return getString(R.string.search_hint_all);
        } else if (getString(R.string.music).equals(searchText)) {
            return getString(R.string.search_hint_music);
        } else if (getString(R.string.story).equals(searchText)) {
            return getString(R.string.search_hint_kids);
        } else if (getString(R.string.book).equals(searchText)) {
            return getString(R.string.search_hint_audio_book);
        } else if (getString(R.string.crosstalk).equals(searchText)) {
            return getString(R.string.search_hint_crosstalk);
        } else if (getString(R.string.news).equals(searchText)) {
            return getString(R.string.search_hint_news);
        } else if (getString(R.string.audio_program).equals(searchText)) {
            return getString(R.string.search_hint_audio_program);
        } else {
            return getString(R.string.search_hint_all);
        }
    }


    /**
     * Adds one 58dp row per entry of R.array.search_type; the entries must equal the label strings
     * used by the mappings, or they resolve to 0 and "all".
     */
    private void generateSearchType(final TextView view) {
        String[] stringArray = getResources().getStringArray(R.array.search_type);
        for (final String type : stringArray) {
            View searchTypeItem = LayoutInflater.from(mContext).inflate(R.layout.search_type_item, null);
            TextView titleTv = (TextView) searchTypeItem.findViewById(R.id.title);
            titleTv.setText(type);
            searchTypeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    miaSearchActionBar.setSearchTypeBtnText(type);
                    searchTypeContainer.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_search_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//need
                    view.setCompoundDrawables(null, null, drawable, null);
                    int searchTextToMediaType = getSearchTextToMediaType(type);
                    // Only a real change of type re-searches the current input with a delayed
                    // save, or reloads hot keywords when the input is empty; the hint follows, and
                    // the report is sent either way.
                    if (searchTextToMediaType != contentType) {
                        contentType = searchTextToMediaType;
                        searchKeyWord = miaSearchActionBar.getSearchInputResult();
                        if (!TextUtils.isEmpty(searchKeyWord)) {
                            sendSearchReq(false);
                        } else {
                            reqHotKeyword(contentType);
                        }
                        miaSearchActionBar.setSearchHintText(getSearchTextToSearchHint(type));
                    }

                    reportEventToBeacon("click_search_choosetype", getSearchTextToMediaTypeForReport(type));
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelTool.dip2px(mContext, 58));
            searchTypeContainer.addView(searchTypeItem, params);

        }
    }

    //保存历史纪录(立即或延时)，以及请求搜索
    private void sendSearchReq(boolean saveSearchWord) {
        // 获取当前显示的searchkeyword
        searchKeyWord = miaSearchActionBar.getSearchInputResult();

        //空字符串
        if (TextUtils.isEmpty(searchKeyWord)) {
            // Empty input does nothing: no save, no request, and pageNo and the counters are left
            // as they are.
            return;
        }

        if (saveSearchWord) {
            //立即保存历史纪录
            PreferenceHelper.getSingleton(mContext).saveSearchWord(searchKeyWord);
        } else {
            //延时保存搜索纪录
            runnable = new Runnable() {
                @Override
                public void run() {
                    PreferenceHelper.getSingleton(mContext).saveSearchWord(searchKeyWord);
                }
            };
            // Runs on the UI thread after 3000 ms and reads the searchKeyWord field when it runs,
            // so it saves whatever keyword is current then.
            TaskExcutor.executeOnUiThread(runnable, 3000);
        }

        // Resetting pageNo makes onMusicSearchEvent treat the answer as a new first page; answers
        // to requests still in flight are dropped.
        staleSearchCount = pendingSearchCount;
        pageNo = 0;
        // For example, with two page requests in flight, stale becomes 2 and this request raises
        // pending to 3; the first two answers are dropped and the third is handled as page 0.
        reqSearchData(searchKeyWord);

    }

    // 创建head View 显示热词和历史记录
    private View initHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_header, null);
        hotKeywordTitle = (TextView) headView.findViewById(R.id.search_tag_title);
        mFlowTagLayout = (FlowTagLayout) headView.findViewById(R.id.flow_tag);
        // The position indexes hotKeywordList, the same list given to mSearchTagAdapter in
        // onHotKeywordsEvent.
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // 获取搜索热词
                String string = hotKeywordList.get(position);
                //将热词的内容显示到搜索框中
                miaSearchActionBar.setSearchInput(string);
                // 展示加载页
                miaLayout.showLoading();
                // 发送搜索热词请求
                sendSearchReq(true);
                // 隐藏输入法
                hideSystemKeyBoard(miaSearchActionBar);

                //上报
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_search_hotwords").add("sourcepage_id", sourcePage).add("query", string).add("position_id", position + 1));

            }
        });
        searchHistoryTitle = (TextView) headView.findViewById(R.id.search_history_title);
        dividerLine = headView.findViewById(R.id.divider);
        mClearHistoryBtn = (TextView) headView.findViewById(R.id.clear_history);
        mClearHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears stored history, then hides the header parts by passing null and empties
                // the adapter.
                PreferenceHelper.getSingleton(mContext).clearHistorySearchWord();
                hideSearchHistory(null);
                mAdapter.setDataList(null);
                mWrapperAdapter.notifyDataSetChanged();
            }
        });

        mSearchTagAdapter = new SearchTagAdapter(mContext);
        mFlowTagLayout.setAdapter(mSearchTagAdapter);

        return headView;
    }

    //播放状态改变刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        // Sticky, so the last posted status also arrives on register; every row of the result
        // wrapper is rebound.
        Log.d(TAG, "onPlayStatusChanged");
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    //收到搜索结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSearchEvent(MusicSearchEvent event) {
        // Pending is decremented first for every answer, stale ones included; both counters never
        // go below 0.
        if (pendingSearchCount > 0) pendingSearchCount--;
        if (staleSearchCount > 0) {
            staleSearchCount--;
            return;
        }
        // An answer that arrives after the input was cleared leaves the history view untouched.
        if (TextUtils.isEmpty(searchKeyWord)) return;

        // 0 means results, -1 means nothing found, and any other code is treated as a failure.
        if (event.errorCode == 0) {
            miaLayout.showResult();
            // The first page replaces dataList and swaps in the result adapter; later pages append
            // the first group's records of the answer to the first stored group, for example 20
            // plus 20 gives 40 records.
            if (pageNo == 0) {
                dataList.clear();
                mRecyclerView.setAdapter(mLoadMoreWrapper);
                dataList.addAll(event.list);
            } else {
                DomainSearchResult result = dataList.get(0);
                result.records.addAll(event.list.get(0).records);
            }
            searchResultAdapter.setDataList(dataList, searchKeyWord);
            mLoadMoreWrapper.notifyDataSetChanged();
            setLoadMoreView(event.list);
            // Incremented only on success, so a failed page is requested again with the same
            // pageNo on the next load-more.
            pageNo++;
        } else if (event.errorCode == -1) {
            // Nothing found on the first page shows the empty tip with the keyword; on a later
            // page it only removes the footer, which ends paging.
            if (pageNo == 0) {
                miaLayout.setNothingTip(getString(R.string.no_search_result, searchKeyWord));
                miaLayout.showNothing();
                dataList.clear();
            }
            mLoadMoreWrapper.setLoadMoreView(null);
            loadMoreView.setVisibility(View.GONE);


        } else {
            // A failure on the first page shows the network error with its retry; on later pages
            // the footer is hidden but stays attached.
            if (pageNo == 0) {
                miaLayout.showNetError();
                dataList.clear();
            }
            loadMoreView.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps a footer only for a single-group answer whose total count exceeds pageSize and exceeds
     * the records held. For example, count 45 keeps it after 20 and 40 records and removes it at
     * 45; count 15 never gets one, and multi-group answers are not paged.
     */
    private void setLoadMoreView(ArrayList<DomainSearchResult> list) {
        if (list.size() == 1) {
            DomainSearchResult result = dataList.get(0);
            Log.d(TAG, "result.count = " + result.count + " result.records.size = " + result.records.size());
            if (result.count > pageSize) {
                if (result.count > result.records.size()) {
                    if (!mLoadMoreWrapper.hasUpLoadMore()) {
                        mLoadMoreWrapper.setLoadMoreView(loadMoreView);
                    }
                } else {
                    mLoadMoreWrapper.setLoadMoreView(null);
                }
            } else {
                mLoadMoreWrapper.setLoadMoreView(null);
            }
        } else {
            mLoadMoreWrapper.setLoadMoreView(null);
        }

    }

    //收到当前媒体类型的热词
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotKeywordsEvent(HotKeywordsEvent event) {
        // Always ends the loading state started by reqHotKeyword; both error branches hide the
        // hot-keyword title and tags.
        miaLayout.showResult();
        if (event.errorCode == 0) {
            hotKeywordTitle.setVisibility(View.VISIBLE);
            mFlowTagLayout.setVisibility(View.VISIBLE);
            hotKeywordList = event.list;
            mSearchTagAdapter.setDataList(event.list);
        } else if (event.errorCode == -1) {
            hotKeywordTitle.setVisibility(View.GONE);
            mFlowTagLayout.setVisibility(View.GONE);
        } else {
            hotKeywordTitle.setVisibility(View.GONE);
            mFlowTagLayout.setVisibility(View.GONE);
        }
    }

    private void reqHotKeyword(int contentType) {

        // Loading is shown only when no tags are cached, so a refresh keeps the old tags visible.
        if (hotKeywordList == null || hotKeywordList.size() <= 0) {
            miaLayout.showLoading();
        }
        // Unknown content types map to -1, which is passed on unchanged.
        int mediaType = getMediaTypeFromContentType(contentType);
        MediaPlayerManager.getSingleton().reqHotKeyword(mediaType);//请求热词
    }


    //由内容类型得到请求热词需要的MediaType
    private int getMediaTypeFromContentType(int contentType) {
        // Request media type per content type: news 6 becomes 8, and 7 to 9 become 11.
        switch (contentType) {
            case 0://全部
                return 0;
            case 1://单曲
                return 1;
            case 2://故事
                return 2;
            case 3://图书
                return 3;
            case 4://相声
                return 4;
            case 6://新闻
                return 8;
            case 7:
            case 8:
            case 9:
                return 11;

            default:
                return -1;
        }

    }

    //搜索
    private void reqSearchData(String keyword) {
        Log.d(TAG, "reqSearchData keyword = " + keyword);
        // Counted per request, load-more included, and matched by the decrement in
        // onMusicSearchEvent.
        pendingSearchCount++;
        MediaPlayerManager.getSingleton().reqGlobalSearch(getSearchType(), keyword, pageNo, pageSize);
    }

    //搜索类型
    private ArrayList<Integer> getSearchType() {
        ArrayList<Integer> stringArrayList = new ArrayList<>();
        Log.d(TAG, "contentType = " + contentType);
        switch (contentType) {
            case 0://全部
                stringArrayList.add(1);
                stringArrayList.add(2);
                stringArrayList.add(10);
                stringArrayList.add(3);
                stringArrayList.add(4);
                stringArrayList.add(7);
                stringArrayList.add(5);
                stringArrayList.add(9);
                stringArrayList.add(8);
                stringArrayList.add(11);
                break;

            case 1://单曲
                stringArrayList.add(1);
                break;

            case 3://图书
                stringArrayList.add(3);
                break;

            case 4://相声
                stringArrayList.add(4);
                stringArrayList.add(7);
                stringArrayList.add(5);
                stringArrayList.add(9);
                break;

            case 2://故事
                stringArrayList.add(2);
                stringArrayList.add(10);
                break;

            case 6: //新闻
                stringArrayList.add(8);
                break;

            case 7:
            case 8:
            case 9:
                stringArrayList.add(11);
                break;

        }
        return stringArrayList;
    }

    public void hideSystemKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token with no flags.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    // 移除Runnable
    @Override
    public void onDestroyView() {
        // Removes the pending save. The counters are reset because after unregistering the answers
        // to in-flight requests are never received, so a rebuilt view starts counting from zero.
        if (runnable != null) {
            TaskExcutor.removeTask(runnable);
        }
        pendingSearchCount = 0;
        staleSearchCount = 0;
        // Unregistered before super so no event touches views while they are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public String getReportPageName() {
        return "search";
    }


    public void reportSearchEnter(String sourcePage) {
        // Reports only with a source page; otherwise it logs an error instead.
        if (!TextUtils.isEmpty(sourcePage)) {
            ReportParams reportParams = new ReportParams("search_enter").add("sourcepage_id", sourcePage);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        } else {
            Log.e(TAG, "reportSearchEnter: sourcePage is null, check why ???????????");
        }
    }

    private void reportEventToBeacon(String beaconId) {
        // Skipped when sourcePage is empty; the overload below also adds the selected type.
        if (!TextUtils.isEmpty(sourcePage)) {
            ReportParams reportParams = new ReportParams(beaconId).add("sourcepage_id", sourcePage);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        }
    }

    private void reportEventToBeacon(String beaconId, String type) {
        if (!TextUtils.isEmpty(sourcePage)) {
            ReportParams reportParams = new ReportParams(beaconId).add("sourcepage_id", sourcePage).add("selectedtype_id", type);
            ReportManager.getInstance().reportEventToBeacon(reportParams);
        }
    }

    /**
     * Report labels for each type; the story label reports "children", and unmatched text reports
     * "all".
     */
    private String getSearchTextToMediaTypeForReport(String searchText) {
        if (getString(R.string.select_all).equals(searchText)) {
            return "all";
        } else if (getString(R.string.music).equals(searchText)) {
            return "music";
        } else if (getString(R.string.story).equals(searchText)) {
            return "children";
        } else if (getString(R.string.book).equals(searchText)) {
            return "audio_book";
        } else if (getString(R.string.crosstalk).equals(searchText)) {
            return "crosstalk";
        } else if (getString(R.string.news).equals(searchText)) {
            return "news";
        } else if (getString(R.string.audio_program).equals(searchText)) {
            return "audio_program";
        } else {
            //默认
            return "all";
        }
    }

}
