/*
 * Shows the nearby Wi-Fi networks in a list so the user can pick one; the adapter's click handler
 * returns the choice to the caller. onCreate reads the caller's SSID extra, fills the adapter from
 * WifiUtiles.getWifiList, then registers a scan-results receiver and asks for a new scan when the
 * first list is empty. The receiver refreshes the adapter once, guarded by isScaned, and onDestroy
 * unregisters it.
 */
package com.tencent.mia.homevoiceassistant.activity.configurenet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.util.WifiUtiles;

public class SelectWifiListActivity extends BaseActivity {

    private static final String TAG = SelectWifiListActivity.class.getSimpleName();

    /**
     * Created in onCreate; the receiver skips its refresh while this is still null.
     */
    SelectWifiListAdapter wifiListAdapter = null;

    /**
     * Starts false, so the first scan-results broadcast after registration refreshes the list
     * whether or not this activity started a scan; once it is set true, later broadcasts are
     * ignored.
     */
    private boolean isScaned = false;

    /**
     * SSID passed in by the caller as extra_ssid; it is read before the adapter is built and is
     * reused for each getWifiList call.
     */
    private String ssid = "";

    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive " + action);
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) && wifiListAdapter != null && isScaned == false) {
                wifiListAdapter.setWifiList(WifiUtiles.getWifiList(context, ssid));
                wifiListAdapter.notifyDataSetChanged();
                isScaned = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_wifi_list);

        setCustomActionBar();

        RecyclerView recyclerView;
        recyclerView = (RecyclerView) findViewById(R.id.wifi_list_view);
        ssid = IntentUtils.getIntentStringExtra(getIntent(), "extra_ssid");
        wifiListAdapter = new SelectWifiListAdapter(this, ssid);

        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(this);
        // The list is set before the adapter is attached, so no notify call is needed here, unlike
        // in the receiver.
        wifiListAdapter.setWifiList(WifiUtiles.getWifiList(getApplicationContext(), ssid));
        recyclerView.setAdapter(wifiListAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);

        initScanReceiver();
    }

    @Override
    protected void onDestroy() {
        deInitScanReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void selectlist() {
    }

    private void initScanReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (mReceiver != null) {
            registerReceiver(mReceiver, filter);
        }

        // Any fresh scan requested here reports its results later through mReceiver.
        if (WifiUtiles.getWifiList(SelectWifiListActivity.this, ssid).size() < 1) { // 如果扫描到的热点数小于1个
            WifiUtiles.startScan(SelectWifiListActivity.this);
            isScaned = false;
        }
    }

    private void deInitScanReceiver() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            // Clearing the reference makes a second call skip unregisterReceiver, which would
            // otherwise throw for a receiver that is no longer registered.
            mReceiver = null;
            isScaned = false;
        }
    }
    private void setCustomActionBar() {
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        if (miaActionBar != null) {
            miaActionBar.setBackEnabled(true);
            miaActionBar.setTitle(R.string.title_select_activity);
        }
    }
}
