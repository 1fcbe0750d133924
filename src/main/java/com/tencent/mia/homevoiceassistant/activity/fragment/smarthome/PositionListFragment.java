/*
 * Lets the user pick a new position for a smart device and saves the choice when the user leaves
 * the page. The adapter writes each tapped value straight into the shared DeviceOptionalItem.
 * onBackPressed compares that value with the one captured when the view was created. If they
 * differ, it sends a modify request through SmartHomeManager instead of leaving. The
 * ModifySmartDeviceEvent that follows closes the page, posting a refresh on success or restoring
 * the old value on failure. setDeviceOptionalItem and setSmartDeviceInfo must both be called
 * before the view is created.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.eventbus.ModifySmartDeviceEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RefreshSmartDeviceDataEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import jce.mia.AppSmartDeviceInfo;
import jce.mia.DeviceOptionalItem;
import jce.mia.SmartDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改设备的设备位置
 */
public class PositionListFragment extends BackHandleFragment {
    private static final String TAG = PositionListFragment.class.getSimpleName();
    private MiaActionBar miaActionBar;

    private RecyclerView recyclerView;
    private PositionListFragmentAdapter mAdapter;
    private DeviceOptionalItem deviceOptionalItem;

    private SmartDeviceInfoVO smartDeviceInfo;

    /**
     * Value of the item when the view was created. It is used to detect a change on back and to
     * undo the change after a failed save.
     */
    private String selectValue;


    public static PositionListFragment newInstance() {
        PositionListFragment fragment = new PositionListFragment();
        return fragment;
    }

    public void setDeviceOptionalItem(DeviceOptionalItem deviceOptionalItem) {
        this.deviceOptionalItem = deviceOptionalItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_position_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Needs deviceOptionalItem to be set beforehand. The adapter already holds this same
        // object and changes its value on each selection.
        selectValue = deviceOptionalItem.value;
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PositionListFragmentAdapter(mContext);
        mAdapter.setDeviceOptionalItem(deviceOptionalItem);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Reply to the modify request sent from onBackPressed. On success a sticky
     * RefreshSmartDeviceDataEvent is posted, so it stays available to subscribers that register
     * later. On failure the value goes back to selectValue, and any error message is shown with
     * the application context because the page is closing. Both paths pop this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSmartDeviceInfo(ModifySmartDeviceEvent event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);
        if (event.errorCode == 0) {
            EventBus.getDefault().postSticky(new RefreshSmartDeviceDataEvent());
            fragmentManager.popBackStackImmediate();
        } else {
            deviceOptionalItem.value = selectValue;
            if (!TextUtils.isEmpty(event.errorMsg)) {
                MiaToast.show(mContext.getApplicationContext(), event.errorMsg);
            }
            fragmentManager.popBackStackImmediate();
        }
    }


    /**
     * Copies each field of smartDeviceInfo into a new AppSmartDeviceInfo and its SmartDeviceInfo
     * base. It then sends the request and reports the change.
     */
    private void modifyDevicePosition() {
        AppSmartDeviceInfo appSmartDeviceInfo = new AppSmartDeviceInfo();
        SmartDeviceInfo smartDevice = new SmartDeviceInfo();
        appSmartDeviceInfo.baseInfo = smartDevice;
        appSmartDeviceInfo.baseInfo.id = smartDeviceInfo.id;
        appSmartDeviceInfo.baseInfo.name = smartDeviceInfo.name;
        appSmartDeviceInfo.baseInfo.type = smartDeviceInfo.type;
        appSmartDeviceInfo.baseInfo.status = smartDeviceInfo.status;
        appSmartDeviceInfo.baseInfo.bossDeviceId = smartDeviceInfo.bossDeviceId;
        appSmartDeviceInfo.baseInfo.providerId = smartDeviceInfo.providerId;
        appSmartDeviceInfo.baseInfo.providerName = smartDeviceInfo.providerName;
        appSmartDeviceInfo.baseInfo.isMiaPosition = smartDeviceInfo.isMiaPosition;
        appSmartDeviceInfo.baseInfo.bossDeviceName = smartDeviceInfo.bossDeviceName;
        appSmartDeviceInfo.cmdJson = smartDeviceInfo.cmdJson;
        appSmartDeviceInfo.iconUrl = smartDeviceInfo.iconUrl;
        appSmartDeviceInfo.capabilitieJson = smartDeviceInfo.capabilitieJson;
        appSmartDeviceInfo.optionalItems = smartDeviceInfo.optionalItems;
        SmartHomeManager.getSingleton().modifySmartDevice(appSmartDeviceInfo);
        reportModifiedDevicePosition();
    }

    public void setSmartDeviceInfo(SmartDeviceInfoVO smartDeviceInfo) {
        this.smartDeviceInfo = smartDeviceInfo;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, so no modify reply is handled once the view is
        // going away.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // If the value is unchanged, returning false lets the page close normally. If it changed,
        // the save starts and true consumes the back press; the page closes later in
        // onAppSmartDeviceInfo. The value must not be null here.
        if (deviceOptionalItem.value.equals(selectValue)) {
            return false;
        } else {
            modifyDevicePosition();
            return true;
        }
    }

    private void reportModifiedDevicePosition() {
        // Reports the position change together with the device id and name.
        ReportParams reportParams = new ReportParams("click_my_smart_home_device_done_change_room")
                .add("smart_home_device_id", smartDeviceInfo.id)
                .add("smart_home_device_name", smartDeviceInfo.name);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }
}
