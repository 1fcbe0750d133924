/*
 * Shows one of two saved media lists, selected by listType (1 for recently played, 2 for
 * favourites), and lets the user filter it by media type and start playback. Loading takes two
 * round trips through MediaPlayerManager, with answers arriving as EventBus events. onViewCreated
 * asks for the list of media types that have entries, and onMyMediaTypeEvent picks one (the saved
 * preference or the first entry) through selectMediaType. reqMediaData then fetches that type's
 * items, and onMediaListEvent fills the adapter. mediaType, dataList and the cached type event are
 * shared by these steps, and page-in/page-out reporting is driven manually whenever mediaType
 * changes.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.media;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.MediaActionListChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MediaListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MyMediaTypeEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jce.mia.SelectedListTotal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Kept as an instance across view destruction: myMediaTypeEvent, dataList and the saved scroll
 * position survive onDestroyView, so a recreated view can be rebuilt without new requests.
 */
public class MyMediaFragment extends BackHandleFragment {
    private static final String TAG = MyMediaFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate; 2 selects favourites texts and report ids, and any
     * other value falls into the recent-play branches.
     */
    private int listType;
    private MyMediaFragmentAdapter mAdapter;
    private static final String LIST_TYPE_KEY = "list_type";
    private MiaLayout miaLayout;
    /**
     * Last successful, non-empty type list for this listType; when set, onViewCreated rebuilds
     * from it instead of requesting again.
     */
    private MyMediaTypeEvent myMediaTypeEvent;
    /**
     * -1 means no type chosen yet; onResume and onPause report only when it is positive, and
     * selectMediaType skips the page-out for -1.
     */
    private int mediaType = -1;
    //for change active item color
    private View currentSelectItem;
    //other UI
    private RecyclerView recyclerView;
    private TextView fragmentTotalNum;
    private TextView playModeView;
    private View fragmentRandomPlayView;
    private MiaActionBar miaActionBar;
    private FrameLayout selectMediaTypeFrame;
    private LinearLayout selectItemContainer;
    /**
     * Guards reportEventToBeacon(MyMediaTypeEvent) so the entry event is sent at most once per
     * fragment instance, even if the type list is delivered again.
     */
    private boolean first = true;
    /**
     * Saved in getPositionAndOffset while the view is destroyed and used by scrollToPosition to
     * restore the list where the user left it.
     */
    private int lastOffset;
    private int lastItemPosition;
    /**
     * Keeps the empty/result state in step with the adapter: every full change, insert or removal
     * re-runs setNoneItem.
     */
    private final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            setNoneItem();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            setNoneItem();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            setNoneItem();
        }
    };
    /**
     * Same list object that was handed to the adapter; randomPlay and the sequential-play click
     * index into it, so its positions match adapter positions.
     */
    public ArrayList<MediaInfoVO> dataList;

    public MyMediaFragment() {
    }

    /**
     * listType travels through the Bundle rather than a field, so it is still available when the
     * system recreates the fragment from its arguments.
     */
    public static MyMediaFragment newInstance(int listType) {
        MyMediaFragment fragment = new MyMediaFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_media, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // A cached event means the view is being recreated. It is rebuilt from the kept dataList
        // (isReqData false) and no network request is made.
        if (myMediaTypeEvent != null) {
            initData(myMediaTypeEvent, false);
        } else {
            reqMediaType();
        }
        // Registration follows initView so mAdapter exists when the sticky MusicStatusEvent is
        // delivered right away on register.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getReportPageName() {
        if (listType == 1) {
            return "recent_page_use";
        } else if (listType == 2) {
            return "like_page_use";
        }
        return null;
    }

    /**
     * Adds destpage_id for the current media type. If ReportHelper has no page for it (for example
     * while mediaType is -1), the base map is used.
     */
    @Override
    public Map<String, String> getReportMap() {
        String id = ReportHelper.getPageByMediaType(mediaType);
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> map = new HashMap<>();
            map.put("destpage_id", id);
            return map;
        }
        return super.getReportMap();
    }

    @Override
    public void onResume() {
        Log.v(TAG, "mediaType = " + mediaType);
        super.onResume();
        // Page-in/out is done here by hand, since autoReportPageIn/Out return false. It is skipped
        // until a type is chosen, because a page-in without a type would carry no destination.
        if (mediaType > 0) {
            reportEventToBeacon();
            ReportManager.getInstance().onPageIn(getReportPageName(), getReportMap());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaType > 0) {
            ReportManager.getInstance().onPageOut(getReportPageName(), getReportMap());
        }
    }

    @Override
    public boolean autoReportPageOut() {
        return false;
    }

    @Override
    public boolean autoReportPageIn() {
        return false;
    }

    private void initView(View view) {
        fragmentTotalNum = (TextView) view.findViewById(R.id.total_num);
        playModeView = (TextView) view.findViewById(R.id.play_mode);
        fragmentRandomPlayView = view.findViewById(R.id.random_view);
        // throttleFirst passes only the first click in each one-second window, so quick double
        // taps do not start playback twice.
        RxView
                .clicks(fragmentRandomPlayView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Type 8 is played in order from the first item, with a 2000-item request
                        // matching reqMediaData; every other type goes to randomPlay.
                        if (mediaType == 8) {
                            if (dataList == null || dataList.size() <= 0) {
                                return;
                            }
                            MediaInfoVO info = dataList.get(0);
                            MediaPlayerManager.getSingleton().playMediaList(mContext,
                                    listType,
                                    mediaType,
                                    info.mediaId,
                                    "",
                                    0,
                                    2000,
                                    0,
                                    -1);
                            reportPlay(mediaType, info.mediaId);
                        } else {
                            randomPlay();
                        }
                    }
                });

        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        selectMediaTypeFrame = (FrameLayout) view.findViewById(R.id.select_frame_bg);
        // The dimmed frame behind the type picker closes it when tapped, and resets the action-bar
        // arrow to the collapsed icon.
        selectMediaTypeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMediaTypeFrame.setVisibility(View.GONE);
                miaActionBar.setRightMarkImage(R.drawable.ic_pull);
            }
        });
        selectItemContainer = (LinearLayout) view.findViewById(R.id.item_container);
        // A null argument gives the generic title for the list; selectMediaType later replaces it
        // with a title naming the chosen type.
        setTitle(null);
        initMiaLayout(view);
        initRecyclerView(view);
    }

    /**
     * Retrying after a network error restarts from the type-list request, not the item request,
     * because the type may not be known yet.
     */
    private void initMiaLayout(View view) {
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqMediaType();
            }
        });
        // The cached wake-up word is put into the empty-state hint text; reqMediaData replaces the
        // hint once a specific media type is known.
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        if (listType == 2) {
            miaLayout.setNothingTip("还没有收藏的内容");
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_collection_tip, wakeword)));
        } else {
            miaLayout.setNothingTip("还没有播过的内容");
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_play_tip, wakeword)));
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));
        mAdapter = new MyMediaFragmentAdapter(mContext, listType);
        recyclerView.setAdapter(mAdapter);
        // The observer is registered after setAdapter; from then on every data change in the
        // adapter updates the empty/result view.
        mAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Favourites use the favourites prefix and everything else the recent-play prefix, followed by
     * selectedListTotal.mediaName when a type is selected.
     */
    private void setTitle(SelectedListTotal selectedListTotal) {
        if (listType == 2) {
            if (selectedListTotal == null) {
                miaActionBar.setTitle("我的收藏");
            } else {
                miaActionBar.setTitle("收藏的" + selectedListTotal.mediaName);
            }
        } else {
            if (selectedListTotal == null) {
                miaActionBar.setTitle("最近播放");
            } else {
                miaActionBar.setTitle("播过的" + selectedListTotal.mediaName);
            }
        }
    }

    /**
     * Shows the loading state, then asks for the per-type counts. The answer comes back as
     * MyMediaTypeEvent, handled in onMyMediaTypeEvent.
     */
    private void reqMediaType() {
        miaLayout.showLoading();
        MediaPlayerManager.getSingleton().getSelectedListCountReq(listType);
    }

    /**
     * Picks the empty-state hint for types 1 to 11; any other type keeps the hint already set.
     * Then it requests up to 2000 items starting at 0 for the current listType and mediaType.
     */
    private void reqMediaData() {
        Log.d(TAG, "mediaType = " + mediaType);
        String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
        if (mediaType == 1) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_play_tip, wakeword)));
        } else if (mediaType == 2) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_story_tip, wakeword)));
        } else if (mediaType == 3) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_audiobook_tip, wakeword)));
        } else if (mediaType == 4) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_crosstalk_tip, wakeword)));
        } else if (mediaType == 5) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_storytelling_tip, wakeword)));
        } else if (mediaType == 6) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_radio_tip, wakeword)));
        } else if (mediaType == 7) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_pieces_tip, wakeword)));
        } else if (mediaType == 8) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_news_tip, wakeword)));
        } else if (mediaType == 9) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_opera_tip, wakeword)));
        } else if (mediaType == 10) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_nursery_tip, wakeword)));
        } else if (mediaType == 11) {
            miaLayout.setNothingTipMore(Html.fromHtml(mContext.getString(R.string.no_recent_podcast_tip, wakeword)));
        }
        // The loading state must be set before the request: setNoneItem returns early while
        // loading is shown, so adapter changes cannot override it until the response arrives.
        miaLayout.showLoading();
        fragmentRandomPlayView.setVisibility(View.GONE);
        // The answer arrives as MediaListEvent and is matched on both listType and mediaType in
        // onMediaListEvent.
        MediaPlayerManager.getSingleton().reqMediaListData(listType, mediaType, 0, 2000);
    }

    /**
     * The event id depends only on listType, and destpage_id comes from the mediaType argument
     * through ReportHelper.getDomain.
     */
    private void reportPlay(int mediaType, String contentId) {
        String eventId;
        if (listType == 2) {
            eventId = "click_like_page_play_one";
        } else {
            eventId = "click_recent_page_domain_play_one";
        }
        ReportParams reportParams = new ReportParams(eventId)
                .add("destpage_id", ReportHelper.getDomain(mediaType))
                .add("content_id", "0");
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }


    /**
     * Posted when a list changes elsewhere; only a change to exactly the shown list (same media
     * type and list tag) triggers a refetch, and other lists are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChanged(MediaActionListChangeEvent event) {
        Log.d(TAG, "event.mediaType = "+event.mediaType+" event.listTag = "+event.listTag+" listType = " + listType);
        if (event.mediaType == this.mediaType && event.listTag == this.listType) {
            MediaPlayerManager.getSingleton().reqMediaListData(listType, mediaType, 0, 2000);
        }
    }

    /**
     * Responses for other list or media types are dropped, so a late answer for a type the user
     * has since switched away from does not replace the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaListEvent(MediaListEvent event) {
        Log.d(TAG, "event.listType = " + event.listType + " listType = " + listType + " event.mediaType = " + event.mediaType + " mediaType = " + mediaType);
        if (event.listType == listType && event.mediaType == mediaType) {
            // errorCode 0 is success, -1 is shown as an empty list, and any other code as a
            // network error. The random-play header is hidden in both failure cases.
            if (event.errorCode == 0) {
                miaLayout.showResult();
                // showResult comes before setDataList, so when the adapter observer fires,
                // setNoneItem is no longer blocked by the loading state and can switch to the
                // empty view if the list is empty.
                dataList = event.list;
                mAdapter.setDataList(event.list);
                setRandomPlayView();
            } else if (event.errorCode == -1) {
                fragmentRandomPlayView.setVisibility(View.GONE);
                miaLayout.showNothing();
            } else {
                fragmentRandomPlayView.setVisibility(View.GONE);
                miaLayout.showNetError();
            }
        }
    }

    /**
     * Only types 1 and 8 get the play header, and only when the adapter has items. Type 1 is
     * labelled random play with a song count, type 8 sequential play with a news count.
     */
    private void setRandomPlayView() {
        if (mediaType == 1 || mediaType == 8) {
            if (mAdapter.getItemCount() <= 0) {
                fragmentRandomPlayView.setVisibility(View.GONE);
            } else {
                fragmentRandomPlayView.setVisibility(View.VISIBLE);
            }
            if (mediaType == 1) {
                playModeView.setText(R.string.play_random);
                fragmentTotalNum.setText(getString(R.string.list_song_num, mAdapter.getItemCount()));
            } else {
                playModeView.setText(R.string.play_sequential);
                fragmentTotalNum.setText(getString(R.string.list_news_num, mAdapter.getItemCount()));
            }
        } else {
            fragmentRandomPlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Picks a random item from the visible window, extended one row upward. Example: visible rows
     * 5 to 10 give first 4 and nextInt(6), so pos falls in 4 to 9. The item is played as part of
     * its album page, with page size 20 and its list position.
     */
    private void randomPlay() {
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = linearManager.findLastVisibleItemPosition();
        // Stepping first back by one lets the row just above the window be picked too, which
        // offsets the exclusive upper bound of nextInt below.
        int first = linearManager.findFirstVisibleItemPosition();
        if (first >= 1) {
            first = first - 1;
        }
        int pos;
        // When one row is visible at position 0 the window is empty and that row is used directly.
        // Random.nextInt needs a positive bound, so it cannot be called for a zero-width range.
        if (last == first) {
            pos = first;
        } else {
            Random random = new Random();
            pos = first + random.nextInt(last - first);
        }
        // Prevents an index past the end of dataList if the adapter has fewer items than the
        // computed position.
        if (pos >= mAdapter.getItemCount()) {
            return;
        }
        MediaInfoVO infoVO = dataList.get(pos);
        MediaPlayerManager.getSingleton().playMediaList(
                mContext,
                listType,
                mediaType,
                infoVO.mediaId,
                infoVO.albumId,
                infoVO.pageNo,
                20,
                pos, 2);
        reportPlay(mediaType, infoVO.mediaId);
    }

    /**
     * An empty type list shows the empty state without caching the event, so a recreated view
     * requests again. A non-empty list is cached and selects a type, which also requests its
     * items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyMediaTypeEvent(MyMediaTypeEvent event) {
        if (listType == event.listType) {
            if (event.errorCode == 0) {
                Log.d(TAG, "event.mediaTypeList.size = " + event.mediaTypeList.size());
                if (event.mediaTypeList.size() <= 0) {
                    miaLayout.showNothing();
                } else {
                    myMediaTypeEvent = event;
                    initData(event, true);
                }
                reportEventToBeacon(event);
            } else {
                miaLayout.showNetError();
            }
        }
    }

    /**
     * Sent once per instance. If no type was chosen yet it takes the first entry's type; an empty
     * list reports the page as "blank", and a type that ReportHelper cannot map sends nothing.
     */
    private void reportEventToBeacon(MyMediaTypeEvent event) {
        if (first) {
            first = false;
            String action;
            if (listType == 2) {
                action = "click_enter_like_page_domain";
            } else {
                action = "click_enter_recent_page_domain";
            }
            if (event.mediaTypeList.size() > 0 && mediaType == -1) {
                mediaType = event.mediaTypeList.get(0).mediaType;
            }
            String page;
            if (event.mediaTypeList.size() == 0) {
                page = "blank";
            } else {
                page = ReportHelper.getPageByMediaType(mediaType);
            }
            if (!TextUtils.isEmpty(page)) {
                ReportManager.getInstance().reportEventToBeacon(new ReportParams(action).add("destpage_id", page));
            }
        }
    }

    /**
     * The preferred type comes from PreferenceHelper, stored separately for favourites and recent
     * play. The picker is built only when there are two or more types, because one type needs no
     * switching.
     */
    private void initData(MyMediaTypeEvent event, boolean isReqData) {
        if (listType == 2) {
            selectExistItem(event.mediaTypeList, PreferenceHelper.getSingleton(mContext).getFavourMediaType(), isReqData);
        } else {
            selectExistItem(event.mediaTypeList, PreferenceHelper.getSingleton(mContext).getRecentPlayMediaType(), isReqData);
        }
        if (event.mediaTypeList.size() > 1) {
            initMediaTypeFrame(event.mediaTypeList);
        }
    }

    /**
     * Uses the saved type if it is still in the list, otherwise the first entry. Example: saved
     * type 3 with types [1, 5] selects 1. An empty list selects nothing, and -1 skips the search.
     */
    private void selectExistItem(ArrayList<SelectedListTotal> listTotals, int type, boolean isReqData) {
        boolean isShowSelect = listTotals.size() > 1;
        SelectedListTotal currentSelectedListTotal = null;
        if (type != -1) {
            for (SelectedListTotal selectedListTotal : listTotals) {
                if (selectedListTotal.mediaType == type) {
                    currentSelectedListTotal = selectedListTotal;
                    break;
                }
            }
        }
        if (listTotals.size() > 0 &&
                currentSelectedListTotal == null) {
            currentSelectedListTotal = listTotals.get(0);
        }
        if (currentSelectedListTotal != null) {
            selectMediaType(currentSelectedListTotal, isShowSelect, isReqData);
        }
    }

    /**
     * Replaces any earlier action-bar click listener. Tapping the bar toggles the picker frame and
     * swaps the arrow between the pull and push icons.
     */
    private void initMediaTypeFrame(ArrayList<SelectedListTotal> mediaTypeList) {
        produceSelectItem(mediaTypeList);
        miaActionBar.setRightMarkImage(R.drawable.ic_pull);
        miaActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectMediaTypeFrame.isShown()) {
                    selectMediaTypeFrame.setVisibility(View.GONE);
                    miaActionBar.setRightMarkImage(R.drawable.ic_pull);
                } else {
                    selectMediaTypeFrame.setVisibility(View.VISIBLE);
                    miaActionBar.setRightMarkImage(R.drawable.ic_push);
                }
            }
        });
    }

    /**
     * Builds the picker as rows of four equal-weight cells. Example: 6 types give ceil(6 / 4.0) =
     * 2 rows; indices 6 and 7 are made INVISIBLE, so they still take space and the last row's
     * cells keep the same width.
     */
    private void produceSelectItem(ArrayList<SelectedListTotal> mediaTypeList) {
        // Clearing first keeps repeated calls, such as a second type-list response, from adding
        // duplicate rows.
        selectItemContainer.removeAllViews();
        for (int line = 0; line < Math.ceil(mediaTypeList.size() / 4.0); line++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int pos = 0; pos < 4; pos++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.media_type_item, null);
                final TextView textView = (TextView) view.findViewById(R.id.content);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                int index = line * 4 + pos;
                if (index < mediaTypeList.size()) {
                    final SelectedListTotal selectedListTotal = mediaTypeList.get(index);
                    textView.setText(selectedListTotal.mediaName);
                    // The cell for the current mediaType starts selected and is remembered in
                    // currentSelectItem, so the next tap can clear its highlight.
                    if (selectedListTotal.mediaType == mediaType) {
                        textView.setSelected(true);
                        currentSelectItem = textView;
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the cell that is already selected only closes the picker.
                            // Any other cell reports the change, moves the highlight, saves the
                            // choice and loads the new type.
                            if (!v.isSelected()) {
                                reportDomainChanged(selectedListTotal.mediaType);
                                if (currentSelectItem != null) {
                                    currentSelectItem.setSelected(false);
                                }
                                v.setSelected(true);
                                currentSelectItem = v;
                                // The choice is saved under the list's own preference key, so
                                // initData restores it the next time this list type is opened.
                                if (listType == 2) {
                                    PreferenceHelper.getSingleton(mContext).saveFavourMediaType(selectedListTotal.mediaType);
                                } else {
                                    PreferenceHelper.getSingleton(mContext).saveRecentPlayMediaType(selectedListTotal.mediaType);
                                }
                                selectMediaType(selectedListTotal, true, true);
                            } else {
                                selectMediaTypeFrame.setVisibility(View.GONE);
                                miaActionBar.setRightMarkImage(R.drawable.ic_pull);
                            }
                        }
                    });
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                linearLayout.addView(view, layoutParams);
            }
            selectItemContainer.addView(linearLayout);
        }
    }

    /**
     * Closes the page report for the old type, if any, and opens one for the new type; the
     * adapter's media type changes in between. With isReqData false, the kept dataList is shown
     * again and the saved scroll position restored instead of a new request.
     */
    private void selectMediaType(SelectedListTotal selectedListTotal, boolean isShow, boolean isReqData) {
        if (mediaType != -1) {
            ReportManager.getInstance().onPageOut(getReportPageName(), getReportMap());
        }
        mediaType = selectedListTotal.mediaType;
        mAdapter.setMediaType(mediaType);
        ReportManager.getInstance().onPageIn(getReportPageName(), getReportMap());
        selectMediaTypeFrame.setVisibility(View.GONE);
        if (isShow) {
            miaActionBar.setRightMarkImage(R.drawable.ic_pull);
        }
        if (isReqData) {
            reqMediaData();
        } else {
            mAdapter.setDataList(this.dataList);
            setRandomPlayView();
            scrollToPosition();
        }
        setTitle(selectedListTotal);
        reportEventToBeacon();
    }

    /**
     * Sends the usage event for the current type; only listType 1 and 2 report, and other values
     * send nothing.
     */
    private void reportEventToBeacon() {
        if (listType == 1) {
            ReportManager.getInstance().reportEventToBeacon(new ReportParams("recent_page_use")
                    .add("media_type", ReportHelper.getPageByMediaType(mediaType)));
        } else if (listType == 2) {
            ReportManager.getInstance().reportEventToBeacon(
                    new ReportParams("like_page_use")
                            .add("media_type", ReportHelper.getPageByMediaType(mediaType)));
        }
    }

    /**
     * The mediaType parameter shadows the field, so the reported domain is that of the newly
     * tapped type, not the one being left.
     */
    private void reportDomainChanged(int mediaType) {
        String eventId;
        if (listType == 2) {
            eventId = "click_like_page_domain_change";
        } else {
            eventId = "click_recent_page_domain_change";
        }
        ReportParams reportParams = new ReportParams(eventId)
                .add("destpage_id", ReportHelper.getDomain(mediaType));
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    /**
     * Sticky, so the last play status is also delivered on register. Rebinding all rows lets the
     * adapter refresh how each item shows play state.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayStatusChanged(MusicStatusEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns early while loading is shown, so adapter updates during a pending request do not
     * hide the spinner. Otherwise it picks the empty or result view from the item count and
     * refreshes the play header.
     */
    private void setNoneItem() {
        if (miaLayout.isShowLoading()) {
            return;
        }
        if (mAdapter.getItemCount() == 0) {
            miaLayout.showNothing();
        } else {
            miaLayout.showResult();
        }
        setRandomPlayView();
    }

    /**
     * Unregisters first so no event reaches views that are being torn down; the scroll position is
     * captured while the RecyclerView still has its children.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        getPositionAndOffset();
        super.onDestroyView();
    }

    /**
     * Stores the adapter position of the first attached child and its top edge in pixels. With no
     * children, the values from the last save are kept.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = linearManager.getChildAt(0);
        if (topView != null) {
            lastOffset = topView.getTop();
            lastItemPosition = linearManager.getPosition(topView);
        }
    }

    private void scrollToPosition() {
        // Position 0 is never restored, even with a non-zero offset, so a list scrolled only
        // partway into its first row reopens at the top.
        if (lastItemPosition > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastItemPosition, lastOffset);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
