/*
 * Shows the device-search screen during pairing and starts network device discovery once the phone
 * is on Wi-Fi. When the view is created it fetches the DeviceDiscovery singleton and calls
 * processWifiState. If Wi-Fi is connected, that method hides the Wi-Fi hint images, shows the
 * animated search view and starts discovery. Otherwise it shows the hint and registers a receiver
 * that waits for a Wi-Fi connection and then runs the same check again. onResume and onPause start
 * and stop the animation, and onDestroy stops discovery and unregisters any receiver still
 * registered.
 */
package com.tencent.mia.homevoiceassistant.activity.pairdevice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaSearchView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.discovery.DeviceDiscovery;

public class DiscoveryFragment extends BackHandleFragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_FROM_SETTINGS = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = DiscoveryFragment.class.getSimpleName();

    private String mParam1;
    private String mParam2;
    private MiaSearchView miaCircleLedView;
    private DeviceDiscovery mDeviceDiscovery;
    /**
     * Non-null only while registered; startWifiReceiver and stopWifiReceier use null as the
     * "registered" flag, so repeated calls neither register twice nor unregister an unregistered
     * receiver.
     */
    private BroadcastReceiver wifiReceiver;


    /**
     * Stays false when the fragment is built with the empty constructor and no arguments, since
     * onCreate only reads it when getArguments() is non-null.
     */
    private boolean fromSettings;

    public DiscoveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment DiscoveryFragment.
     */
    public static DiscoveryFragment newInstance(boolean fromSettings) {
        // fromSettings is stored under ARG_FROM_SETTINGS, read back in onCreate and passed on to
        // startDeviceDiscovery.
        DiscoveryFragment fragment = new DiscoveryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_SETTINGS, fromSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fromSettings = getArguments().getBoolean(ARG_FROM_SETTINGS);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiaActionBar miaActionBar = view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);


        miaCircleLedView = view.findViewById(R.id.search_led);

        // Must be set before processWifiState runs, because the connected branch calls
        // startDeviceDiscovery on it.
        mDeviceDiscovery = DeviceDiscovery.getSingleton(getContext().getApplicationContext());
        // getView() is already non-null here, because onViewCreated runs after onCreateView
        // returned the inflated layout, and processWifiState looks its views up through it.
        processWifiState();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_discovery, container, false);
    }




    @Override
    public void onResume() {
        super.onResume();
        // The animation only runs while Wi-Fi is connected; in the disconnected state the search
        // view is GONE and the hint images show instead.
        if (WifiUtils.checkWifiState(getContext().getApplicationContext())) {
            miaCircleLedView.startAnim();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        miaCircleLedView.stopAnim();

    }

    @Override
    public void onDestroy() {
        // The field is only set in onViewCreated, so it can still be null if no view was created;
        // nulling it after stopping keeps a second onDestroy pass from stopping it again.
        if (mDeviceDiscovery != null) {
            mDeviceDiscovery.stopDeviceDiscovery();
            mDeviceDiscovery = null;
        }

        // Covers the case where Wi-Fi never connected; when it does connect, the receiver has
        // already unregistered itself and this call does nothing.
        stopWifiReceier();
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 处理Wi-Fi状态
     * Wi-Fi连接after 转到扫描界面，没有连接 注册广播，显示图片提示用户连接好WI-fi
     */
    private void processWifiState() {
        // Connected branch: swap the hint images for the search animation and start discovery.
        if (WifiUtils.checkWifiState(getContext().getApplicationContext())) {
            getView().findViewById(R.id.search_led_image).setVisibility(View.GONE);
            getView().findViewById(R.id.wifi_logo).setVisibility(View.GONE);
            miaCircleLedView.setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.discovery_textview)).setText("正在搜索...");
            // The stored pid and fromSettings are passed to discovery; the cast requires the host
            // activity to be a PairingFragmentActivity, otherwise it throws ClassCastException.
            long pid = PreferenceHelper.getSingleton(mContext.getApplicationContext()).getPid();
            mDeviceDiscovery.startDeviceDiscovery((PairingFragmentActivity) getActivity(), fromSettings ,pid);
        } else {
            ((TextView) getView().findViewById(R.id.discovery_textview)).setText(R.string.config_phone_wifi_disconnect);
            getView().findViewById(R.id.search_led_image).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.wifi_logo).setVisibility(View.VISIBLE);
            miaCircleLedView.setVisibility(View.GONE);
            // Safe to reach more than once, because startWifiReceiver registers only when no
            // receiver is held.
            startWifiReceiver();
        }
    }




    private void startWifiReceiver() {
        if (wifiReceiver == null) {
            wifiReceiver = new WifiBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // These literals equal WifiManager.RSSI_CHANGED_ACTION, NETWORK_STATE_CHANGED_ACTION
            // and WIFI_STATE_CHANGED_ACTION, the constants onReceive compares against.
            intentFilter.addAction("android.net.wifi.RSSI_CHANGED");
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            // Registered on mContext, the same context stopWifiReceier unregisters from, as
            // registerReceiver/unregisterReceiver pairing requires.
            mContext.registerReceiver(wifiReceiver, intentFilter);

        }

    }

    private void stopWifiReceier() {
        if (wifiReceiver != null) {
            mContext.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }


    /**
     * Of all the broadcasts it receives, only a network state of CONNECTED changes anything; every
     * other branch just logs.
     */
    private class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {
                // signal strength changes are ignored
            } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Log.v(TAG, "网络状态改变");
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    Log.v(TAG, "wifi网络连接断开 ");
                }
                if (info.getState().equals(NetworkInfo.State.CONNECTING)) {
                    Log.v(TAG, "连接到wifi网络");
                }
                if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    Log.v(TAG, "连接到wifi网络OK");
                    // Unregistering first clears wifiReceiver. If processWifiState still sees no
                    // Wi-Fi, it can then register a fresh receiver; if Wi-Fi is up, it starts
                    // discovery with no receiver left behind.
                    stopWifiReceier();
                    processWifiState();

                }
            } else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // Falls back to WIFI_STATE_DISABLED if the extra is missing; enabling and
                // disabling are only logged and never restart the check.
                final int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifistate == WifiManager.WIFI_STATE_DISABLED) {
                    Log.v(TAG, "系统关闭wifi");
                }
                if (wifistate == WifiManager.WIFI_STATE_ENABLED) {
                    Log.v(TAG, "系统开启wifi");
                }

            }

        }
    }

}
