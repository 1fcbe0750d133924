/*
 * A search page that shows more results for a single media domain, starting from a first result
 * passed in the arguments, and lets the user search again or load further pages. onCreate reads
 * the arguments and puts that result into dataList. onViewCreated builds the action bar and the
 * list, then registers for EventBus events. Requests go out through reqSearchData to
 * MediaPlayerManager, and replies come back as MusicSearchEvent. There, pageNo decides whether the
 * list is replaced or extended, and setLoadMoreView decides whether the footer shows. pageNo,
 * searchKeyWord and dataList are shared by the request path and the event path, so a new search
 * sets pageNo to 0 before it sends.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.search;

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
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSearchEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.MiaSearchActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreWrapper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.DomainSearchResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 二级搜索页
 */
public class SecondSearchFragment extends BackHandleFragment {

    private static final String DATA_KEY = "data";

    private static final String TAG = SecondSearchFragment.class.getSimpleName();
    private String searchKeyWord;

    private MiaSearchActionBar miaSearchActionBar;

    private SearchResultAdapter searchResultAdapter;

    private View loadMoreView;

    /**
     * The page to request next. It starts at 1 because page 0 came in through the arguments. A new
     * search sets it to 0 so the next reply replaces the list, and each successful reply adds one.
     */
    private int pageNo = 1;

    /**
     * The number of records asked for in each request. setLoadMoreView also uses it as the total
     * at or below which no footer is shown.
     */
    private int pageSize = 20;

    /**
     * Paging reads and extends only index 0, which holds the result from the arguments or the
     * first result of a new search.
     */
    private ArrayList<DomainSearchResult> dataList = new ArrayList<>();

    /**
     * A pending delayed save of the search word. Any text edit or destroying the view cancels it.
     */
    private Runnable runnable;

    private MiaLayout miaLayout;

    private RecyclerView recyclerView;

    private LoadMoreWrapper mLoadMoreWrapper;

    private static final String MEDIA_TYPE_KEY = "media_type";
    private static final String KEY_WORDS_KEY = "key_words";
    private static final String CONTENT_TYPE = "content_type";
    /**
     * The media domain, sent as the only domain in every request.
     */
    private int type;
    private String contentType;


    /**
     * The media type fixes which domain is queried. contentType is only passed on as a field of
     * the cancel report.
     */
    public static SecondSearchFragment newInstance(int mediaTypeKey, String keyWords, DomainSearchResult data,String contentType) {
        SecondSearchFragment fragment = new SecondSearchFragment();
        Bundle args = new Bundle();
        args.putInt(MEDIA_TYPE_KEY, mediaTypeKey);
        args.putString(KEY_WORDS_KEY, keyWords);
        args.putSerializable(DATA_KEY,data);
        args.putSerializable(CONTENT_TYPE,contentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(MEDIA_TYPE_KEY);
            searchKeyWord = getArguments().getString(KEY_WORDS_KEY);
            contentType = getArguments().getString(CONTENT_TYPE);
            // The passed result becomes index 0 of dataList, which later pages are appended to.
            DomainSearchResult data = (DomainSearchResult) getArguments().getSerializable(DATA_KEY);
            dataList.add(data);
        }

        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initActionBar(view);
        initView(view);
        // Registration comes after the views are built, because the sticky MusicStatusEvent can be
        // delivered right away and its handler uses mLoadMoreWrapper.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        miaLayout = view.findViewById(R.id.mia_layout);

        recyclerView = view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));

        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                // A retry passes false, so the search word is saved after a delay rather than at
                // once.
                sendSearchReq(false);
            }
        });

        searchResultAdapter = new SearchResultAdapter(mContext, this,false);

        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
        mLoadMoreWrapper = new LoadMoreWrapper<>(searchResultAdapter);

        // Load-more requests the current pageNo without resetting it, so pages follow on from the
        // page already shown.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreView.setVisibility(View.VISIBLE);
                reqSearchData(searchKeyWord);
            }
        });

        // The adapter gets its data before the wrapper is attached, so the first layout already
        // shows the result from the arguments.
        searchResultAdapter.setDataList(dataList, searchKeyWord);
        recyclerView.setAdapter(mLoadMoreWrapper);

        // The footer decision here is based on the total count and record count of the result from
        // the arguments.
        setLoadMoreView(dataList);
    }

    private void initActionBar(View view) {

        miaSearchActionBar = view.findViewById(R.id.mia_action_bar);

        miaSearchActionBar.setCancelBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back stack is popped twice, which removes this page and the entry beneath
                // it.
                fragmentManager.popBackStack();
                fragmentManager.popBackStack();
                hideSystemKeyBoard(miaSearchActionBar);
                ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_search_cancel_moresult")
                        .add("contenttype_id", contentType));
             }
        });

        miaSearchActionBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only the search action is handled. Returning false leaves the event to the
                // default handling, and empty input shows a tip instead of sending a request.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyWord = miaSearchActionBar.getSearchInputResult();
                    if (!TextUtils.isEmpty(searchKeyWord)) {
                        miaLayout.showLoading();
                        // A search submitted from the keyboard saves the word at once.
                        sendSearchReq(true);
                    } else {
                        miaLayout.setNothingTip(R.string.no_search_input);
                        miaLayout.showNothing();
                    }
                    hideSystemKeyBoard(miaSearchActionBar);
                }
                return false;
            }
        });
        miaSearchActionBar.addSearchInputTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit cancels a delayed save that is still pending, so a word from a retry is
                // stored only if the text stays unchanged for 3 seconds.
                if (runnable != null) {
                    TaskExcutor.removeTask(runnable);
                    runnable = null;
                }
                // The clear button is shown once the trimmed text is non-empty. Nothing here hides
                // it again.
                if (charSequence.toString().trim().length() > 0) {
                    miaSearchActionBar.setSearchClearBtnVisibility(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        miaSearchActionBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).onBackPressed();
                hideSystemKeyBoard(miaSearchActionBar);
            }
        });

        // The search box is filled with the incoming keyword so that the retry and submit paths
        // can read it back.
        miaSearchActionBar.setSearchInput(searchKeyWord);
    }

    private void sendSearchReq(boolean isSaveSearchWord) {
        // The keyword is read from the input box, not from the field. If the box is empty, the
        // method returns before anything else changes.
        searchKeyWord = miaSearchActionBar.getSearchInputResult();
        if (TextUtils.isEmpty(searchKeyWord)) {
            return;
        }

        if (isSaveSearchWord) {
            PreferenceHelper.getSingleton(mContext).saveSearchWord(searchKeyWord);
        } else {
            runnable = new Runnable() {
                @Override
                public void run() {
                    PreferenceHelper.getSingleton(mContext).saveSearchWord(searchKeyWord);
                }
            };
            // The save runs on the UI thread after 3000 ms, unless it is cancelled first.
            TaskExcutor.executeOnUiThread(runnable, 3000);
        }

        // Setting pageNo to 0 makes the next successful reply replace dataList instead of
        // appending to it.
        pageNo = 0;

        // The keyword saved to preferences in either branch is the same word that is requested
        // here.
        reqSearchData(searchKeyWord);
    }

    /**
     * Because the subscription is sticky, the latest status is delivered as soon as the fragment
     * registers. Each status change redraws every row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent musicStatusEvent) {
        Log.d(TAG, "onPlayStatusChanged");
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSearchEvent(MusicSearchEvent musicSearchEvent) {
        //网络操作是异步的，输入框没有内容时结果可能已经返回，此时不能继续更新页面
        Log.d(TAG, "searchKeyWord = " + searchKeyWord + " event.errorCode = " + musicSearchEvent.errorCode);
        if (TextUtils.isEmpty(searchKeyWord)) {
            return;
        }

        // errorCode 0 means success, -1 means there is no result, and any other value is treated
        // as a network error. On page 0 the list is replaced. On a later page, the records of the
        // first returned domain are appended to dataList index 0. For example, after the passed
        // page, the reply for page 1 adds its records and pageNo becomes 2.
        if (musicSearchEvent.errorCode == 0) {
            miaLayout.showResult();

            if (pageNo == 0) {
                dataList.clear();
                dataList.addAll(musicSearchEvent.list);
            } else {
                DomainSearchResult data = dataList.get(0);
                data.records.addAll(musicSearchEvent.list.get(0).records);
            }

            searchResultAdapter.setDataList(dataList, searchKeyWord);
            mLoadMoreWrapper.notifyDataSetChanged();
            // The footer check reads dataList index 0 after the merge, so it counts every record
            // loaded so far.
            setLoadMoreView(musicSearchEvent.list);

            pageNo++;
        } else if (musicSearchEvent.errorCode == -1) {
            // When there is no result, the footer is removed for good. On the first page of a new
            // search the page also shows an empty tip naming the keyword.
            if (pageNo == 0) {
                miaLayout.setNothingTip(getString(R.string.no_search_result, searchKeyWord));
                miaLayout.showNothing();
                dataList.clear();
            }
            mLoadMoreWrapper.setLoadMoreView(null);
            loadMoreView.setVisibility(View.GONE);
        } else {
            // On other errors, a later page only hides the loading view and keeps pageNo, so the
            // next load-more asks for the same page again.
            if (pageNo == 0) {
                miaLayout.showNetError();
                dataList.clear();
            }
            loadMoreView.setVisibility(View.GONE);
        }
    }

    private void setLoadMoreView(ArrayList<DomainSearchResult> data) {
        DomainSearchResult domainSearchResult = dataList.get(0);
        // The footer is dropped when everything fits in one page or all records are loaded. For
        // example, a count of 45 with 40 records keeps the footer, while 45 records, or a count of
        // 15, removes it.
        if (domainSearchResult.count <= pageSize || domainSearchResult.count <= domainSearchResult.records.size()) {
            mLoadMoreWrapper.setLoadMoreView(null);
            return;
        }

        // The footer is attached only when hasUpLoadMore returns false.
        if (!mLoadMoreWrapper.hasUpLoadMore()) {
            mLoadMoreWrapper.setLoadMoreView(loadMoreView);
        }
    }


    /**
     * The single domain, pageNo and pageSize go to the global search. Its reply arrives later as a
     * MusicSearchEvent on the main thread.
     */
    private void reqSearchData(String keyWord) {
        ArrayList<Integer> domains = new ArrayList<>();
        domains.add(type);
        MediaPlayerManager.getSingleton().reqGlobalSearch(domains, keyWord, pageNo, pageSize);
    }

    @Override
    public void onDestroyView() {
        // A delayed save still pending is cancelled so it cannot run after the view is gone.
        if (runnable != null) {
            TaskExcutor.removeTask(runnable);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void hideSystemKeyBoard(View v) {
        // The keyboard is hidden using the window token of the view passed in.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    
}
