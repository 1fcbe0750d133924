/*
 * Shows the paired speaker's dialogue session groups in a pull-to-refresh list, with a
 * skill-introduction header, or a guide text when no speaker is paired or no sessions exist.
 * Session requests go to DialogDataManager (new, more, refresh), and the results come back as
 * SessionGroupEvent, which either ends the loading state or rebuilds the views through
 * addSessionGroup. The header text comes from a sticky SkillIntroduceEvent: reqSkillIntroduce
 * posts a default one if none exists, then asks SkillManager for a random skill, at most once per
 * 250 ms. A one-time guide bubble is scheduled through TaskExcutor and anchored to the first
 * session row. EventBus registration spans onViewCreated to onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.dialog.DialogDataManager;
import com.tencent.mia.homevoiceassistant.domain.skill.SkillManager;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.SessionGroupEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillIntroduceEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IPosition;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.GuidePopupWindow;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogGroupFragment extends Fragment {

    private static final String TAG = DialogGroupFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private DialogAdapter dialogAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private View guideView;
    private TextView guideExample;
    private GuidePopupWindow guidePopupWindow;
    /**
     * Supplies the host's current tab index; page reports and skill refreshes in onResume and
     * onPause run only when it returns 2, and never if it was not set.
     */
    private IPosition iPosition;
    private View vSkillIntroduceBg;
    private ViewStub viewStubIntroBg;
    private TextView tvSkillDetail;
    private TextView tvMoreSkill;
    private View header;
    /**
     * Set once the header scrolls out of the window, so that its next attach refreshes the skill
     * introduction exactly once; false at start, so the first attach does not refresh.
     */
    private boolean isHeaderDetached;
    private HeaderAndFooterWrapper mWrapperAdapter;

    private static final String DEFAULT_SKILL_ID = "sys.music";
    private static final String DEFAULT_SKILL_NAME = "音乐";
    /**
     * Built once when the class loads, from the wake-up word cached at that moment; unlike the
     * success path in onEvent, it does not pick up a later change of wake-up word.
     */
    private static final String DEFAULT_SKILL_INTRODUCE = "“" + WakeupWordManager.getSingleton().getWakeupWordFromCache() + "，30分钟后关闭音乐" + "”";
    /**
     * Time in ms of the last accepted reqSkillIntroduce; starting at 0 lets the first call
     * through.
     */
    private long lastIntroduceReqAt = 0;

    public void setIPosition(IPosition iPosition) {
        this.iPosition = iPosition;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_group, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Registering after initView matters: a sticky SkillIntroduceEvent is delivered at
        // registration, and its handler writes to tvSkillDetail, which initView creates. The
        // getNewSession result then arrives as a SessionGroupEvent.
        EventBus.getDefault().register(this);
        DialogDataManager.getSingleton().getNewSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        if (iPosition != null && iPosition.getCurrentPosition() == 2) {
            ReportManager.getInstance().reportEventToBeacon("dialogue_log_enter");
            ReportManager.getInstance().onPageIn("dialogue_log", null);
            reqSkillIntroduce();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initView(final View view) {
        viewStubIntroBg = (ViewStub) view.findViewById(R.id.vs_skill_intro_bg);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.content);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        guideView = view.findViewById(R.id.guide);
        guideExample = (TextView) view.findViewById(R.id.guide_example);
        final LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both callbacks only ask DialogDataManager for data; the spinners stop later, when a
        // SessionGroupEvent reaches onEvent and addSessionGroup.
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d(TAG, "onLoadMore");
                DialogDataManager.getSingleton().getMoreSession();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Log.d(TAG, "onRefresh");
                DialogDataManager.getSingleton().refreshSession();
            }
        });
        dialogAdapter = new DialogAdapter(getContext());
        // The header occupies adapter position 0 in front of the dialogue items, which is why the
        // guide runnable may need to look at the second child.
        mWrapperAdapter = new HeaderAndFooterWrapper(dialogAdapter) {
            // 为了刷新首条数据的意图数据
            @Override
            public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                if (holder.itemView == header && isHeaderDetached) {
                    reqSkillIntroduce();
                    isHeaderDetached = false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                if (holder.itemView == header) {
                    isHeaderDetached = true;
                }
            }
        };
        // getSkillIntroduceView also fills header, tvSkillDetail and tvMoreSkill, which the attach
        // hooks and the SkillIntroduceEvent handler use.
        mWrapperAdapter.addHeaderView(getSkillIntroduceView());
        recyclerView.setAdapter(mWrapperAdapter);
        addSessionGroup();
    }

    private View getSkillIntroduceView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // recyclerView is already set by initView here, so the header gets layout params from the
        // list without being attached to it.
        header = inflater.inflate(R.layout.header_skill_introduce, recyclerView, false);
        tvSkillDetail = (TextView) header.findViewById(R.id.tv_skill_detail);
        tvMoreSkill = (TextView) header.findViewById(R.id.tv_more_skill);
        tvMoreSkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the skill home only when hosted by MainActivity; any other host makes the
                // click do nothing, and nothing is reported.
                if (getContext() instanceof MainActivity) {
                    ((MainActivity) getContext()).handleScheme("miapage://skill/home");
                    reportSkillList();
                }
            }
        });
        return header;
    }

    private void reqSkillIntroduce() {
        // 限制调用不能太频繁
        long now = System.currentTimeMillis();
        // Calls from onResume, onSelected and the header re-attach can arrive together: with one
        // accepted at 1000 ms, a call at 1200 ms is dropped and one at 1300 ms passes.
        if (now - lastIntroduceReqAt <= 250) {
            Log.d(TAG, "ignore skill introduce refreshing");
            return;
        }
        lastIntroduceReqAt = now;
        Log.d(TAG, "refreshing skill introduce");
        // 显示默认数据
        SkillIntroduceEvent event = EventBus.getDefault().getStickyEvent(SkillIntroduceEvent.class);
        // Since this fragment subscribes to the sticky event, posting the default delivers it to
        // onEvent, so the header shows the default text until SkillManager's answer arrives.
        if (event == null) {
            event = new SkillIntroduceEvent(true, "", DEFAULT_SKILL_INTRODUCE, DEFAULT_SKILL_ID, DEFAULT_SKILL_NAME);
            EventBus.getDefault().postSticky(event);
        }
        SkillManager.getSingleton().reqRandomSkill();
    }

    /**
     * Called by the host when this tab gains or loses selection: gaining schedules the guide
     * bubble after 500 ms and refreshes the header, losing cancels or hides the bubble.
     */
    public void onSelected(boolean isSelected) {
        if (isSelected) {
            // 显示气泡
            showGuidePopupWindow(500);
            // 刷新意图
            reqSkillIntroduce();
        } else {
            dismissGuidePopup();
        }
    }

    private void dismissGuidePopup() {
        // Removing the pending runnable keeps a delayed bubble from appearing after the tab was
        // left or the view destroyed.
        TaskExcutor.removeTask(runnable);
        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
        }
    }

    /**
     * Re-anchors a visible bubble by dismissing it and scheduling it again; nothing happens if no
     * bubble is showing.
     */
    public void freshFunctionGuideIfNeed() {
        if (guidePopupWindow != null && guidePopupWindow.isShowing()) {
            guidePopupWindow.dismiss();
            showGuidePopupWindow(500);
        }
    }

    private void showGuidePopupWindow(int delayTime) {
        // getItemCount counts only the dialogue items, not the header; once the preference flag is
        // set by the runnable, the bubble is never scheduled again.
        if (dialogAdapter != null && dialogAdapter.getItemCount() > 0 && !PreferenceHelper.getSingleton(getContext()).getIsViewDialogTAB()) {
            TaskExcutor.executeOnUiThread(runnable, delayTime);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops later events from reaching handlers that write to this view's
        // widgets.
        EventBus.getDefault().unregister(this);
        dismissGuidePopup();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (iPosition != null && iPosition.getCurrentPosition() == 2) {
            ReportManager.getInstance().onPageOut("dialogue_log", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SessionGroupEvent event) {
        Log.d(TAG, "event.state = " + event.state);
        // State 0 stops both spinners and disables further load-more; any other state rebuilds the
        // list from the manager's current data.
        if (event.state == 0) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.setNoMoreData(true);
        } else {
            addSessionGroup();
        }
    }

    /**
     * Pairing cleans the dialogue data (App.cleanup, after the event is posted): queued behind
     * that, the paired speaker's dialogues are fetched anew.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(PairEvent event) {
        if (event.paired) {
            DialogDataManager.getSingleton().getNewSession();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final SkillIntroduceEvent event) {
        final String id;
        final String name;
        String introduce;
        // On success the event's texts are used with the wake-up word placeholder replaced; on
        // failure the defaults are used. The click listener is replaced on every event so it
        // captures the current id and name.
        if (event.isSuccess) {
            id = event.id;
            name = event.name;
            introduce = event.introduce;
            introduce = introduce.replace("${WAKE_UP_WORD}", WakeupWordManager.getSingleton().getWakeupWordFromCache());
        } else {
            id = DEFAULT_SKILL_ID;
            name = DEFAULT_SKILL_NAME;
            introduce = DEFAULT_SKILL_INTRODUCE;
        }
        tvSkillDetail.setText(introduce);
        tvSkillDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getActivity();
                if (context instanceof MainActivity) {
                    ((MainActivity) context).gotoSkillDetail(id);
                    reportSkillDetail(id, name);
                }
            }
        });
    }

    /**
     * Picks one of three layouts: paired with sessions (list and intro background), paired without
     * sessions (guide), or unpaired (guide). Only the paired branches redraw the adapter and stop
     * the refresh spinners.
     */
    private void addSessionGroup() {
        Log.d(TAG, "addSessionGroup");
        if (DevicePairManager.getSingleton().isPaired()) {
            if (!DialogDataManager.getSingleton().getSessionGroupList().isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                guideView.setVisibility(View.GONE);
                // A ViewStub can be inflated only once, so the inflated view is kept and only its
                // visibility toggled afterwards.
                if (vSkillIntroduceBg == null) {
                    vSkillIntroduceBg = viewStubIntroBg.inflate().findViewById(R.id.rl_skill_intro);
                }
                vSkillIntroduceBg.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                if (vSkillIntroduceBg != null) {
                    vSkillIntroduceBg.setVisibility(View.GONE);
                }
                guideView.setVisibility(View.VISIBLE);
                String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
                // The guide_example string takes the wake-up word six times.
                guideExample.setText(getString(R.string.guide_example, wakeword, wakeword, wakeword, wakeword, wakeword, wakeword));
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            // The bubble is scheduled after 1000 ms only while the fragment is visible to the
            // user, so a background tab does not show it.
            if (getUserVisibleHint()) {
                showGuidePopupWindow(1000);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            if (vSkillIntroduceBg != null) {
                vSkillIntroduceBg.setVisibility(View.GONE);
            }
            guideView.setVisibility(View.VISIBLE);
            String wakeword = WakeupWordManager.getSingleton().getWakeupWordFromCache();
            guideExample.setText(getString(R.string.guide_example, wakeword, wakeword, wakeword, wakeword, wakeword, wakeword));
        }
    }

    private void reportSkillDetail(String id, String name) {
        ReportManager.getInstance().reportEventToBeacon(new ReportParams("click_dialogue_view_skill_one")
                .add("skill_id", id).add("skill_name", name));
    }

    private void reportSkillList() {
        ReportManager.getInstance().reportEventToBeacon("click_dialogue_view_skill_manual");
    }

    /**
     * Anchors the guide bubble to the title bar of the first visible session row, creating the
     * popup lazily on first run. Nothing is shown while the list has no children.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (guidePopupWindow == null) {
                guidePopupWindow = new GuidePopupWindow(getContext());
                guidePopupWindow.setImageRes(R.drawable.dialog_new_guide);
            }
            View firstVisibleView = recyclerView.getChildAt(0);
            if (firstVisibleView == null) {
                return;
            }
            RecyclerView.ViewHolder firstVisibleHolder = recyclerView.getChildViewHolder(firstVisibleView);
            // Child 0 is usually the skill header, so the second child is tried instead.
            if (!(firstVisibleHolder instanceof DialogAdapter.DialogGroupViewHolder)) {
                firstVisibleView = recyclerView.getChildAt(1);
                firstVisibleHolder = recyclerView.getChildViewHolder(firstVisibleView);
            }
            if (firstVisibleHolder != null && firstVisibleHolder instanceof DialogAdapter.DialogGroupViewHolder) {
                DialogAdapter.DialogGroupViewHolder dialogGroupViewHolder = (DialogAdapter.DialogGroupViewHolder) firstVisibleHolder;
                guidePopupWindow.show(dialogGroupViewHolder.titleBar, 0, -5);
                //移除页面气泡
                PreferenceHelper.getSingleton(getContext()).setIsViewDialogTAB(true);
            }
        }
    };
}
