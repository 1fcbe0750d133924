/*
 * Shows the "my page" tab: a pull-to-refresh list of items under a header container that holds
 * shortcut buttons and a tips row, filled from MyPageEvent posts on the event bus. onViewCreated
 * builds the views, shows the loading state and only then registers, so a sticky event always
 * finds the views in place. onMyPageEvent keeps the last successful event and binds it through
 * initData into the header views and the adapter, while group info events rebuild the header
 * container. Guide popups are posted to the UI thread after a delay and share one
 * GuidePopupWindow, whose name tells which guide to show again.
 */
package com.tencent.mia.homevoiceassistant.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.eventbus.MyPageEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IPosition;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.HomeDataManager;
import com.tencent.mia.homevoiceassistant.manager.NewFunctionGuideManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.GuidePopupWindow;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import jce.mia.ShowItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends Fragment {

    private static final String TAG = MyFragment.class.getSimpleName();

    private Context mContext;

    private RecyclerView recyclerView;

    private SmartRefreshLayout smartRefreshLayout;

    private MiaLayout miaLayout;

    private View headerView;

    private View recentPlayBtn;
    private View favorBtn;
    private View qqMusicBtn;
    private TextView qqMusicTextView;
    private LinearLayout headerViewContainer;
    private View headerViewNewThing;
    private View newThing;
    private TextView newThingContent;

    private MyFragmentAdapter mAdapter;

    private HeaderAndFooterWrapper mWrapperAdapter;

    private MyPageEvent myPageEvent;

    private IPosition iPosition;

    /**
     * Cleared in onViewCreated before the fragment registers with the event bus; onGroupInfoEvent
     * reads it and clears it again.
     */
    private boolean firstTime = true;

    public void setIPosition(IPosition iPosition) {
        this.iPosition = iPosition;
    }

    public MyFragment() {

    }


    public static MyFragment newInstance() {
        MyFragment fragment = new MyFragment();
        return fragment;
    }

    private GuidePopupWindow guidePopupWindow;

    /**
     * Does nothing unless a guide is on screen; otherwise it dismisses it and posts the same guide
     * again after 500 ms, picked by the popup's name, so it is placed again against its anchor.
     */
    public void freshFunctionGuideIfNeed() {
        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
            String name = guidePopupWindow.getName();
            if (TextUtils.equals(GUIDE_MINE, name)) {
                showGuidePopupWindow(500);
            } else if (TextUtils.equals(GUIDE_QQ_MUSIC, name)) {
                showQQMusicGuidePopupWindow(500);
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page-in is reported only while the host says position 0 is current, matching the
        // page-out check in onPause so the two reports stay paired.
        if (iPosition != null && iPosition.getCurrentPosition() == 0) {
            ReportManager.getInstance().reportEventToBeacon("mydata_enter");
            ReportManager.getInstance().onPageIn("mydata", null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        firstTime = false;
        initView(view);
        // Loading stays visible until onMyPageEvent switches to the result or the network error
        // view.
        miaLayout.showLoading();
        // Registration comes last because a sticky MyPageEvent is delivered at once and its
        // handler uses smartRefreshLayout, miaLayout and the header views built by initView.
        EventBus.getDefault().register(this);
    }

    private void initHeaderView() {
        // Both headers are inflated without a parent; freshForHeadViewContainer later adds them to
        // headerViewContainer, which gets an 18 dp top padding.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_header, null);
        recentPlayBtn = headerView.findViewById(R.id.recent_play_frame);
        favorBtn = headerView.findViewById(R.id.favor_frame);
        qqMusicBtn = headerView.findViewById(R.id.qq_music_frame);
        qqMusicTextView = (TextView) headerView.findViewById(R.id.qq_music_tv);

        headerViewContainer = new LinearLayout(getContext());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        headerViewContainer.setPadding(0, PixelTool.dip2px(mContext, 18.0F), 0, 0);

        headerViewNewThing = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_header_new_thing, null);
        newThing = headerViewNewThing.findViewById(R.id.new_thing_frame);
        newThingContent = (TextView) headerViewNewThing.findViewById(R.id.title);
    }


    /**
     * On select, the QQ music guide is tried first until its preference flag is set; after that
     * the mine guide is shown if NewFunctionGuideManager allows it. On deselect, pending guides
     * are cancelled and any showing popup is dismissed.
     */
    public void onSelected(boolean isSelect) {
        if (isSelect) {
            // A null myPageEvent means no successful data yet, so the guide anchors are not bound;
            // onMyPageEvent calls onSelected(true) after the first success instead.
            if (myPageEvent != null) {
                boolean isQQMusicClicked = PreferenceHelper.getSingleton(mContext).getIsViewMyTAB();
                if (!isQQMusicClicked) {
                    showQQMusicGuidePopupWindow(500);
                } else {
                    if (NewFunctionGuideManager.Function.MINE.shouldShow()) {
                        showGuidePopupWindow(500);
                    }
                }
            }
        } else {
            dismissPopupWindow();
        }
    }

    private void dismissPopupWindow() {
        // Both delayed runnables are removed so a guide posted with a delay cannot appear after
        // the tab has been left.
        TaskExcutor.removeTask(guideRunnable);
        TaskExcutor.removeTask(qqMusicRunnable);
        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
        }
    }

    private static final String GUIDE_MINE = "guide_mine";
    private Runnable guideRunnable = new Runnable() {
        @Override
        public void run() {
            if (guidePopupWindow == null) {
                guidePopupWindow = new GuidePopupWindow(getContext());
            }
            guidePopupWindow.setImageRes(R.drawable.function_iot_guide);
            guidePopupWindow.setName(GUIDE_MINE);

            // The anchor is the row MyFragmentAdapter tagged for the iot list; if that row is not
            // in the list, nothing is shown and the shown status is not saved, so a later
            // selection can try again.
            View itemView = recyclerView.findViewWithTag("miapage://iot/list");
            if (itemView != null) {
                int xOffset = 34;
                int yOffset = 24;
                guidePopupWindow.show(itemView, xOffset, yOffset);
                NewFunctionGuideManager.Function.MINE.saveShowedStatus();
            }
        }
    };

    private void showQQMusicGuidePopupWindow(int delay) {
        TaskExcutor.executeOnUiThread(qqMusicRunnable, delay);
    }

    private static final String GUIDE_QQ_MUSIC = "guide_qq_music";
    private Runnable qqMusicRunnable = new Runnable() {
        @Override
        public void run() {
            // isShown is false when the view or any ancestor is hidden or detached, e.g. when the
            // shortcut header is left out of the container; the preference flag then stays false
            // and the guide is tried again on the next selection.
            if (qqMusicTextView != null && qqMusicTextView.isShown()) {
                if (guidePopupWindow == null) {
                    guidePopupWindow = new GuidePopupWindow(getContext());
                }
                guidePopupWindow.setImageRes(R.drawable.new_guide_qq_music);
                guidePopupWindow.setName(GUIDE_QQ_MUSIC);

                // Integer arithmetic: for a text view 120 by 40 px the offsets are x = 130 and y =
                // 40 * 3 / 2 + 3 = 63.
                int xOffset = qqMusicTextView.getWidth() + 10;
                int yOffset = qqMusicTextView.getHeight() * 3 / 2 + 3;
                guidePopupWindow.show(qqMusicTextView, Gravity.LEFT, xOffset, yOffset);
                PreferenceHelper.getSingleton(getContext()).setIsViewMyTAB(true);
            }
        }
    };

    private void showGuidePopupWindow(int delay) {
        TaskExcutor.executeOnUiThread(guideRunnable, delay);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (iPosition != null && iPosition.getCurrentPosition() == 0) {
            ReportManager.getInstance().onPageOut("mydata", null);
        }
    }

    private void initView(View view) {
        initHeaderView();

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.content);
        // A pull re-checks the speaker status and re-requests the page; onMyPageEvent calls
        // finishRefresh to stop the spinner whatever the outcome.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                StatusManager.getSingleton().checkSpeakerStatus();
                HomeDataManager.getAppMyPageReq();
            }
        });


        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // The retry action on the error view shows loading again before sending a new request.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                HomeDataManager.getAppMyPageReq();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));

        // The adapter starts with no data, so the list is empty until initData calls setDataList.
        mAdapter = new MyFragmentAdapter(mContext);

        freshForHeadViewContainer();
    }

    /**
     * A view can have only one parent, so the container is detached from the header holder of any
     * earlier wrapper before it is reused; a new wrapper is then built and set, which rebinds the
     * whole list.
     */
    private void freshForHeadViewContainer() {
        ViewParent parent = headerViewContainer.getParent();
        if (parent != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(headerViewContainer);
        }
        headerViewContainer.removeAllViews();

        // The shortcut header is shown to a group owner or to someone not in a group; a member who
        // is not the owner sees only the tips row.
        boolean showHeaderView = GroupManager.getSingleton().isOwner() || !GroupManager.getSingleton().isInGroup();

        Log.v(TAG, "showHeaderView = " + showHeaderView);
        if (showHeaderView) {
            headerViewContainer.addView(headerView);
        }
        headerViewContainer.addView(headerViewNewThing);

        mWrapperAdapter = new HeaderAndFooterWrapper<>(mAdapter);
        mWrapperAdapter.addHeaderView(headerViewContainer);

        recyclerView.setAdapter(mWrapperAdapter);

    }

    /**
     * Reads event.myList.list without a null check. The shortcut buttons are made visible only
     * when myHeader has entries and otherwise keep their visibility; each click reads a fixed
     * index (0 favourites, 1 recent, 2 QQ music), and the last two check the list size first.
     */
    private void initData(final MyPageEvent event) {
        Log.d(TAG, "getItemCount: " + event.myList.list.size());

        if (event.myHeader != null && event.myHeader.list.size() > 0) {
            recentPlayBtn.setVisibility(View.VISIBLE);
            favorBtn.setVisibility(View.VISIBLE);
            qqMusicBtn.setVisibility(View.VISIBLE);
            favorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowItem showItem = event.myHeader.list.get(0);
                    ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                    reportForMyDataClick("like");
                }
            });

            recentPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event.myHeader.list.size() >= 2) {
                        ShowItem showItem = event.myHeader.list.get(1);
                        ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                        reportForMyDataClick("recent");
                    }
                }
            });

            qqMusicBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event.myHeader.list.size() >= 3) {
                        ShowItem showItem = event.myHeader.list.get(2);
                        ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                        reportForMyDataClick("qqplaylist");
                    }
                }
            });

        }

        // Only the first tip is shown; with no tips the row is hidden, while its container stays
        // in the header.
        if (event.myTips != null && event.myTips.list != null && event.myTips.list.size() > 0) {
            newThing.setVisibility(View.VISIBLE);
            final ShowItem showItem = event.myTips.list.get(0);
            newThingContent.setText(showItem.title);
            newThing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) mContext).handleScheme(showItem.clickUrl);
                    reportForMyDataClick("my_things");
                }
            });
        } else {
            newThing.setVisibility(View.GONE);
        }

        mAdapter.setDataList(event.myList.list);
        // The RecyclerView holds the wrapper, not mAdapter, so the wrapper must be notified for
        // the header and the new rows to redraw.
        mWrapperAdapter.notifyDataSetChanged();

    }

    private void reportForMyDataClick(String page) {
        ReportManager.getInstance().reportEventToBeacon(new ReportParams("mydata_click").add("destpage_id", page));
    }


    /**
     * Being sticky, the last posted event is delivered as soon as the fragment registers. On
     * success the event is stored and bound; on failure the last good event is bound again, or the
     * network error is shown if there is none.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMyPageEvent(MyPageEvent event) {
        Log.v(TAG, "onMyPageEvent");

        smartRefreshLayout.finishRefresh();

        if (event.errorCode == 0) {
            miaLayout.showResult();

            // This local shadows the firstTime field; it is true only for the first successful
            // event while position 0 is current, which triggers the guides once data exists.
            boolean firstTime = false;
            if (myPageEvent == null) {
                if (iPosition.getCurrentPosition() == 0) {
                    firstTime = true;
                }
            }

            myPageEvent = event;
            if (firstTime) {
                onSelected(true);
            }

            initData(event);
        } else {
            if (myPageEvent != null) {
                miaLayout.showResult();
                initData(myPageEvent);
            } else {
                miaLayout.showNetError();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReminderEvent(ReminderEvent event) {
        Log.v(TAG, "onReminderEvent");
        // Any reminder change re-requests the page data; being sticky, the last reminder event
        // also sends a request on registration.
        HomeDataManager.getAppMyPageReq();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoEvent(GroupInfoEvent event) {
        Log.v(TAG, "onGroupInfoEvent");
        // The header container is rebuilt only when the event asks for it or when the firstTime
        // field is still set.
        if (firstTime || event.notify) {
            firstTime = false;
            freshForHeadViewContainer();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending guides are cancelled because their anchors go away with the view; unregistering
        // pairs with the register in onViewCreated, so a recreated view registers again without a
        // duplicate.
        dismissPopupWindow();
        EventBus.getDefault().unregister(this);
    }

}
