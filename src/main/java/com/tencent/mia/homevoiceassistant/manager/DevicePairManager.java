/*
 * Tracks which speaker the account is paired with and keeps that state in three places: the
 * in-memory deviceInfos list, PreferenceHelper values (bound flag, sid, pid), and a sticky
 * PairEvent on the default EventBus. Server group data enters through handleGetGroupInfo, which
 * rebuilds the list with the paired speaker first and then calls notifyPaired. Bind, unbind and
 * rename requests go through NetworkManager's proxy and report their results as EventBus events.
 * init must be called before any method that reaches preferences through the stored context.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.domain.wakeup.WakeupWordManager;
import com.tencent.mia.homevoiceassistant.eventbus.ConfignetPairEvent;
import com.tencent.mia.homevoiceassistant.eventbus.DeviceInfoChangedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SetSpeakerNameEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UnbindFailedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.status.PairEvent;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.mutils.MLog;
import com.tencent.voice.deviceconnector.Callback;

import java.util.ArrayList;
import java.util.List;

import jce.mia.BindSpeakerReq;
import jce.mia.BindSpeakerResp;
import jce.mia.GetSpeakerInfoReq;
import jce.mia.GetSpeakerInfoResp;
import jce.mia.GroupInfo;
import jce.mia.SetSpeakerNameReq;
import jce.mia.SetSpeakerNameResp;
import jce.mia.SpeakerInfo;
import jce.mia.UnBindSpeakerReq;
import jce.mia.UnBindSpeakerResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DevicePairManager {

    private static final String TAG = DevicePairManager.class.getSimpleName();
    /**
     * Set by the last handleGetGroupInfo call: true only when a group matched the given gid. clear
     * resets it to false.
     */
    public boolean isHadBindSpeaker = false;
    private static DevicePairManager singleton = null;
    private Context context;
    /**
     * Set to true when handleGetGroupInfo finds no usable speaker, and stays true until
     * resetNewUserFlag is called.
     */
    private boolean newUser = false;
    /**
     * Rebuilt by handleGetGroupInfo with the paired device, if any, at index 0; the getter returns
     * this live list.
     */
    private ArrayList<DeviceInfo> deviceInfos;

    private DevicePairManager() {
        deviceInfos = new ArrayList<>();
    }

    public static synchronized DevicePairManager getSingleton() {
        if (singleton == null) {
            singleton = new DevicePairManager();
        }
        return singleton;
    }

    public ArrayList<DeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public void clear() {
        deviceInfos.clear();
        isHadBindSpeaker = false;
    }

    /**
     * Stores the application context rather than the caller's, so the long-lived singleton holds
     * no Activity. notifyPaired, isPaired, getPid and the sid helpers all dereference this field.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Sends a bind request only when the stored pid is non-zero; with pid 0 nothing happens and no
     * event is posted.
     */
    public void pair(long sid, String ssid) {
        long pid = getPid();
        if (0 != pid) {
            pairPidAndSid(pid, sid, ssid);
        }
    }

    /**
     * Local-only unbind: if the stored bound flag is set, it runs the same cleanup as a successful
     * server unbind with the stored pid and sid, and sends no request.
     */
    public void handleUnBind() {
        if (isPaired()) {
            handleUnbindSuccess(getPid(), getPairedSid());
        }
    }

    /**
     * Returns the first device flagged as paired, or null if none is.
     */
    public DeviceInfo getCurrentPairDevice() {
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (deviceInfo.paired) {
                return deviceInfo;
            }
        }
        return null;
    }

    public boolean isTelecomCustomizationSpeaker() {
        DeviceInfo deviceInfo = getCurrentPairDevice();
        // True only when a paired device exists and its non-empty sn starts with one of the two
        // prefixes.
        return deviceInfo!=null && !TextUtils.isEmpty(deviceInfo.sn) && (deviceInfo.sn.startsWith("A3004")||deviceInfo.sn.startsWith("A3034"));
    }

    /**
     * Copies the speaker fields onto the first paired entry only and leaves sid and paired
     * untouched. It returns silently for an empty list or null info. Past that check, it posts
     * DeviceInfoChangedEvent even when no entry is paired.
     */
    public void onSpeakerInfoChanged(SpeakerInfo info) {
        if (deviceInfos.isEmpty() || null==info) {
            return;
        }
        for (DeviceInfo d : deviceInfos) {
            if (!d.paired) {
                continue;
            }
            d.name = info.name;
            d.sn = info.sn;
            d.mac = info.mac;
            d.chipId = info.chipId;
            d.wifi = info.wifi;
            d.rom = info.rom;
            d.adapter = info.adapter;
            d.location = info.location;
            d.batteryLevel = info.batteryLevel;
            d.pluginType = info.pluginType;
            d.hardwareVersion = info.hardwareVersion;
            break;
        }
        EventBus.getDefault().post(new DeviceInfoChangedEvent());
    }

    /**
     * There is no onError override here, so failures go only to MiaSubscriber's own onError and
     * the device list is left as it was.
     */
    public void loadSpeakerInfo() {
        NetworkManager
                .getSingleton()
                .getProxy()
                .getSpeakerInfo(new GetSpeakerInfoReq())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetSpeakerInfoResp>(
                        GetSpeakerInfoResp.class) {
                    @Override
                    public void onNext(
                            GetSpeakerInfoResp getSpeakerInfoResp) {
                        super.onNext(getSpeakerInfoResp);
                        onSpeakerInfoChanged(getSpeakerInfoResp.info);
                    }
                });
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void resetNewUserFlag() {
        newUser = false;
    }

    /**
     * Rebuilds deviceInfos from the server groups, treating the group equal to gid as the paired
     * one, then updates the bind flags and pairing state. Example: groups with gids 5, 7 and 9 and
     * gid 7 give the list order [7, 5, 9], with only the gid-7 device marked paired, followed by
     * notifyPaired(true, pid, that device's sid).
     */
    public void handleGetGroupInfo(long gid, List<GroupInfo> groups) {
        DeviceInfo currentDeviceInfo = null;
        deviceInfos.clear();
        for (GroupInfo info : groups) {
            // Entries without speaker info or with a non-positive sid are skipped and never appear
            // in the list.
            if (null != info.speakerInfo && info.sid > 0) {
                DeviceInfo d = new DeviceInfo();
                d.sid = info.sid;
                d.name = info.speakerInfo.name;
                d.sn = info.speakerInfo.sn;
                d.mac = info.speakerInfo.mac;
                d.chipId = info.speakerInfo.chipId;
                d.wifi = info.speakerInfo.wifi;
                d.rom = info.speakerInfo.rom;
                d.adapter = info.speakerInfo.adapter;
                d.location = info.speakerInfo.location;
                d.hardwareVersion = info.speakerInfo.hardwareVersion;
                d.batteryLevel = info.speakerInfo.batteryLevel;
                d.pluginType = info.speakerInfo.pluginType;

                // If several groups match, the last one processed ends up first in the list and
                // becomes currentDeviceInfo.
                if (gid == info.gid) {
                    d.paired = true;
                    deviceInfos.add(0, d);
                    currentDeviceInfo = d;
                } else {
                    deviceInfos.add(d);
                }
            }
        }
        Log.d(TAG, "currentDeviceInfo " + currentDeviceInfo);
        EventBus.getDefault().post(new DeviceInfoChangedEvent());


        // This only ever sets the flag; a non-empty list leaves an earlier true value in place.
        if (deviceInfos.isEmpty()) {
            newUser = true;
        }
        long pid=PreferenceHelper.getSingleton(App.get()).getPid();
        if (null != currentDeviceInfo) {

            // The last dot-separated part of adapter becomes AppUpgradeManager.adapterVersionCode;
            // for example, "x.y.12" gives "12". An adapter with no dot is used whole, because
            // split then returns a single element.
            String[] strs = currentDeviceInfo.adapter.split("\\.");
            if (strs.length > 0) {
                AppUpgradeManager.adapterVersionCode = strs[strs.length - 1];
            }

            isHadBindSpeaker = true;
            PreferenceHelper.getSingleton(context.getApplicationContext()).setIsBindSpeaker(MiaAccountManager.getSingleton().getMainUin(), true);
            getSingleton().notifyPaired(true, pid, currentDeviceInfo.sid);
        } else {
            isHadBindSpeaker = false;

            WakeupWordManager.getSingleton().setDefaultWakeupWord();
            PreferenceHelper.getSingleton(context.getApplicationContext()).setIsBindSpeaker(MiaAccountManager.getSingleton().getMainUin(), false);
            // With no matching group, the previously stored sid is reported with paired false;
            // notifyPaired saves a sid only on success, so the stored sid is kept.
            getSingleton().notifyPaired(false, pid, getSingleton().getPairedSid());
        }
        Log.v(TAG, "handleGetGroupInfo -> isHadBindSpeaker = " + isHadBindSpeaker);

    }


    /**
     * App-side copy of one speaker's data, filled from SpeakerInfo by handleGetGroupInfo and
     * onSpeakerInfoChanged; toString prints one field per line for logging.
     */
    public static class DeviceInfo {
        public String hardwareVersion;

        public long sid;
        public boolean paired;
        public String sn;
        public String name;
        public String mac;
        public String chipId;
        public String wifi;
        public String rom;

        public String adapter;
        // 位置
        public String location;

        public int batteryLevel;

        public int pluginType;

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();

            builder.append("sid = ").append(sid).append("\n")
                    .append("paired = ").append(paired).append("\n")
                    .append("sn = ").append(sn).append("\n")
                    .append("name = ").append(name).append("\n")
                    .append("mac = ").append(mac).append("\n")
                    .append("chipId = ").append(chipId).append("\n")
                    .append("wifi = ").append(wifi).append("\n")
                    .append("rom = ").append(rom).append("\n")
                    .append("adapter = ").append(adapter).append("\n")
                    .append("location = ").append(location).append("\n")
                    .append("batteryLevel = ").append(batteryLevel).append("\n")
                    .append("pluginType = ").append(pluginType).append("\n")
                    .append("hardwareVersion = ").append(hardwareVersion);

            return builder.toString();
        }
    }


    /**
     * Asks the server to bind speaker sid, with its ssid, to pid. On success it reloads group info
     * and posts ConfignetPairEvent(true); the paired state itself is not recorded here. An error
     * posts paired false through both notifyPaired and ConfignetPairEvent.
     */
    private void pairPidAndSid(final long pid, final long sid, final String ssid) {
        MLog.d(TAG, "pairPidAndSid :  pid = " + pid + "; sid=" + sid
                + "; ssid=" + ssid);
        BindSpeakerReq req = new BindSpeakerReq();
        req.sid = sid;
        req.ssid = ssid;
        req.pid = pid;

        NetworkManager
                .getSingleton()
                .getProxy()
                .bindSpeaker(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<BindSpeakerResp, Boolean>() {
                    @Override
                    public Boolean call(BindSpeakerResp bindSpeakerResp) {
                        // A response rejected here reaches neither onNext nor onError, so no
                        // pairing event is posted for it.
                        return AppErrorCode.handleErrorCode(bindSpeakerResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber<BindSpeakerResp>(BindSpeakerResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "pairPidAndSid onError");
                        notifyPaired(false, pid, sid);

                        notifyConfignetPaired(false);
                    }

                    @Override
                    public void onNext(BindSpeakerResp bindSpeakerResp) {
                        super.onNext(bindSpeakerResp);
                        Log.d(TAG, "pairPidAndSid sucess");
                        GroupManager.getSingleton().getGroupInfo();
                        notifyConfignetPaired(true);
                    }
                });
    }


    private void notifyConfignetPaired(boolean paired) {
        EventBus.getDefault().post(new ConfignetPairEvent(paired));
    }


    /**
     * Saves the sid only on success and always writes the bound flag, then updates the sticky
     * PairEvent. When the sticky event already holds the same paired, pid and sid, the method
     * returns before reposting. In that case App.cleanup, the Bootup step and the force-update
     * check run only when the state changed or no sticky event existed yet.
     */
    public void notifyPaired(boolean paired, long pid, long sid) {
        Log.d(TAG, "paired pid " + pid + " | sid "
                + sid + (paired ? " success" : " failure"));
        if (paired) {
            // 配对成功，将sid更新到sharedPrefs中
            savePairedSid(sid);
        }
        // Preferences are written before the duplicate check, so they are updated even when the
        // method returns early below.
        PreferenceHelper.getSingleton(context).setIsBound(paired);
        PairEvent pairEvent = EventBus.getDefault().getStickyEvent(
                PairEvent.class);
        if (pairEvent != null) {
            if (pairEvent.paired != paired || pairEvent.sid != sid
                    || pairEvent.pid != pid) {
            } else {
                return;
            }
        } else {
            pairEvent = new PairEvent();
        }
        // An existing sticky instance is changed in place and posted again, so any code holding
        // that object also sees the new values.
        pairEvent.paired = paired;
        pairEvent.pid = pid;
        pairEvent.sid = sid;
        EventBus.getDefault().postSticky(pairEvent);
        App.cleanup();
        if (paired) {
            Bootup.stepInto(Bootup.PAIRED);
        } else {
            Bootup.stepInto(Bootup.UN_PAIRED);
        }
        AppUpgradeManager.getSingleton().checkForceUpdate();
    }

    /**
     * Reads pid and sid from preferences through App.get() rather than the stored context.
     */
    public void unbind() {
        long pid = PreferenceHelper.getSingleton(App.get()).getPid();
        long sid = PreferenceHelper.getSingleton(App.get()).getSid();
        unbind(pid, sid);
    }

    private void unbind(final long pid, final long sid) {
        UnBindSpeakerReq req = new UnBindSpeakerReq(sid, pid);

        NetworkManager.getSingleton().getProxy().unBindSpeaker(req)
                .enqueue(new Callback<UnBindSpeakerResp>() {
                    @Override
                    public void onResponse(UnBindSpeakerResp unBindSpeakerResp) {
                        Log.d(TAG, "unbind pid " + pid + " | sid "
                                + sid + " success");
                        // Success requires a non-null response whose ret passes
                        // AppErrorCode.handleErrorCode. Any other response, and onFailure, posts
                        // UnbindFailedEvent instead. The log line above reports success for every
                        // response.
                        if (null != unBindSpeakerResp && AppErrorCode.handleErrorCode(unBindSpeakerResp.ret)) {
                            Log.d(TAG, "unBindSpeakerResp" + unBindSpeakerResp.ret);
                            handleUnbindSuccess(pid, sid);
                        } else {
                            if (null != unBindSpeakerResp) {
                                Log.d(TAG, "unBindSpeakerResp" + unBindSpeakerResp.errorMsg);
                            }

                            EventBus.getDefault().post(new UnbindFailedEvent());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.d(TAG, "unbind pid " + pid + " | sid "
                                + sid + " onFailure");
                        EventBus.getDefault().post(new UnbindFailedEvent());
                    }

                });
    }

    /**
     * Posts a sticky SetSpeakerNameEvent in both outcomes. After a response, it carries the
     * server's ret and errorMsg with the requested name, so subscribers must check ret. After an
     * error, it carries -1, a fixed message and a null name.
     */
    public void setSpeakerName(long sid, final String name) {
        NetworkManager.getSingleton().getProxy().setSpeakerName(new SetSpeakerNameReq(sid, name))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SetSpeakerNameResp>(SetSpeakerNameResp.class) {
                    @Override
                    public void onNext(SetSpeakerNameResp setSpeakerNameResp) {
                        super.onNext(setSpeakerNameResp);
                        EventBus.getDefault().postSticky(new SetSpeakerNameEvent(setSpeakerNameResp.ret, setSpeakerNameResp.errorMsg, name));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().postSticky(new SetSpeakerNameEvent(-1, "服务器错误，请稍后重试", null));
                    }
                });
    }


    /**
     * Empties deviceInfos and the bind flag, marks preferences as unbound, posts a plain
     * non-sticky PairEvent, and asks GroupManager to reload group info. The sticky PairEvent is
     * left unchanged here.
     */
    private void handleUnbindSuccess(long pid, long sid) {
        clear();

        // 解除和音箱的绑定
        PreferenceHelper.getSingleton(
                App.get()).setIsBound(false);
        PairEvent pairEvent = new PairEvent(pid, sid, false);
        EventBus.getDefault().post(pairEvent);
        GroupManager.getSingleton().getGroupInfo();
    }

    private void savePairedSid(long sid) {
        PreferenceHelper.getSingleton(context).setSid(sid);
    }


    /**
     * Reads the bound flag kept in preferences by notifyPaired and handleUnbindSuccess, not the
     * in-memory list.
     */
    public boolean isPaired() {
        return PreferenceHelper.getSingleton(context).getIsBound();
    }

    public long getPairedSid() {
        return PreferenceHelper.getSingleton(context).getSid();
    }

    public long getPid() {
        return PreferenceHelper.getSingleton(context).getPid();
    }
}
