/*
 * Runs the device pairing flow. It swaps fragments in one container according to a four-value
 * status, and it receives callbacks from the device discovery library, moving each one onto the UI
 * thread. Discovered services are kept in a map keyed by serial number. The map is cleared on
 * every resume; once the status reaches SELECTING it is shown as a list, and each later change is
 * posted on the event bus. Selecting a device starts service resolution and blocks further
 * selections until certain failure codes reset the resolving state. A successful discovery, or
 * failure code 2 with no devices found, hands off to ConfigureNetActivity with a stage code. Back
 * presses go first to the fragment last registered through setSelectedFragment.
 */
package com.tencent.mia.homevoiceassistant.activity.pairdevice;

import android.content.Intent;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.activity.configurenet.ConfigureNetActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.PairDeviceListChangedEvent;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleInterface;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.networkconfig.discovery.DeviceDiscovery;
import com.tencent.mia.networkconfig.discovery.DeviceDiscoveryCallBack;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PairingFragmentActivity extends BaseActivity
        implements DeviceDiscoveryCallBack, BackHandleInterface {
    private static final String TAG = PairingFragmentActivity.class.getSimpleName();
    private FragmentManager fragmentManager;
    private BackHandleFragment unpairFragment;
    private BackHandleFragment discoveryFragment;
    private BackHandleFragment pairFragment;
    /**
     * Current step of the flow, written only by switchFindStatus. The callbacks read it to decide
     * whether list changes are published and whether failures are shown.
     */
    private Status mStatus;

    private BackHandleFragment currentFragment;
    private boolean isDestroy;
    private boolean isBackPressed;
    /**
     * Set together with resolvingDevice only through setResolving; while it is true,
     * selectMiaDevice refuses new selections.
     */
    private boolean resolving;
    private MiaNsdDeviceInfo resolvingDevice;
    /**
     * Holds at most one entry per serial number; an entry is replaced only by a record whose
     * publish time is equal or later.
     */
    private Map<String, MiaNsdDeviceInfo> serviceInfos;

    enum Status {
        IDLE, FINDING, SELECTING, FOUND
    }

    private boolean fromSettings;
    private boolean fromLogin;

    public PairingFragmentActivity() {
        super();
        serviceInfos = new HashMap<>();
        fromSettings = false;
        fromLogin = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_fragment);

        // Both extras default to false. fromSettings chooses the first screen and how the activity
        // exits after a handoff; fromLogin decides whether backing out logs the account out, and
        // it is passed on to the start fragment.
        fromSettings = IntentUtils.getIntentBooleanExtra(getIntent(), "extra_from_settings", false);
        fromLogin = IntentUtils.getIntentBooleanExtra(getIntent(), "from_login", false);

        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on each resume drops devices reported before the activity returned to the
        // foreground, so a list built later holds only services reported since then.
        serviceInfos.clear();
    }

    /**
     * The fragment manager must be set before switchFindStatus, because every attach uses it.
     * Opened from settings, the flow skips the start screen and goes straight to FINDING;
     * otherwise it starts at IDLE.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        if (fromSettings) {
            switchFindStatus(Status.FINDING);
        } else {
            switchFindStatus(Status.IDLE);
        }
    }

    @Override
    public void onDeviceDiscoverySuccess(final String strSN) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gotoConfigureWifiActivity(strSN);
            }
        });
    }

    /**
     * Only one resolution runs at a time. A second selection while resolving only shows a toast
     * naming the device in progress. The flag is cleared only when failure code 3, 7 or 8 arrives
     * while the status is SELECTING.
     */
    public void selectMiaDevice(MiaNsdDeviceInfo device) {
        if (resolving) {
            MiaNsdDeviceInfo tmp = resolvingDevice;
            if (tmp != null) {
                MiaToast.show(getApplicationContext(), "正在匹配设备：\"" + resolvingDevice.name + "\", 请稍候");
            }
        } else {
            DeviceDiscovery.getSingleton(App.get()).resolveService(device.nsdServiceInfo);
            setResolving(true, device);
        }
    }

    @Override
    public void onDeviceDiscoveryFailed(final int errno) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroy) {
                    switch (errno) {

                        case 3:
                        case 7:
                        case 8:
                            // A failure is acted on only during list selection. That is also the
                            // only place the resolving state is reset, which re-enables
                            // selectMiaDevice.
                            if (mStatus == Status.SELECTING) {
                                MiaNsdDeviceInfo tmp = resolvingDevice;
                                if (tmp != null) {
                                    MiaToast.show(getApplicationContext(), "配对设备：\"" + resolvingDevice.name + "\"失败，请重新搜索设备");
                                } else {
                                    MiaToast.show(getApplicationContext(), "配对失败，请重新搜索设备");
                                }
                                setResolving(false, null);
                            }
                            break;

                        case 2:
                            // With no devices collected, code 2 falls back to the password input
                            // screen in ConfigureNetActivity; otherwise it shows the list of
                            // collected devices.
                            if (serviceInfos.isEmpty()) {
                                gotoInputPwdActivity(errno);
                            } else {
                                switchFindStatus(Status.SELECTING);
                            }
                            break;

                        case 5:
                            if (mStatus != Status.SELECTING) {
                                MiaToast.show(getApplicationContext(), "操作失败，请重新搜索设备");
                            }
                            break;
                    }

                }
                Log.d(TAG, "onDeviceDiscoveryFailed error=" + errno);
            }
        });

    }

    private void setResolving(boolean resolving, MiaNsdDeviceInfo resolvingDevice) {
        this.resolving = resolving;
        this.resolvingDevice = resolvingDevice;
    }

    @Override
    public void onDeviceFoundWaitForKeyDown() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switchFindStatus(Status.FOUND);
            }
        });

        Log.d(TAG, "onDeviceFoundWaitForKeyDown ");
    }

    @Override
    public void onDeviceFound(final NsdServiceInfo nsdServiceInfo) {
        Log.d(TAG, "onDeviceFound " + nsdServiceInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiaNsdDeviceInfo item = new MiaNsdDeviceInfo(nsdServiceInfo);
                if (serviceInfos.containsKey(item.sn)) {
                    MiaNsdDeviceInfo oldMod = serviceInfos.get(item.sn);
                    if (oldMod != null && item.publishTime >= oldMod.publishTime) {
                        Log.d(TAG, "replace older " + oldMod + "\nwith new " + item);
                        serviceInfos.put(item.sn, item);
                    } else if (null == oldMod) {
                        Log.d(TAG, "new " + item);
                        serviceInfos.put(item.sn, item);
                    }
                } else {
                    Log.d(TAG, "new " + item);
                    serviceInfos.put(item.sn, item);
                }
                // Changes that arrive outside SELECTING are stored silently; the list fragment
                // picks them up from the map when it is created.
                if (mStatus == Status.SELECTING) {
                    EventBus.getDefault().post(new PairDeviceListChangedEvent(new ArrayList<>(serviceInfos.values())));
                }
            }
        });
    }


    @Override
    public void onDeviceLost(final NsdServiceInfo nsdServiceInfo) {
        Log.d(TAG, "onDeviceLost " + nsdServiceInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiaNsdDeviceInfo item = new MiaNsdDeviceInfo(nsdServiceInfo);
                if (serviceInfos.containsKey(item.sn)) {
                    MiaNsdDeviceInfo oldMod = serviceInfos.get(item.sn);
                    if (oldMod != null && oldMod.publishTime <= item.publishTime) {
                        Log.d(TAG, "remove " + item);
                        serviceInfos.remove(item.sn);
                        if (mStatus == Status.SELECTING) {
                            EventBus.getDefault().post(new PairDeviceListChangedEvent(new ArrayList<>(serviceInfos.values())));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so runnables still queued from the discovery callbacks see
        // it and skip their UI work.
        isDestroy = true;
        super.onDestroy();
    }


    @Override
    public void setSelectedFragment(BackHandleFragment selectedFragment) {
        this.currentFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() != 0 && currentFragment != null) {
            boolean handle = currentFragment.onBackPressed();
            if (!handle) {
                if (currentFragment == unpairFragment) {
                    handleBackPressed();
                } else if (currentFragment == discoveryFragment || currentFragment == pairFragment) {
                    if (unpairFragment != null) {
                        fragmentManager.popBackStack(unpairFragment.getFragmentName(), 0);
                    } else {
                        handleBackPressed();
                    }
                } else {
                    fragmentManager.popBackStack();
                }
            }
        } else {
            handleBackPressed();
        }
    }

    /**
     * A flow that began at login is logged out before the activity finishes. isBackPressed records
     * that the exit came from a back press.
     */
    private void handleBackPressed() {
        if (fromLogin) {
            MiaAccountManager.getSingleton().logout();
        }
        isBackPressed = true;
        finish();
    }

    public void switchFindStatus(Status status) {
        // The status is stored before the fragment attaches, so callbacks arriving during the
        // switch already see the new step.
        mStatus = status;
        switch (status) {
            case IDLE:
                unpairFragment();
                break;
            case FINDING:
                discoveryFragment();
                break;
            case SELECTING:
                discoveryListFragment();
                break;
            case FOUND:
                pairFragment();
                break;
        }
    }

    /**
     * Created once with the intent flags and reused on later IDLE switches.
     */
    private void unpairFragment() {
        if (unpairFragment == null) {
            unpairFragment = UnpairFragment.newInstance(fromSettings, fromLogin);
        }
        unpairFragment.attach(fragmentManager, R.id.container);

    }

    private void discoveryFragment() {
        if (discoveryFragment == null) {
            discoveryFragment = DiscoveryFragment.newInstance(fromSettings);
        }
        discoveryFragment.attach(fragmentManager, R.id.container);
    }

    /**
     * Unlike the other screens, a new list fragment is built on every switch, from an array
     * snapshot of the devices currently in the map.
     */
    private void discoveryListFragment() {
        MiaNsdDeviceInfo[] nscServiceIfs = new MiaNsdDeviceInfo[serviceInfos.size()];
        BackHandleFragment discoveryListFragment = DiscoveryListFragment.newInstance(serviceInfos.values().toArray(nscServiceIfs));
        discoveryListFragment.attach(fragmentManager, R.id.container);
    }

    private void pairFragment() {
        if (pairFragment == null) {
            pairFragment = new PairFragment();
        }
        pairFragment.attach(fragmentManager, R.id.container);
    }

    /**
     * Hands off at stage 2, source 1, with the discovered serial number. Outside the settings
     * path, App.finishAll is called instead of finishing only this activity.
     */
    private void gotoConfigureWifiActivity(String strSN) {
        Intent intent = new Intent(this, ConfigureNetActivity.class);
        intent.putExtra("extra_stage", 2);
        intent.putExtra("extra_source", 1);
        intent.putExtra("extra_sid", strSN);
        intent.putExtra("extra_from_settings", fromSettings);
        startActivity(intent);
        if (!fromSettings) {
            App.finishAll();
        } else {
            finish();
        }

    }

    /**
     * Hands off at stage 6, carrying the failure code, and closes the flow the same way
     * gotoConfigureWifiActivity does.
     */
    public void gotoInputPwdActivity(int errno) {
        Intent intent = new Intent(this, ConfigureNetActivity.class);
        intent.putExtra("extra_stage", 6);
        intent.putExtra("extra_errorno", errno);
        intent.putExtra("extra_from_settings", fromSettings);
        startActivity(intent);
        if (!fromSettings) {
            App.finishAll();
        } else {
            finish();
        }
    }


}
