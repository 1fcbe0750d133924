/*
 * Lets the user search music and pick a result as an alarm bell. Until a search runs, the list
 * shows hot keyword tags in a header; a search swaps the RecyclerView to a paged result adapter.
 * Requests go out through MediaPlayerManager, and answers come back as EventBus events on the main
 * thread. pendingSearchCount and staleSearchCount drop answers that belong to a superseded search,
 * and pageNo advances only on accepted pages. setBellList must be called before an add succeeds,
 * because onAddBellEvent reads and extends that shared list before popping back.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.fragment.search.SearchHistoryAdapter;
import com.tencent.mia.homevoiceassistant.activity.fragment.search.SearchTagAdapter;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.eventbus.AddBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.AuditionBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.HotKeywordsEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSearchEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StopAuditionBellEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.MiaSearchMusicBar;
import com.tencent.mia.homevoiceassistant.ui.flowTag.FlowTagLayout;
import com.tencent.mia.homevoiceassistant.ui.flowTag.OnTagClickListener;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.Bell;
import jce.mia.BellList;
import jce.mia.DomainSearchResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMusicFragment extends BackHandleFragment {

    private final String TAG = SearchMusicFragment.class.getSimpleName();
    private MiaLayout miaLayout;
    private TextView hotKeywordTitle;
    private SearchMusicResultAdapter searchMusicResultAdapter;
    private LoadMoreWrapper mLoadMoreWrapper;
    private SearchHistoryAdapter mAdapter;
    private HeaderAndFooterWrapper mWrapperAdapter;
    private RecyclerView mRecyclerView;
    private View loadMoreView;
    //返回的数据集
    private ArrayList<DomainSearchResult> dataList = new ArrayList<>();
    private MiaSearchMusicBar miaSearchMusicBar;
    private FlowTagLayout mFlowTagLayout;
    private SearchTagAdapter mSearchTagAdapter;
    private ArrayList<String> hotKeywordList;
    private String searchKeyWord;
    /**
     * Index of the next page to request: sendSearchReq resets it to 0, and only a successful
     * answer increments it, so 0 means the first page of the current keyword is still awaited.
     */
    private int pageNo = 0;
    /**
     * Also the threshold in setLoadMoreView: a total count at or below 20 never shows the
     * load-more footer.
     */
    private int pageSize = 20;
    /**
     * Delayed save of the search word, kept so a later edit or onDestroyView can cancel it.
     */
    private Runnable runnable;
    private BellList bellList;
    // Search requests sent but not yet answered, and how many of those answers belong to an
    // earlier search and are to be dropped.
    private int pendingSearchCount = 0;
    /**
     * Example: searches A and B are sent, so pending is 2 and stale is 1; search C then sets stale
     * to 2, so A's and B's answers are dropped and C's is shown.
     */
    private int staleSearchCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_music, container, false);
    }

    @Override
    public String getReportPageName() {
        return "alarm_bell_search_music";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        // Registered after initView because the sticky MusicStatusEvent may be delivered during
        // register, and its handler needs mLoadMoreWrapper.
        EventBus.getDefault().register(this);
        // dataList is a fragment field and outlives a recreated view, so hot keywords are only
        // fetched when no results are kept.
        if (dataList.size() <= 0) {
            reqHotKeyword();
        }
        miaSearchMusicBar.setSearchHintText(getString(R.string.search_music_hint));
        isShowSmartBar = false;
    }

    //记录原来的铃声列表,用于查询时判断是否重复
    public void setBellList(BellList bellList) {
        this.bellList = bellList;
    }

    private void reqHotKeyword() {
        // The spinner appears only when no keywords are cached, so existing tags stay visible
        // during a refresh.
        if (hotKeywordList == null || hotKeywordList.size() <= 0) {
            miaLayout.showLoading();
        }
        // The answer arrives as a HotKeywordsEvent.
        MediaPlayerManager.getSingleton().reqHotKeyword(1);
    }

    private void initView(View view) {
        initActionBar(view);
        View headView = initHeadView();
        miaLayout = view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                // Retry re-sends the current input as a new search; false makes the word save
                // after a delay instead of at once.
                sendSearchReq(false);
            }
        });
        searchMusicResultAdapter = new SearchMusicResultAdapter(mContext);
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
        mLoadMoreWrapper = new LoadMoreWrapper(searchMusicResultAdapter);
        // pageNo has already advanced past the last accepted page, so this requests the next one
        // for the kept searchKeyWord.
        mLoadMoreWrapper.setOnLoadMoreListener(() -> {
            loadMoreView.setVisibility(View.VISIBLE);
            reqSearchData(searchKeyWord);
        });
        mAdapter = new SearchHistoryAdapter();
        mAdapter.setDataList(null);
        // mWrapperAdapter is the idle-state adapter, and its header holds the hot keyword tags.
        mWrapperAdapter = new HeaderAndFooterWrapper(mAdapter);
        mWrapperAdapter.addHeaderView(headView);
        mRecyclerView = view.findViewById(R.id.content);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));
        // Restores results kept from an earlier view of this fragment.
        if (dataList.size() > 0) {
            searchMusicResultAdapter.setDataList(dataList);
            mRecyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            mRecyclerView.setAdapter(mWrapperAdapter);
        }
    }

    private void sendSearchReq(boolean isSaveSearchWord) {
        searchKeyWord = miaSearchMusicBar.getSearchInputResult();
        // Empty input returns before any state changes, so no request is counted.
        if (TextUtils.isEmpty(searchKeyWord)) {
            return;
        }
        // true saves the word now; false schedules a save in 3000 ms, which onTextChanged cancels
        // if the input changes first.
        if (isSaveSearchWord) {
            PreferenceHelper.getSingleton(mContext).saveSearchWord(searchKeyWord);
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    PreferenceHelper.getSingleton(mContext).saveSearchWord(searchKeyWord);
                }
            };
            TaskExcutor.executeOnUiThread(runnable, 3000L);
        }
        // Every request still unanswered is marked stale, so late pages of an earlier keyword
        // cannot mix into the new results.
        staleSearchCount = pendingSearchCount;
        // Page 0 makes onMusicSearchEvent replace dataList rather than append to it.
        pageNo = 0;
        reqSearchData(searchKeyWord);
    }

    private void reqSearchData(String keyword) {
        Log.d(TAG, "reqSearchData keyword = " + keyword);
        // Counted before sending, so each answer in onMusicSearchEvent can balance one increment,
        // load-more pages included.
        pendingSearchCount++;
        MediaPlayerManager.getSingleton().reqGlobalSearch(getSearchType(), keyword, pageNo, pageSize);
    }

    // 搜索的domain类型
    private ArrayList<Integer> getSearchType() {
        ArrayList<Integer> list = new ArrayList<>();
        // Only one domain is requested, which suits paging: appends touch only dataList.get(0),
        // and setLoadMoreView pages only single-result answers.
        list.add(1);
        return list;
    }

    /**
     * Sticky, so the last posted status is also delivered at registration and the rows redraw
     * right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        Log.d(TAG, "onPlayStatusChanged");
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditionMusic(AuditionBellEvent event) {
        Log.d(TAG, "AuditionBellEvent code = " + event.errorCode);
        // On failure the adapter's click state is cleared before the redraw.
        if (event.errorCode != 0) {
            searchMusicResultAdapter.clearClickStatus();
        }
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBellEvent(AddBellEvent event) {
        // Failure leaves the page open; success updates the shared list and returns to the
        // previous screen.
        if (event.errorCode == 0) {
            Log.d(TAG, "add bell success ");
            //如果已有此铃声,则不用添加到原列表
            if (!isExistedBell()) {
                //缓存原列表数据
                bellList.list.add(0, AlarmRingManager.getSingleton().getCurrentAlarmRing());
            }
            fragmentManager.popBackStack();
        }
    }

    /**
     * 判断曲子是否已经添加过了
     */
    private boolean isExistedBell() {
        // Matched by id with equals, so any stored bell with the same id counts as present.
        Bell currentRing = AlarmRingManager.getSingleton().getCurrentAlarmRing();
        for (Bell bell : bellList.list) {
            if (bell.id.equals(currentRing.id)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopAuditionBellEvent(StopAuditionBellEvent event) {
        Log.d(TAG, "onStopAuditionBellEvent code = " + event.errorCode);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotKeywordsEvent(HotKeywordsEvent event) {
        // Loading ends for every result code; both error branches hide the title the same way.
        miaLayout.showResult();
        if (event.errorCode == 0) {
            hotKeywordTitle.setVisibility(View.VISIBLE);
            // Kept so a tag click can map its position back to the keyword text.
            hotKeywordList = event.list;
            mSearchTagAdapter.setDataList(event.list);
        } else if (event.errorCode == -1) {
            hotKeywordTitle.setVisibility(View.GONE);
        } else {
            hotKeywordTitle.setVisibility(View.GONE);
        }
    }

    private View initHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_search_header_music, null);
        hotKeywordTitle = headView.findViewById(R.id.search_tag_title);
        mFlowTagLayout = headView.findViewById(R.id.flow_tag);
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The position indexes the same list that was given to mSearchTagAdapter, so the
                // indices line up.
                String keyword = hotKeywordList.get(position);
                miaSearchMusicBar.setSearchInput(keyword);
                miaLayout.showLoading();
                // A tag search saves its keyword at once.
                sendSearchReq(true);
                hideSystemKeyBoard(miaSearchMusicBar);
            }
        });
        mSearchTagAdapter = new SearchTagAdapter(mContext);
        mFlowTagLayout.setAdapter(mSearchTagAdapter);
        return headView;
    }

    private void initActionBar(View view) {
        miaSearchMusicBar = view.findViewById(R.id.mia_action_bar);
        miaSearchMusicBar.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).onBackPressed();
                hideSystemKeyBoard(miaSearchMusicBar);
            }
        });
        miaSearchMusicBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action triggers a search; returning false keeps the editor's
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyWord = miaSearchMusicBar.getSearchInputResult();
                    if (!TextUtils.isEmpty(searchKeyWord)) {
                        miaLayout.showLoading();
                        sendSearchReq(true);
                        hideSystemKeyBoard(miaSearchMusicBar);
                    }
                }
                return false;
            }
        });
        miaSearchMusicBar.addSearchInputTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit cancels a pending delayed save, so a retried keyword is saved only if
                // the input stays unchanged for 3 s.
                if (runnable != null) {
                    TaskExcutor.removeTask(runnable);
                    runnable = null;
                }
                // Whitespace-only input counts as empty.
                if (s.toString().trim().length() > 0) {
                    miaSearchMusicBar.setSearchClearBtnVisibility(true);
                } else {
                    //输入清空时恢复热词列表
                    searchKeyWord = null;
                    miaLayout.showResult();
                    miaSearchMusicBar.setSearchClearBtnVisibility(false);
                    mRecyclerView.setAdapter(mWrapperAdapter);
                    reqHotKeyword();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSearchEvent(MusicSearchEvent event) {
        // Every answer, current or stale, is balanced here, and the count never drops below zero.
        if (pendingSearchCount > 0) pendingSearchCount--;
        if (staleSearchCount > 0) {
            staleSearchCount--;
            return;
        }
        if (TextUtils.isEmpty(searchKeyWord)) {
            return;
        }
        if (event.errorCode == 0) {
            miaLayout.showResult();
            // Page 0 replaces dataList and switches adapters. Later pages append the first
            // result's records into dataList.get(0); for example, 20 records plus 20 more gives
            // 40.
            if (pageNo == 0) {
                dataList.clear();
                mRecyclerView.setAdapter(mLoadMoreWrapper);
                dataList.addAll(event.list);
            } else {
                DomainSearchResult domainSearchResult = dataList.get(0);
                domainSearchResult.records.addAll(event.list.get(0).records);
            }
            searchMusicResultAdapter.setDataList(dataList);
            mLoadMoreWrapper.notifyDataSetChanged();
            // Runs before pageNo++, while dataList already holds the merged records.
            setLoadMoreView(event.list);
            pageNo++;
        } else if (event.errorCode == -1) {
            if (pageNo == 0) {
                miaLayout.setNothingTip(getString(R.string.no_search_result, searchKeyWord));
                miaLayout.showNothing();
                dataList.clear();
            }
            mLoadMoreWrapper.setLoadMoreView(null);
            loadMoreView.setVisibility(View.GONE);
        } else {
            // Other errors show the network error view on the first page; on a later page the
            // footer stays attached and is only hidden.
            if (pageNo == 0) {
                miaLayout.showNetError();
                dataList.clear();
            }
            loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Stops any audition playback when the screen leaves view.
        AlarmRingManager.getSingleton().stopAuditionBell();
        super.onStop();
    }

    /**
     * With count 45, the pages hold 20, 40 and 45 records: the footer stays after 20 and 40 and is
     * removed once 45 <= 45; a count of 18 removes it at once, and multi-result answers never
     * page.
     */
    private void setLoadMoreView(ArrayList<DomainSearchResult> list) {
        if (list.size() == 1) {
            DomainSearchResult result = dataList.get(0);
            Log.d(TAG, "result.count = " + result.count + " result.records.size = " + result.records.size());
            if (result.count <= pageSize) {
                mLoadMoreWrapper.setLoadMoreView(null);
            } else if (result.count <= result.records.size()) {
                mLoadMoreWrapper.setLoadMoreView(null);
            } else {
                // The footer is set only when hasUpLoadMore reports false, so it is not attached
                // again while already in place.
                if (!mLoadMoreWrapper.hasUpLoadMore()) {
                    mLoadMoreWrapper.setLoadMoreView(loadMoreView);
                }
            }
        } else {
            mLoadMoreWrapper.setLoadMoreView(null);
        }
    }

    public void hideSystemKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so that view must be attached.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        // Cancels the delayed save so it does not run after the view is gone.
        if (runnable != null) {
            TaskExcutor.removeTask(runnable);
        }
        // Reset so a recreated view starts with no requests counted as pending or stale.
        pendingSearchCount = 0;
        staleSearchCount = 0;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
