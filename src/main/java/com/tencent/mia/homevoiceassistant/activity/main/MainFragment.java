/*
 * Main screen with a tabbed pager and a status banner. A ViewPager holds up to three lazily built
 * child pages (MyFragment at 0, MediaTemplateFragment at 1, DialogGroupFragment at 2), and
 * MiaSimpleActionBar drives it as tabs; the page count comes from getTabCount and changes when
 * group info arrives. The banner is rebuilt by setStatusView from the binding flag in
 * DevicePairManager plus the network, pairing and speaker-status values cached from sticky
 * EventBus events. The fragment registers for events in onViewCreated after the views exist and
 * unregisters in onDestroyView, which also saves the current page so a rebuilt view reopens on the
 * same tab. Action-bar buttons attach search or settings fragments into fragment_container, and
 * page switches send page-out and page-in reports to ReportManager.
 */
package com.tencent.mia.homevoiceassistant.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.activity.fragment.search.SearchFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.settings.SettingsFragment;
import com.tencent.mia.homevoiceassistant.activity.fragment.template.MediaTemplateFragment;
import com.tencent.mia.homevoiceassistant.eventbus.HadBindSpeakerEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.mark.MenuMarkEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.NetworkStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.SpeakerStatusEvent;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IOnPageChangeListener;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IPosition;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.MarkManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.VersionManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaSimpleActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.mutils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BackHandleFragment {

    private static final String TAG = MainFragment.class.getSimpleName();

    private ViewPager viewPager;
    private TextView statusTips;
    private View statusBar;
    private TextView statusClickTips;

    private MiaSimpleActionBar miaSimpleActionBar;
    private SectionsPagerAdapter pagerAdapter;

    private MyFragment myFragment;
    private MediaTemplateFragment newFindFragment;
    private DialogGroupFragment dialogGroupFragment;


    /**
     * Tab shown when the view is built; defaults to 1 and is overwritten in onDestroyView, so
     * initView reapplies the last page when the view is created again.
     */
    private int currentPage = 1;

    /**
     * Cached from sticky events so setStatusView can combine all inputs on every call; until the
     * first event arrives, network and paired are false and speakerStatus is 0.
     */
    private boolean network;

    private boolean paired;
    private int speakerStatus;

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }

    /**
     * Handed to each child page so it can ask which page is showing; before the pager exists it
     * answers 1, the same default as currentPage.
     */
    private IPosition iPosition = new IPosition() {
        @Override
        public int getCurrentPosition() {
            return viewPager != null ? viewPager.getCurrentItem() : 1;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only filled when still null, so a value already set on the inherited field is kept;
        // search and settings fragments are attached through it.
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // initView must run before register, because sticky events are delivered during register
        // and their handlers touch statusBar and miaSimpleActionBar. The first setStatusView call
        // uses the field defaults, and the replayed sticky events then correct it.
        super.onViewCreated(view, savedInstanceState);
        Log.v(TAG, "onViewCreated");
        initView(view);
        setStatusView();
        EventBus.getDefault().register(this);
        StatusManager.getSingleton().checkSpeakerStatus();
        showVoiceMark();
    }

    /**
     * One-time hint: the preference defaults to true, and after the mark is turned on it is
     * written back as false, so it shows once. For a telecom customization speaker the flag is
     * left true, so the mark can still appear on a later view creation if that check changes.
     */
    private void showVoiceMark() {
        boolean showVoiceMark = PreferenceHelper.getSingleton(getContext()).getSp().getBoolean("KEY.BOOLEAN.VOICE_MARK", true);
        if (showVoiceMark && !DevicePairManager.getSingleton().isTelecomCustomizationSpeaker()) {
            MarkManager.getInstance().toggleMark("main_menu", true);
            PreferenceHelper.getSingleton(getContext()).getSp().edit().putBoolean("KEY.BOOLEAN.VOICE_MARK", false).apply();
        }
    }

    public void reset() {
        // Does nothing before onViewCreated has built the views.
        if (viewPager != null && miaSimpleActionBar != null) {
            miaSimpleActionBar.setCurrentTab(1);
        }
    }

    private void initView(View view) {
        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.main_pager);
        // The count is set before setAdapter so the pager reads the group-dependent count (2 or 3)
        // on its first layout rather than the adapter's default of 3.
        pagerAdapter.setCount(getTabCount());
        viewPager.setAdapter(pagerAdapter);
        statusBar = view.findViewById(R.id.status);
        statusClickTips = (TextView) view.findViewById(R.id.click_tip);
        statusTips = (TextView) view.findViewById(R.id.status_msg);

        miaSimpleActionBar = (MiaSimpleActionBar) view.findViewById(R.id.mia_simple_actionBar);

        miaSimpleActionBar.setTabViewPager(viewPager);
        miaSimpleActionBar.setCurrentTab(currentPage);

        miaSimpleActionBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String source;
                // The search fragment is tagged with the tab it was opened from: 1 gives
                // "discover", 0 gives "mydata", and any other tab gives "dialogue_log". Only the
                // discover tab also sends a navigation-click report.
                if (miaSimpleActionBar.getCurrentTab() == 1) {
                    source = "discover";
                    ReportManager.getInstance().reportEventToBeacon(new ReportParams("discover_navi_click")
                            .add("destpage_id", "search"));
                } else if (miaSimpleActionBar.getCurrentTab() == 0) {
                    source = "mydata";
                } else {
                    source = "dialogue_log";
                }
                SearchFragment searchFragment = SearchFragment.newInstance(0, source);
                searchFragment.attach(fragmentManager, R.id.fragment_container);
            }
        });

        miaSimpleActionBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press attaches a new SettingsFragment; the report is sent only when the
                // press comes from the discover tab.
                settingsFragment();
                VersionManager.getInstance().onMenuOpen();
                if (miaSimpleActionBar.getCurrentTab() == 1) {
                    ReportManager.getInstance().reportEventToBeacon(
                            new ReportParams("discover_navi_click").add("destpage_id", "personal_center"));
                }
            }
        });

        viewPager.addOnPageChangeListener(new IOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage still holds the previous page here, so the page-out report names the
                // page being left. Example: swiping from 1 to 0 reports out "discover", selects
                // myFragment, deselects dialogGroupFragment, then reports in "mydata".
                ReportManager.getInstance().onPageOut(getReportPageNameByPosition(currentPage), null);
                switch (position) {
                    case 0:
                        // The child fields stay null until the adapter first builds that page,
                        // hence the checks before each onSelected call.
                        if (myFragment != null) {
                            myFragment.onSelected(true);
                        }
                        if (dialogGroupFragment != null) {
                            dialogGroupFragment.onSelected(false);
                        }
                        ReportManager.getInstance().reportEventToBeacon("mydata_enter");
                        ReportManager.getInstance().reportEventToBeacon(new ReportParams("discover_navi_click")
                                .add("destpage_id", "mydata"));
                        break;
                    case 1:
                        if (dialogGroupFragment != null) {
                            dialogGroupFragment.onSelected(false);
                        }
                        if (myFragment != null) {
                            myFragment.onSelected(false);
                        }
                        ReportManager.getInstance().reportEventToBeacon("discover_enter");
                        break;
                    case 2:
                        if (dialogGroupFragment != null) {
                            dialogGroupFragment.onSelected(true);
                        }
                        if (myFragment != null) {
                            myFragment.onSelected(false);
                        }
                        ReportManager.getInstance().reportEventToBeacon(new ReportParams("discover_navi_click")
                                .add("destpage_id", "dialogue_log"));
                        ReportManager.getInstance().reportEventToBeacon("dialogue_log_enter");
                        break;
                }
                // Updated only after the page-out report, which needs the old value.
                currentPage = position;
                ReportManager.getInstance().onPageIn(getReportPageNameByPosition(position), null);
            }
        });

    }

    /**
     * Maps pager positions to report page names; any position outside 0 to 2 falls back to
     * "discover".
     */
    private String getReportPageNameByPosition(int position) {
        if (position == 0) {
            return "mydata";
        } else if (position == 1) {
            return "discover";
        } else if (position == 2) {
            return "dialogue_log";
        }
        return "discover";
    }

    public void onScanQrCodeResult() {
        // Only switches when another tab is showing; the switch is handed to TaskExcutor with 200L
        // instead of being made directly.
        if (miaSimpleActionBar.getCurrentTab() != 1) {
            TaskExcutor.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    miaSimpleActionBar.setCurrentTab(1);
                }
            }, 200L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HadBindSpeakerEvent event) {
        // Not sticky, so it only re-evaluates the banner; the binding flag itself is read from
        // DevicePairManager inside setStatusView.
        setStatusView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNetworkStatusEvent(NetworkStatusEvent event) {
        // Any status other than CONNECT counts as no network.
        network = event.status == NetworkStatusEvent.Status.CONNECT;
        setStatusView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMarkEvent(MenuMarkEvent event) {
        miaSimpleActionBar.setHasNotificationMark(event.isEnable());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPairEvent(PairEvent event) {
        paired = event.paired;
        setStatusView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSpeakerStatusEvent(SpeakerStatusEvent event) {
        speakerStatus = event.status;
        Log.d(TAG, "speakerStatus = " + speakerStatus);
        setStatusView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupInfoEvent(GroupInfoEvent event) {
        // Example: an owner who becomes a plain group member goes from 3 tabs to 2. The count is
        // set, the adapter is notified, and the tabs are rebound to the pager so the action bar
        // matches the new count. If tab 2 was showing it no longer exists, so the view jumps to
        // tab 1.
        int tabCount = getTabCount();
        Log.d(TAG, "onGroupInfoEvent  -> tabCount = " + tabCount);
        pagerAdapter.setCount(tabCount);
        pagerAdapter.notifyDataSetChanged();
        miaSimpleActionBar.setTabViewPager(viewPager);
        if (miaSimpleActionBar.getCurrentTab() >= tabCount) {
            miaSimpleActionBar.setCurrentTab(1);
        }
    }


    private void setStatusView() {
        // Checks are ordered: not bound wins over everything; then all OK hides the bar; then no
        // phone network; then not paired; only then the speaker code decides. Example: bound,
        // network up, not paired shows the no-pair text with a tap into network configuration.
        Log.d(TAG, "network = " + network + " paired = " + paired + " speakerStatus = " + speakerStatus);
        if (!DevicePairManager.getSingleton().isHadBindSpeaker) {
            // 未绑定音箱
            statusBar.setVisibility(View.VISIBLE);
            statusClickTips.setVisibility(View.VISIBLE);
            statusTips.setText(R.string.status_no_pair);
            statusClickTips.setText(R.string.status_no_pair_click);
            statusBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoConfigureNet();
                }
            });
        } else if (network && paired && speakerStatus == 0) { // 都OK的话，就隐藏掉
            // Listener is left as set earlier, which is harmless while the bar is gone.
            statusBar.setVisibility(View.GONE);
        } else {
            // 手机网络未连接
            if (!network) {
                statusBar.setVisibility(View.VISIBLE);
                statusClickTips.setVisibility(View.GONE);
                statusTips.setText(R.string.status_no_network);
                // Cleared so a tap listener from an earlier state does not fire while this text is
                // showing.
                statusBar.setOnClickListener(null);
            } else if (!paired) { // 有配对关系，但是断开服务了
                statusBar.setVisibility(View.VISIBLE);
                statusClickTips.setVisibility(View.VISIBLE);
                statusClickTips.setText(R.string.status_no_pair_click);
                statusTips.setText(R.string.status_no_pair);
                statusBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotoConfigureNet();
                    }
                });
            } else {
                // 手机和服务都OK的话，根据sksd状态判断

                switch (speakerStatus) {
                    case 2:
                        statusBar.setVisibility(View.VISIBLE);
                        statusClickTips.setVisibility(View.VISIBLE);
                        statusClickTips.setText(R.string.status_speaker_no_network_click);
                        statusTips.setText(R.string.status_speaker_no_network);
                        statusBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                gotoConfigureNet();
                            }
                        });
                        break;
                    case 1:
                        statusBar.setVisibility(View.VISIBLE);
                        statusClickTips.setVisibility(View.VISIBLE);
                        statusTips.setText(R.string.status_sleep);
                        statusClickTips.setText(R.string.status_sleep_click);
                        statusBar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                StatusManager.getSingleton().weakupSpeaker();
                                // Hides the bar right away without waiting for a new status event;
                                // a later SpeakerStatusEvent can show it again.
                                statusBar.setVisibility(View.GONE);
                            }
                        });
                        break;
                    case 5:
                        statusBar.setVisibility(View.VISIBLE);
                        statusClickTips.setVisibility(View.GONE);
                        statusTips.setText(R.string.status_bluetooth);
                        statusBar.setOnClickListener(null);
                        break;
                    case 3:
                        statusBar.setVisibility(View.VISIBLE);
                        statusClickTips.setVisibility(View.GONE);
                        statusTips.setText(R.string.status_mute_all);
                        statusBar.setOnClickListener(null);
                        break;
                    case 4:
                        statusBar.setVisibility(View.VISIBLE);
                        statusClickTips.setVisibility(View.GONE);
                        statusTips.setText(R.string.status_mute_asr);
                        statusBar.setOnClickListener(null);
                        break;
                }
            }
        }

        // Runs after every branch, so both child pages refresh their guides whenever any status
        // input changes.
        if (myFragment != null) {
            myFragment.freshFunctionGuideIfNeed();
        }
        if (dialogGroupFragment != null) {
            dialogGroupFragment.freshFunctionGuideIfNeed();
        }
    }

    private void gotoConfigureNet() {
        // Opens ConfigureNetActivity with stage extra 6, marked as coming from settings and with
        // "from_top_bar" as the report source page.
        Intent intent = new Intent(mContext, ConfigureNetActivity.class);
        intent.putExtra("extra_stage", 6);
        intent.putExtra("extra_from_settings", true);
        intent.putExtra("extra_report_source_page", "from_top_bar");
        startActivity(intent);
    }

    private void settingsFragment() {
        SettingsFragment fragment = new SettingsFragment();
        fragment.attach(fragmentManager, R.id.fragment_container);
    }


    /**
     * Inner (non-static) adapter so getItem can store the pages it builds in the outer fragment's
     * fields, which onPageSelected and setStatusView then reach.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Starts at 3 but initView always replaces it with getTabCount before the adapter is
         * attached.
         */
        private int count = 3;

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only stores the value; callers must call notifyDataSetChanged afterwards, as
         * onGroupInfoEvent does.
         */
        public void setCount(int cnt) {
            if (count == cnt) {
                return;
            }
            count = cnt;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built on first request and cached, so repeated calls return the same
            // instance. The default branch also reuses dialogGroupFragment but does not call
            // setIPosition on a page it creates.
            switch (position) {
                case 0:
                    if (myFragment == null) {
                        myFragment = MyFragment.newInstance();
                        myFragment.setIPosition(iPosition);
                    }
                    return myFragment;

                case 1:
                    if (newFindFragment == null) {
                        newFindFragment = MediaTemplateFragment.newInstance("", 0, "", "");
                        newFindFragment.setIPosition(iPosition);
                    }
                    return newFindFragment;
                case 2:
                    if (dialogGroupFragment == null) {
                        dialogGroupFragment = new DialogGroupFragment();
                        dialogGroupFragment.setIPosition(iPosition);
                    }
                    return dialogGroupFragment;
                default:
                    if (dialogGroupFragment == null) {
                        dialogGroupFragment = new DialogGroupFragment();
                    }
                    return dialogGroupFragment;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order as the pages in getItem; any other position gets the
            // title of position 1.
            switch (position) {
                case 0:
                    return "我的";
                case 1:
                    return "发现";
                case 2:
                    return "对话";
            }
            return "发现";
        }

    }

    @Override
    public void onDestroyView() {
        // Saved before the view goes away so initView can restore the tab. Unregistering here
        // keeps event handlers from touching destroyed views, and it lets onViewCreated register
        // again without EventBus rejecting a duplicate registration.
        currentPage = viewPager.getCurrentItem();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public View getSkillView() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public int getTabCount() {
        // group members who are not the owner don't get the dialogue tab
        boolean show = GroupManager.getSingleton().isOwner() ||
                !GroupManager.getSingleton().isInGroup();

        // Example: a member who is in a group but not its owner gets 2 tabs (0 and 1); an owner,
        // or someone in no group, gets 3.
        return show ? 3 : 2;
    }
}
