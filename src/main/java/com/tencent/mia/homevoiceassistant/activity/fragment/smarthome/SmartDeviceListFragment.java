/*
 * Shows the user's smart devices in a pull-to-refresh list whose loading, empty and error states
 * are drawn by MiaLayout. Data is requested from SmartHomeManager and arrives later as a
 * SmartDeviceListEvent on EventBus, which fills the adapter. Tapping a reachable device opens a
 * detail fragment and sends a report. Tapping an unreachable one offers re-authorization, whose
 * URL comes back as a SkillAuthUrlEvent and is passed to MainActivity. Event delivery is bounded
 * by registration in onViewCreated and unregistration in onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.eventbus.RefreshSmartDeviceDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SkillAuthUrlEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SmartDeviceListEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartDeviceListFragment extends BackHandleFragment {
    private static final String TAG = SmartDeviceListFragment.class.getSimpleName();

    private MiaActionBar miaActionBar;
    private MiaLayout miaLayout;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private SmartDeviceListAdapter mAdapter;

    /**
     * Holds the last non-empty list from a successful event. As a fragment field it outlives
     * onDestroyView, so a recreated view skips the initial load.
     */
    private ArrayList<SmartDeviceInfoVO> dataList;

    public static SmartDeviceListFragment newInstance() {
        SmartDeviceListFragment smartDeviceListFragment = new SmartDeviceListFragment();

        return smartDeviceListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smart_device_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        // Loads only when no list has arrived yet. Otherwise the reused adapter still holds the
        // earlier rows.
        if (dataList == null) {
            getData();
        }
        // Registers after initView because the event handlers touch smartRefreshLayout, miaLayout
        // and mAdapter. A pending sticky RefreshSmartDeviceDataEvent is delivered as soon as
        // registration happens.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        miaActionBar = (MiaActionBar)view.findViewById(R.id.mia_action_bar);

        miaLayout = (MiaLayout)view.findViewById(R.id.mia_layout);
        miaLayout.setNothingTip(getString(R.string.smart_device_list_nothing));
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                // Retrying goes through getData so the loading state is shown again.
                getData();
            }
        });

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.content);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.d(TAG, "onRefresh");
                // Pull-to-refresh skips showLoading, so the current rows stay visible. The
                // indicator is stopped in onSmartDeviceListEvent.
                SmartHomeManager.getSingleton().getSmartDeviceList();
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // The adapter is created once per fragment instance and reattached to each new
        // RecyclerView, keeping its list across view recreation.
        if (mAdapter == null) {
            mAdapter = new SmartDeviceListAdapter(mContext);
            mAdapter.setOnDetailClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoDetail(view);
                }
            });
        }

        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Only starts the request; the result is handled in onSmartDeviceListEvent.
     */
    public void getData() {
        miaLayout.showLoading();
        SmartHomeManager.getSingleton().getSmartDeviceList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartDeviceListEvent(SmartDeviceListEvent event) {
        // Called for every outcome, including the first load when no refresh gesture was in
        // progress.
        smartRefreshLayout.finishRefresh();

        // An errorCode of 0 means success. A null or empty list shows the empty tip without
        // clearing the adapter's previous list, and any other code shows the network-error state.
        if (event.errorCode == 0) {
            if (event.deviceList != null && event.deviceList.size() > 0) {
                miaLayout.showResult();
                dataList = event.deviceList;
                mAdapter.setDataList(dataList);
            } else {
                miaLayout.showNothing();
            }
        } else {
            miaLayout.showNetError();
        }
    }

    private void gotoDetail(View view) {
        // The view is the row itemView, whose tag the adapter set to that row's device.
        SmartDeviceInfoVO smartDeviceInfo = (SmartDeviceInfoVO)view.getTag();

        // Any isReachable value other than 1 opens a dialog naming the device's provider instead
        // of opening the detail screen.
        if (smartDeviceInfo.isReachable != 1) {
            final SmartDeviceInfoVO smartDeviceInfoVO = smartDeviceInfo;

            final MiaDialog miaDialog = new MiaDialog.Builder(mContext)
                    .content(getString(R.string.bind_smart_device_invalid, smartDeviceInfo.providerName))
                    .leftButton(R.string.dialog_cancel)
                    .rightButton(R.string.app_thrid_relogin)
                    .build();

            miaDialog.rightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the authorization URL for this provider; the answer arrives in
                    // onSkillAuthUrlEvent.
                    SmartHomeManager.getSingleton().getSkillAuthUrl(smartDeviceInfoVO.providerId);
                    miaDialog.dismiss();
                }
            });
            miaDialog.show();

            return;
        }

        SmartDeviceDetailFragment smartDeviceDetailFragment = SmartDeviceDetailFragment.newInstance();
        smartDeviceDetailFragment.setSmartDeviceInfo(smartDeviceInfo);
        // Uses fragmentManager and container inherited from BackHandleFragment.
        smartDeviceDetailFragment.attach(fragmentManager, container);

        reportClickDetail(smartDeviceInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillAuthUrlEvent(SkillAuthUrlEvent event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);

        // On success the URL is handed to MainActivity.handleScheme, so mContext must be a
        // MainActivity or the cast throws ClassCastException. On failure a toast appears only when
        // the server sent a non-empty message.
        if (event.errorCode == 0) {
            MainActivity mainActivity = (MainActivity)mContext;
            mainActivity.handleScheme(event.url);
        } else {
            if (!TextUtils.isEmpty(event.errorMsg)) {
                MiaToast.show(mContext.getApplicationContext(), event.errorMsg);
            }
        }
    }

    /**
     * Being sticky, an event posted while this fragment is not registered still arrives on its
     * next registration. Removing it afterwards stops it being delivered again on later
     * registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshSmartDeviceDataEvent(RefreshSmartDeviceDataEvent event) {
        Log.d(TAG, "onDeviceAuthSuccessEvent");

        SmartHomeManager.getSingleton().getSmartDeviceList();

        EventBus.getDefault().removeStickyEvent(RefreshSmartDeviceDataEvent.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated. EventBus throws if the same subscriber
        // registers twice, so a recreated view depends on this unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed by this fragment.
        return false;
    }

    /**
     * Sends one detail-click event carrying the device id and name plus the speaker-binding and
     * account type from ReportHelper.
     */
    private void reportClickDetail(SmartDeviceInfoVO device) {
        ReportParams reportParams = new ReportParams("click_my_smart_home_device_detail")
                .add("smart_home_device_id", device.id)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType())
                .add("smart_home_device_name", device.name);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
