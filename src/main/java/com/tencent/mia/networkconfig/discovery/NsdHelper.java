/*
 * Drives Android network service discovery for devices advertising the "_miap._tcp." type and
 * hands the chosen device to CommRunnable. discoverServices ends any earlier session, builds fresh
 * discovery and resolve listeners, and starts discovery. onServiceFound forwards matching services
 * to the callback, and the caller passes one of them to resolveService. onServiceResolved checks
 * reachability, optionally rearms the timer for a key press, and then starts the TCP exchange on a
 * new thread. A one-shot timer reports failure code 2 and sets isTimeout, which stopDiscovery
 * passes on to CommRunnable to silence its own report.
 */
package com.tencent.mia.networkconfig.discovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.tencent.mia.mutils.Log;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class NsdHelper {

    public static final String TAG = NsdHelper.class.getSimpleName();
    private static NsdHelper singleton = null;
    private NsdManager mNsdManager = null;
    private NsdManager.ResolveListener mResolveListener = null;
    private NsdManager.DiscoveryListener mDiscoveryListener = null;

    private static final String SERVICE_TYPE = "_miap._tcp.";

    private String mServiceName = "Speaker";

    private NsdServiceInfo mService = null;

    /**
     * Weak so that discovery does not keep the caller alive. Uses check get() for null before
     * calling it.
     */
    private WeakReference<DeviceDiscoveryCallBack> callBackWeakReference = null;

    private CommRunnable commRunnable = null;

    private Timer mTimer = null;

    private TimerTask mTimerTask = null;
    private boolean bSupportKey = true;


    /**
     * Each flag is true while a resolve or discovery request is outstanding, so a second request
     * is not issued with a listener already in use. NsdManager rejects such a listener with
     * IllegalArgumentException.
     */
    private boolean isResolveListenerUsed = false;
    private boolean isDiscoveryListenerUsed = false;

    /**
     * Set when the discovery timer fires. stopDiscovery reads it so CommRunnable stays silent
     * after a timeout was already reported.
     */
    private boolean isTimeout = false;

    private long pid = 0;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (NsdManager.ACTION_NSD_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(NsdManager.EXTRA_NSD_STATE, NsdManager.NSD_STATE_DISABLED);
                handleNsdStateChanged(state);
            }
        }

    };

    private NsdHelper(Context ctx) {
        mNsdManager = (NsdManager) ctx.getSystemService(Context.NSD_SERVICE);
        isResolveListenerUsed = false;
        isDiscoveryListenerUsed = false;

    }

    public synchronized static NsdHelper getSingleton(Context ctx) {
        if (singleton == null) {
            singleton = new NsdHelper(ctx);
        }
        return singleton;
    }


    /**
     * Reuses the CommRunnable singleton, so its pid, address and callback are overwritten on every
     * start, and a new thread is created each time.
     */
    private void startCommThread(InetAddress inetAddress, int port) {
        commRunnable = CommRunnable.getSingleton();
        commRunnable.setPid(this.pid);
        commRunnable.setAddressPort(inetAddress, port);
        commRunnable.setDiscoveryCallBack(callBackWeakReference);
        Thread mThread = new Thread(commRunnable);
        mThread.start();
    }


    private void initializeDiscoveryListener(final int i_nTmID) {
        // Instantiate a new DiscoveryListener
        mDiscoveryListener = new NsdManager.DiscoveryListener() {

            //  Called as soon as service discovery begins.
            @Override
            public void onDiscoveryStarted(String regType) {
                Log.d(TAG, "Service discovery started");
                // Clears the in-use flag and starts the timeout countdown, with i_nTmID taken as
                // milliseconds.
                isDiscoveryListenerUsed = false;
                startDiscoveryTimer(i_nTmID);
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                // A service was found! Do something with it.
                Log.d(TAG, "Service discovery success" + service);
                String servieName = service.getServiceName();
                if (callBackWeakReference != null && callBackWeakReference.get() != null) {

                    if (!service.getServiceType().equals(SERVICE_TYPE)) {
                        Log.d(TAG, "Unknown Service Type: " + service.getServiceType());
                    } else if ((servieName.contains("#D#") || servieName.contains(mServiceName)) && !servieName.matches(".*\\([1-9]\\d*\\)$") ) {
                        Log.d(TAG, "Same machine: " + mServiceName);
                        Log.d(TAG, "Same machine: isResolveListenerUse=" + isResolveListenerUsed);
                        callBackWeakReference.get().onDeviceFound(service);
                    }
                }
            }

            @Override
            public void onServiceLost(final NsdServiceInfo service) {
                // When the network service is no longer available.
                Log.e(TAG, "service lost" + service);
                // This is a reference comparison, so mService is cleared only when the platform
                // passes back the same object.
                if (mService == service) {
                    mService = null;
                }
                if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                    callBackWeakReference.get().onDeviceLost(service);
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.i(TAG, "Discovery stopped: " + serviceType);
            // Cancels the timeout when discovery ends, so no late code 2 is reported.
            stopDiscoveryTimer();

            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode);
                if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                    // A start failure reports code 5, and a stop failure below reports code 6. The
                    // platform's own error code is only logged.
                    callBackWeakReference.get().onDeviceDiscoveryFailed(5);
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(TAG, "Discovery failed: Error code:" + errorCode);
                if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                    callBackWeakReference.get().onDeviceDiscoveryFailed(6);
                }
            }

        };

    }

    private void initializeResolveListener() {

        mResolveListener = new NsdManager.ResolveListener() {

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                // Called when the resolve fails. Use the error code to debug.
                Log.e(TAG, "Resolve failed" + errorCode);
                // Clears the guard so resolveService can be called again, then reports code 3.
                isResolveListenerUsed = false;
                if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                    callBackWeakReference.get().onDeviceDiscoveryFailed(3);
                }
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                isResolveListenerUsed = false;
                Log.e(TAG, "Resolve Succeeded. " + serviceInfo);
                String servieName = serviceInfo.getServiceName();
                // Applies the same name filter as onServiceFound. A name that does not match
                // reports code 4.
                if ((servieName.contains("#D#") || servieName.contains(mServiceName)) && !servieName.matches(".*\\([1-9]\\d*\\)$")) {
                    Log.e(TAG, "Same IP.");
                    mService = serviceInfo;
                    int port = mService.getPort();
                    InetAddress host = mService.getHost();
                    Log.e(TAG, "Connecting.");
                    if (callBackWeakReference != null) {
                        String info = host.getHostAddress() + ":" + port;
                        Log.e(TAG, "Resolve Succeeded. " + info);
                        // isReachable blocks this callback for up to 3 seconds while probing the
                        // host.
                        boolean boolIreachable = isIpReachable(serviceInfo.getHost().getHostAddress());
                        Log.e(TAG, "Resolve isReachable. " + boolIreachable);
                        // An unreachable host reports code 8 and returns. If the callback was
                        // already collected, execution falls through and the exchange still
                        // starts.
                        if (!boolIreachable) {
                            if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                                callBackWeakReference.get().onDeviceDiscoveryFailed(8);
                                return;
                            }
                        }
                        // For key-capable devices, the first timer is replaced by a 20-second one.
                        // This gives the user time to press the key while CommRunnable waits for
                        // the reply.
                        if (bSupportKey) {
                           Log.e(TAG, "Resolve Succeeded. stopDiscoveryTimer start" + info);
                            stopDiscoveryTimer();
                            Log.e(TAG, "Resolve Succeeded. stopDiscoveryTimer ok" + info);
                            if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                                callBackWeakReference.get().onDeviceFoundWaitForKeyDown();
                            }
                            //start 20 sec the timer
                            startDiscoveryTimer(20 * 1000);
                        }

                        startCommThread(serviceInfo.getHost(), serviceInfo.getPort());

                    }
                } else {
                    if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                        callBackWeakReference.get().onDeviceDiscoveryFailed(4);
                    }

                }
            }
        };
    }

    /**
     * i_nTmID is the timeout in milliseconds. The callback is stored after stopDiscovery because
     * stopDiscovery clears it, so this order matters.
     */
    public void discoverServices(DeviceDiscoveryCallBack cb, int i_nTmID,long pid) {
        // Cancel any existing discovery request
        isTimeout = false;
        this.pid = pid;
        stopDiscovery();
        initializeDiscoveryListener(i_nTmID);
        initializeResolveListener();
        callBackWeakReference = new WeakReference<DeviceDiscoveryCallBack>(cb);
        // The in-use flag blocks a second start until onDiscoveryStarted or stopDiscovery clears
        // it. On IllegalArgumentException discovery is not running, so the flag is reset.
        if( mNsdManager != null && !isDiscoveryListenerUsed ) {
            try {
                isDiscoveryListenerUsed = true;
                mNsdManager.discoverServices(
                        SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
            }catch(IllegalArgumentException ex ){
                ex.printStackTrace();
                isDiscoveryListenerUsed = false;
            }

        }
    }

    /**
     * Tears down in order. The timer goes first so it cannot report, then the TCP exchange, which
     * is told whether a timeout already fired, then the listeners. Afterwards no callback is held,
     * so late platform events report nothing.
     */
    void stopDiscovery() {
        stopDiscoveryTimer();

        if (this.commRunnable != null) {
            Log.d(TAG, "comm close");
            this.commRunnable.stop(this.isTimeout);
            this.commRunnable = null;

        }
        if (mResolveListener != null) {
            mResolveListener = null;
        }
        if (mDiscoveryListener != null) {
            try {
                if (mNsdManager != null) {
                    // Platform exceptions here are swallowed, and the listener is dropped either
                    // way.
                    mNsdManager.stopServiceDiscovery(mDiscoveryListener);
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }finally {
                mDiscoveryListener = null;
            }

        }
        isDiscoveryListenerUsed = false;
        isResolveListenerUsed = false;
        callBackWeakReference = null;
    }


    /**
     * Schedules a one-shot task on a lazily created Timer. A cancelled java.util.Timer cannot be
     * reused and a TimerTask cannot be scheduled twice, so stopDiscoveryTimer discards both and
     * this method builds new ones.
     */
    private void startDiscoveryTimer(int delayMiliL) {
        this.isTimeout = false;
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (this.mTimerTask == null) {
            this.mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                        // The flag is set only while a callback is still held, just before code 2
                        // is reported.
                        isTimeout = true;
                        callBackWeakReference.get().onDeviceDiscoveryFailed(2);
                    }
                }
            };
        }
        if (mTimer != null) {
            Log.d(TAG, "start timer");
            mTimer.schedule(this.mTimerTask, delayMiliL);
        }
    }

    /**
     * Cancelling both the Timer and its task, then nulling them, keeps a pending timeout from
     * firing and lets the next start build fresh ones.
     */
    private void stopDiscoveryTimer() {
        Log.d(TAG, "stop timer");
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer = null;
        }
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
            this.mTimerTask = null;
        }
    }

    private void handleNsdStateChanged(int state) {
        switch (state) {
            case NsdManager.NSD_STATE_DISABLED:
                Log.d(TAG, "NSD_STATE_DISABLED");
                break;
            case NsdManager.NSD_STATE_ENABLED:
                Log.d(TAG, "NSD_STATE_ENABLED");
                break;
            default:
                break;
        }
    }

    /**
     * Returns false on any lookup or probe error, and also when the host does not answer within
     * 3000 ms.
     */
    private boolean isIpReachable(String strIp) {
        try {
            InetAddress address = InetAddress.getByName(strIp);
            if (address.isReachable(3000)) {
                return true;
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Allows one resolve at a time. While a resolve is outstanding, further calls are ignored
     * until onResolveFailed or onServiceResolved clears the flag. discoverServices must run first,
     * since it builds mResolveListener and stopDiscovery nulls it.
     */
    void resolveService(NsdServiceInfo serviceInfo) {
        Log.d(TAG, "Same machine: " + mServiceName);
        Log.d(TAG, "Same machine: isResolveListenerUse=" + isResolveListenerUsed);
        if (mNsdManager != null && !isResolveListenerUsed) {
            try {
                isResolveListenerUsed = true;
                mNsdManager.resolveService(serviceInfo, mResolveListener);
            }catch(IllegalArgumentException ex) {
                ex.printStackTrace();
                isResolveListenerUsed =false;
            }
        }
    }

}
