/*
 * Shows one smart device's details in a 4-column grid backed by SmartDeviceDetailAdapter, plus an
 * offline banner when isReachable is 2. setSmartDeviceInfo must be called before the view is
 * created, because onViewCreated reads the device right away. Tapping an optional item opens
 * PositionListFragment for it and reports the click, or shows an offline dialog instead. While the
 * view exists the fragment listens on EventBus: a refresh event asks SmartHomeManager for this
 * device's details, and a successful detail event replaces the stored device and the adapter's
 * data.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.smarthome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.SmartDeviceInfoVO;
import com.tencent.mia.homevoiceassistant.domain.smarthome.SmartHomeManager;
import com.tencent.mia.homevoiceassistant.eventbus.RefreshSmartDeviceDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SmartDeviceDetailEvent;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.widget.MiaDialog;

import jce.mia.DeviceOptionalItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartDeviceDetailFragment extends BackHandleFragment {

    private RecyclerView recyclerView;
    /**
     * Set from outside before the view is created. The same object goes to the adapter and to
     * PositionListFragment, and the adapter filters its optionalItems in place.
     */
    private SmartDeviceInfoVO appSmartDeviceInfo;

    private SmartDeviceDetailAdapter mAdapter;
    private TextView deviceStatus;
    public static SmartDeviceDetailFragment newInstance() {
        SmartDeviceDetailFragment fragment = new SmartDeviceDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smart_device_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.content);
        deviceStatus = view.findViewById(R.id.device_status);
        mAdapter = new SmartDeviceDetailAdapter(mContext);
        // The adapter tags each optional-item row with its DeviceOptionalItem, and only those rows
        // get this listener, so the cast holds.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceOptionalItem item = (DeviceOptionalItem) view.getTag();
                gotoPosition(item);
            }
        });
        mAdapter.setSmartDeviceInfo(appSmartDeviceInfo);
        // Four spans per row. The adapter's span lookup gives control items one cell each and
        // every other row the full width.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        SmartGridSpacingItemDecoration decoration = new SmartGridSpacingItemDecoration(mContext, mAdapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);
        // The code treats 2 as the offline state, and the banner text includes the device name.
        if (appSmartDeviceInfo.isReachable == 2) {
            deviceStatus.setText(mContext.getString(R.string.device_off_line, appSmartDeviceInfo.name));
            deviceStatus.setVisibility(View.VISIBLE);
        } else {
            deviceStatus.setVisibility(View.GONE);
        }

        // Registered here and unregistered in onDestroyView, so events only arrive while the
        // adapter and views exist.
        EventBus.getDefault().register(this);
    }

    private void gotoPosition(DeviceOptionalItem deviceOptionalItem) {
        // An offline device gets only an acknowledgement dialog. The position list opens, and the
        // click is reported, only in the other case.
        if (appSmartDeviceInfo.isReachable == 2) {
            //显示设备已离线提示弹窗
            MiaDialog dialog = new MiaDialog.Builder(mContext)
                    .content(R.string.smart_device_off_line)
                    .leftButton(R.string.dialog_know).build();
            dialog.show();
        } else {
            // The new fragment gets the tapped item and the whole device, then is attached with
            // the inherited fragmentManager and container.
            PositionListFragment fragment = PositionListFragment.newInstance();
            fragment.setDeviceOptionalItem(deviceOptionalItem);
            fragment.setSmartDeviceInfo(appSmartDeviceInfo);
            fragment.attach(fragmentManager, container);
            reportPositionClick();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSmartDeviceDataEvent(RefreshSmartDeviceDataEvent event) {
        // The result arrives later as a SmartDeviceDetailEvent, handled below.
        SmartHomeManager.getSingleton().getSmartDeviceDetail(appSmartDeviceInfo.id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartDeviceDetailEvent(SmartDeviceDetailEvent event) {
        // A non-zero error code keeps the current data on screen.
        if (event.errorCode == 0) {
            appSmartDeviceInfo = event.smartDeviceInfoVO;
            mAdapter.setSmartDeviceInfo(appSmartDeviceInfo);
        }
    }

    public void setSmartDeviceInfo(SmartDeviceInfoVO appSmartDeviceInfo) {
        this.appSmartDeviceInfo = appSmartDeviceInfo;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void reportPositionClick() {
        // Reports the tap on an optional item with the device's id and name, plus the
        // speaker-binding and account-type values from ReportHelper.
        ReportParams params = new ReportParams("click_my_smart_home_device_to_change_room")
                .add("smart_home_device_id", appSmartDeviceInfo.id)
                .add("is_speaker_bind", ReportHelper.getIsBindSpeaker())
                .add("account_type", ReportHelper.getAccountType())
                .add("smart_home_device_name", appSmartDeviceInfo.name);
        ReportManager.getInstance().reportEventToBeacon(params);
    }
}
