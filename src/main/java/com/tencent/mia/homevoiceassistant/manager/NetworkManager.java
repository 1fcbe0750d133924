/*
 * Sets up the app's network layer as one shared instance. init registers a local service and a
 * remote proxy on the Conn instance, but only in the main process, and then wires the wide-area
 * side (a WNS byte service plus an HTTP one) and a near-field TCP service. Once stepInto has
 * granted permission and WNS reports Connected, a pid is taken from preferences or requested
 * through the proxy, bound as the WNS uid and saved. Each pid or sid change restarts the
 * near-field service on an async thread, under an MD5 name built from "Speaker", the sid and the
 * uid. init must run before the pipe and pid methods, since they read context, conn and the
 * services it creates.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.StartLoginEvent;
import com.tencent.mia.homevoiceassistant.manager.network.LocalServiceImpl;
import com.tencent.mia.homevoiceassistant.manager.network.http.HttpWanByteService;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.LocalServerInterface;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.RemoteServerProxy;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.NetworkProtocolProvider;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.NfcProtocolProviderImpl;
import com.tencent.mia.homevoiceassistant.utils.DeviceEnvHelper;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.miaconnectprotocol.near.NearFieldConverterFactory;
import com.tencent.mia.miaconnectprotocol.wns.WanConverterFactory;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.Md5Util;
import com.tencent.mia.nearfieldcommunication.NetworkUtils;
import com.tencent.mia.nearfieldcommunication.tcp.TcpServiceWrap;
import com.tencent.mia.wns.WnsServiceImpl;
import com.tencent.voice.deviceconnector.Conn;
import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.util.AppUtil;

import jce.mia.GetPidReq;
import jce.mia.GetPidResp;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NetworkManager implements IWnsCallback.WnsBindCallback, WnsService.WnsSDKStatusListener {
    private static final String TAG = NetworkManager.class.getSimpleName();
    private Application context;
    private static NetworkManager singleton;
    private LocalServerInterface localServerInterface;
    private WnsServiceImpl wanByteServiceInterface;
    private RemoteServerProxy proxy;
    private Conn conn;
    private TcpServiceWrap nearBytePipeInterface;
    /**
     * Set true by a bind with code 0 or by a Connected state, and set false by any other WNS
     * state.
     */
    private boolean wnsConnected = false;
    private boolean uidBind = false;
    private String uid;
    private String sid;
    /**
     * Set only when a pid arrives while the account is logged in. Once true, later Connected
     * events just restart near-field with the stored uid and sid instead of running setupPid;
     * reset clears it so the next Connected event repeats setupPid.
     */
    private boolean hasInit = false;
    /**
     * Stays false until stepInto runs, so Connected events before that never start pid setup.
     */
    private boolean hasPermission;
    /**
     * In-flight pid request, guarded by lock. While it is non-null, generatePid issues no new
     * request.
     */
    private Observable<GetPidResp> getPidProcess;
    private Object lock = new Object();

    private NetworkManager() {
    }

    public void reset() {
        hasInit = false;
    }

    public String getUid() {
        return uid;
    }

    public void init(Application application) {
        context = application;
        conn = Conn.getInstance();

        // Outside the main process proxy stays null, so getProxy, and any generatePid call in that
        // process, gets null.
        if (App.mainProcess(application)) {
            localServerInterface = new LocalServiceImpl();
            proxy = conn.create(RemoteServerProxy.class);
            conn.registerLocalService(localServerInterface);
        }

        // Both pipe setups read context and conn, so they must come after the assignments above.
        initWanPipe();
        initNfcPipe();
    }

    public void initWanPipe() {
        wanByteServiceInterface = new WnsServiceImpl();
        wanByteServiceInterface.setWnsCmdOverlay("connect_r");

        // Integer.valueOf throws NumberFormatException if the resource string is not a decimal
        // number.
        int appid = Integer.valueOf(context.getResources()
                .getString(com.tencent.mia.homevoiceassistant.R.string.wns_appid));
        // Sent to WNS if the package lookup below fails.
        String version = "0.0";

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // One provider instance is shared by both WAN converters.
        NetworkProtocolProvider networkProtocolProvider = new NetworkProtocolProvider(context);

        // These static WNS fields are set before setupWns runs; the Android id is passed only as
        // its MD5 hash.
        AppUtil.MODEL = DeviceEnvHelper.getDeviceModel();
        AppUtil.ANDROID_ID = Md5Util.getMD5String(DeviceEnvHelper.getAndroidId(context));

        // Passing this makes WNS status changes arrive in onWnsStateUpdate.
        wanByteServiceInterface.setupWns(
                context,
                appid,
                version,
                "mia-app",
                this);
        conn.wan().registerWanByteService(
                "Wns",
                wanByteServiceInterface,
                new WanConverterFactory("Wns")
                        .setProtocolProvider(networkProtocolProvider))
                .registerWanByteService(
                        "Http",
                        new HttpWanByteService(),
                        new WanConverterFactory("Http")
                                .setProtocolProvider(networkProtocolProvider));
    }

    public void initNfcPipe() {
        // Created but not started; setPidAndSid starts it once a sid is known.
        nearBytePipeInterface = new TcpServiceWrap(context, false);

        NearFieldConverterFactory nearFieldConverterFactory = new NearFieldConverterFactory();

        nearFieldConverterFactory.setProtocolConverter(new NfcProtocolProviderImpl());

        conn.lan().setupNfcProtocol(nearFieldConverterFactory).setNfcByteService(nearBytePipeInterface);
    }

    public void userLogin() {
        // localServerInterface exists only in the main process, so it is re-registered only there.
        if (App.mainProcess(App.get())) {
            conn.registerLocalService(localServerInterface);
        }
    }

    public void userLogout() {
        conn.unregisterCallbackService(localServerInterface);
    }

    /**
     * The sid field itself is changed inside setPidAndSid, so that method still compares the new
     * value against the previous one; the lock only covers scheduling the task.
     */
    public synchronized void setSid(final String sid) {
        TaskExcutor.executeOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                setPidAndSid(uid, sid);
            }
        });
    }

    @Override
    public void onBindFinished(IWnsResult.IWnsBindResult iWnsBindResult) {
        // Only code 0 counts as a successful bind.
        if (iWnsBindResult.getWnsCode() == 0) {
            uidBind = true;
            wnsConnected = true;
        }
    }

    @Override
    public void onWnsStateUpdate(WnsService.WnsSDKStatus oldStatus, WnsService.WnsSDKStatus newStatus) {
        Log.d(TAG, "onWnsStateUpdate : " + oldStatus + " -> " + newStatus);
        if (newStatus == WnsService.WnsSDKStatus.Connected) {
            if (hasPermission) {
                // The first Connected event with permission resolves the pid; later ones only
                // refresh near-field with the current uid and sid.
                if (!hasInit) {
                    setupPid();
                } else {
                    TaskExcutor.executeOnAsyncThread(new Runnable() {
                        @Override
                        public void run() {
                            setPidAndSid(uid, sid);
                        }
                    });
                }
            }

            wnsConnected = true;
        } else {
            wnsConnected = false;
        }
    }

    /**
     * A stored pid of 0 means none is saved, so one is requested with viewId -1, which posts no
     * login event.
     */
    private void setupPid() {
        long pid = PreferenceHelper.getSingleton(context).getPid();

        if (pid != 0) {
            onGetPid(pid);
        } else {
            generatePid(-1);
        }
    }

    /**
     * For example, viewId 5 posts StartLoginEvent(5) after the pid arrives, and -1 posts nothing.
     * Calls made while a request is in flight are dropped, including their viewId.
     */
    public void generatePid(final int viewId) {
        synchronized (lock) {
            if (getPidProcess == null) {
                GetPidReq getPidReq = new GetPidReq();
                getPidReq.imei = DeviceEnvHelper.getAndroidId(context);
                getPidReq.imsi = DeviceEnvHelper.getDeviceImsi(context);
                getPidReq.mac = DeviceEnvHelper.getWifiMacAddress(context);
                getPidReq.manufacture = DeviceEnvHelper.getDeviceManufacture();
                getPidReq.model = DeviceEnvHelper.getDeviceModel();
                getPidReq.os = DeviceEnvHelper.getDeviceSystemVersion();
                getPidProcess = NetworkManager.getSingleton().getProxy().getPid(getPidReq);
                // retry(3) resubscribes up to three more times before onError. filter drops any
                // response that handleErrorCode rejects, so onNext never sees it.
                getPidProcess.subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retry(3)
                        .filter(new Func1<GetPidResp, Boolean>() {
                            @Override
                            public Boolean call(GetPidResp getPidResp) {
                                return AppErrorCode.handleErrorCode(getPidResp.ret);
                            }
                        })
                        .subscribe(new MiaSubscriber<GetPidResp>(GetPidResp.class) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                synchronized (lock) {
                                    // Clearing the field lets a later call start a fresh request.
                                    getPidProcess = null;
                                }
                            }

                            @Override
                            public void onNext(GetPidResp getPidResp) {
                                super.onNext(getPidResp);
                                Log.d(TAG, "getPidResp.ticketId: " + getPidResp.ticketId + " getPidResp.expireTime: " + getPidResp.expireTime);
                                // The ticket is saved before the pid is applied.
                                PreferenceHelper.getSingleton(context).setTicket(getPidResp.ticketId, getPidResp.expireTime);
                                onGetPid(getPidResp.pid);
                                if (viewId != -1) {
                                    EventBus.getDefault().post(new StartLoginEvent(viewId));
                                }
                            }
                        });
            }
        }
    }

    private void onGetPid(long pid) {
        Log.d(TAG, "pid = " + pid);
        // If the user is not logged in, hasInit stays false. The next Connected event then runs
        // setupPid again, which finds the pid just saved below.
        if (MiaAccountManager.getSingleton().isLogin()) {
            hasInit = true;
        }
        // The pid is kept as a decimal string, e.g. 12345 becomes "12345", and serves as the WNS
        // uid and the near-field local name.
        uid = String.valueOf(pid);
        PreferenceHelper.getSingleton(context).setPid(pid);
        // The bind result comes back in onBindFinished.
        wanByteServiceInterface.bindUid(uid, this);
        Bootup.stepInto(Bootup.GETPID);
        // The near-field restart is moved off the calling thread, which for a fresh pid is the
        // main thread.
        TaskExcutor.executeOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                setPidAndSid(uid, sid);
            }
        });

    }

    private void setPidAndSid(String localName, String remoteName) {
        // Restarts only when the sid differs from the stored one or the service is not running. A
        // new uid with an unchanged sid on a running service does not restart it.
        if (!TextUtils.equals(this.sid, remoteName) || !nearBytePipeInterface.isStarted()) {
            this.sid = remoteName;

            // An empty or null sid stops near-field without restarting it.
            if (TextUtils.isEmpty(remoteName)) {
                nearBytePipeInterface.stop();
            } else {
                Log.d(TAG, "Md5Key = Speaker" + remoteName + localName);
                // For example, sid "abc" and uid "12345" give the MD5 of "Speakerabc12345".
                String destName = NetworkUtils.md5sum("Speaker" + remoteName + localName);

                // Stop comes first so the service restarts under the new name.
                nearBytePipeInterface.stop();
                nearBytePipeInterface.start(destName);
            }
        }
    }

    public RemoteServerProxy getProxy() {
        return proxy;
    }

    /**
     * Lazily created once; synchronized so concurrent first calls share one instance.
     */
    public static synchronized NetworkManager getSingleton() {
        if (singleton == null) {
            singleton = new NetworkManager();
        }
        return singleton;
    }

    /**
     * Grants permission and starts pid setup at once, without waiting for a WNS state change.
     */
    public void stepInto() {
        hasPermission = true;
        setupPid();
    }
}
