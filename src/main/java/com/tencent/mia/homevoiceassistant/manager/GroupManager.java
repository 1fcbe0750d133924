/*
 * Keeps the current user's family-group list in memory and runs the group server calls: fetching
 * group info, getting and scanning a join QR code, kicking members and quitting. Results reach the
 * UI as EventBus events, with code 0 for success and -2 for failure, and group-info results also
 * go to DevicePairManager. The cached list is cleared and refilled each time a group-info response
 * is handled, and getGroupMembers, isOwner and isInGroup read from that cache. Scan, kick and quit
 * re-fetch group info synchronously on the worker thread before their own result event is posted,
 * so listeners already have the new list. A server change notification shows a local notification
 * and starts an asynchronous refresh.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.activity.group.EmptyActivity;
import com.tencent.mia.homevoiceassistant.activity.group.FamilyGroupActivity;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.KickGroupMemberEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.QRScanEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.QRShowEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.QuitGroupEvent;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.LocalNotification;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.SchemeUtil;
import com.tencent.mia.mutils.Log;
import com.zero.eventtrigger.event.BaseEventKey;
import com.zero.eventtrigger.event.EventType;
import com.zero.eventtrigger.triggers.SingleBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import jce.mia.GetGroupInfoReq;
import jce.mia.GetGroupInfoResp;
import jce.mia.GetGroupQrCodeReq;
import jce.mia.GetGroupQrCodeResp;
import jce.mia.GroupChangeNotify;
import jce.mia.GroupInfo;
import jce.mia.GroupMemberInfo;
import jce.mia.KickGroupMemberReq;
import jce.mia.KickGroupMemberResp;
import jce.mia.QuitGroupReq;
import jce.mia.QuitGroupResp;
import jce.mia.ScanGroupQrCodeReq;
import jce.mia.ScanGroupQrCodeResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupManager {
    private final static String TAG = GroupManager.class.getSimpleName();
    /**
     * Written from computation threads through getGroupInfoSync and from the main thread through
     * getGroupInfo. Copy-on-write means readers iterate over a snapshot and never hit a concurrent
     * modification.
     */
    private CopyOnWriteArrayList<GroupInfo> groupInfos = new CopyOnWriteArrayList<>();

    /**
     * Lazy-holder idiom: Inner is initialised on the first call, and the JVM makes that one-time
     * creation thread-safe without locking.
     */
    public static GroupManager getSingleton() {
        return Inner.INSTANCE;
    }

    /**
     * After this, isInGroup returns false and isOwner returns false until the next group-info
     * response fills the cache again.
     */
    public void clearup() {
        Log.v(TAG, "clearup -> groupInfos");
        groupInfos.clear();
    }

    /**
     * Returns the live cached list itself, so callers see later clears and refills.
     */
    public List<GroupInfo> getGroupInfos() {
        return groupInfos;
    }

    /**
     * Builds the member rows for group gid, with the owner first and then the members in server
     * order. For example, owner A and members [B, C] give [A, B, C]. Only the first group whose
     * gid matches and whose owner is non-null is used, because of the break. If nothing matches,
     * the result is an empty list.
     */
    public List<FamilyGroupActivity.MemberItemBean> getGroupMembers(long gid) {
        List<FamilyGroupActivity.MemberItemBean> memberItemBeans = new ArrayList<>();

        for (GroupInfo groupInfo : groupInfos) {
            if (groupInfo != null && groupInfo.gid == gid && groupInfo.owner != null) {
                memberItemBeans.add(new FamilyGroupActivity.MemberItemBean(groupInfo.owner.uid, groupInfo.owner.nickname, groupInfo.owner.pic));
                if (groupInfo.members != null && groupInfo.members.size() > 0) {
                    for (GroupMemberInfo groupMemberInfo : groupInfo.members) {
                        memberItemBeans.add(new FamilyGroupActivity.MemberItemBean(groupMemberInfo.uid, groupMemberInfo.nickname, groupMemberInfo.pic));
                    }
                }
                break;
            }
        }

        return memberItemBeans;
    }

    /**
     * The notification is shown first. The refresh is asynchronous, so the cache is not yet
     * updated when this method returns.
     */
    public void onGroupChangeNotify(GroupChangeNotify groupChangeNotify) {
        Log.v(TAG, "onGroupChangeNotify : " + groupChangeNotify.text);
        sendNotification(groupChangeNotify);
        getGroupInfo();
    }

    /**
     * Only the first cached group's owner is compared. A uid of zero or below is treated as not
     * logged in and gives false.
     */
    public boolean isOwner() {
        if (groupInfos.size() == 0)
            return false;

        long uid = MiaAccountManager.getSingleton().getUid();
        if (uid <= 0)
            return false;

        return uid == groupInfos.get(0).owner.uid;
    }

    public boolean isInGroup() {
        return groupInfos.size() > 0 ? true : false;
    }

    /**
     * Groups with empty text get no notification. The refresh in onGroupChangeNotify still runs
     * for them.
     */
    private void sendNotification(GroupChangeNotify groupChangeNotify) {
        if (TextUtils.isEmpty(groupChangeNotify.text))
            return;

        // The id is drawn from 10000 to 10999, so successive notifications usually get different
        // ids and do not replace each other. Collisions are still possible.
        int notifyId = new Random().nextInt(1000) + 10000;
        LocalNotification.sendNotificationCompat(App.get(), notifyId, groupChangeNotify.text, null, getPendingIntent(groupChangeNotify.clickUrl));
    }

    private PendingIntent getPendingIntent(String clickUrl) {
        Log.d(TAG, "getPendingIntent by clickUrl = " + clickUrl);
        if (!TextUtils.isEmpty(clickUrl)) {
            if (clickUrl.startsWith("miapage://setting/home")) {

                Intent intent = new Intent(App.get(), MainActivity.class);
                intent.putExtra("extra_url", clickUrl);
                intent.putExtra("extra_clear_fragggment", false);
                PendingIntent intent1 = PendingIntent.getActivity(App.get(), 0, intent, 0);
                return intent1;
            } else if (clickUrl.startsWith("miapage://usergroup/memberlist")) {
                try {
                    // Long.valueOf throws if the gid parameter is missing or not numeric. The
                    // catch then logs the error, and control reaches the EmptyActivity fallback
                    // below.
                    long gid = Long.valueOf(SchemeUtil.getValueFromUrl(clickUrl, "gid"));
                    Intent intent1 = new Intent(App.get(), FamilyGroupActivity.class);
                    intent1.putExtra("GROUP_ID", gid);
                    PendingIntent pendingIntent = PendingIntent.getActivity(App.get(), 0, intent1, 0);
                    return pendingIntent;
                } catch (Exception e) {
                    Log.e(TAG, "get gid from click url error,check why");
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        Intent intent = new Intent(App.get(), EmptyActivity.class);
        PendingIntent intent1 = PendingIntent.getActivity(App.get(), 0, intent, 0);
        return intent1;
    }

    /**
     * Posts QRShowEvent(0, qrCode) only when the ret code is accepted and the code string is
     * non-empty. A null response, a rejected ret, an empty code or a network error all post
     * QRShowEvent(-2).
     */
    public void getGroupQrCode(final long gid) {
        final GetGroupQrCodeReq req = new GetGroupQrCodeReq(gid);
        NetworkManager.getSingleton().getProxy().getGroupQrCode(req)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetGroupQrCodeResp>(GetGroupQrCodeResp.class) {
                    @Override
                    public void onNext(GetGroupQrCodeResp getGroupQrCodeResp) {
                        super.onNext(getGroupQrCodeResp);
                        Log.v(TAG, "getGroupQrCode  success -> " + getGroupQrCodeResp);
                        boolean handled = false;
                        if (getGroupQrCodeResp != null) {
                            handled = AppErrorCode.handleErrorCode(getGroupQrCodeResp.ret);

                            if (handled && !TextUtils.isEmpty(getGroupQrCodeResp.qrCode)) {
                                EventBus.getDefault().post(new QRShowEvent(0, getGroupQrCodeResp.qrCode));
                                return;
                            }
                        }

                        EventBus.getDefault().post(new QRShowEvent(-2));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.v(TAG, "getGroupQrCode  onError -> " + e.getMessage());
                        EventBus.getDefault().post(new QRShowEvent(-2));
                    }
                });
    }

    /**
     * The doOnNext step sits before observeOn, so the blocking group refresh runs on the
     * computation thread first. Only after it finishes does the main-thread subscriber post
     * QRScanEvent.
     */
    public void scanGroupQrCode(final String qrCode) {
        final ScanGroupQrCodeReq req = new ScanGroupQrCodeReq(qrCode);
        NetworkManager.getSingleton().getProxy().scanGroupQrCode(req)
                .doOnNext(new Action1<ScanGroupQrCodeResp>() {
                    @Override
                    public void call(ScanGroupQrCodeResp scanGroupQrCodeResp) {
                        // Runs for every response, even one whose ret code will be reported as a
                        // failure, so the cache and the sticky GroupInfoEvent are refreshed before
                        // the scan result is announced.
                        getGroupInfoSync();
                    }
                })
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<ScanGroupQrCodeResp>(ScanGroupQrCodeResp.class) {
                    @Override
                    public void onNext(ScanGroupQrCodeResp scanGroupQrCodeResp) {
                        super.onNext(scanGroupQrCodeResp);
                        Log.v(TAG, "scanGroupQrCode  success -> " + scanGroupQrCodeResp);
                        boolean handled = false;
                        if (scanGroupQrCodeResp != null) {
                            handled = AppErrorCode.handleErrorCode(scanGroupQrCodeResp.ret);
                        }

                        EventBus.getDefault().post(new QRScanEvent(handled ? 0 : -2));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.v(TAG, "scanGroupQrCode  onError -> " + e.getMessage());
                        EventBus.getDefault().post(new QRScanEvent(-2));
                    }
                });
    }

    /**
     * Blocks the calling thread until the proxy returns; the callers in this class run it inside
     * doOnNext on a computation thread. A null response is handled like a network failure.
     */
    public void getGroupInfoSync() {
        Log.d(TAG, "getGroupInfoSync");
        final GetGroupInfoReq req = new GetGroupInfoReq();
        GetGroupInfoResp getGroupInfoResp = NetworkManager.getSingleton().getProxy().getGroupInfoSync(req);

        if (getGroupInfoResp != null) {
            handleGetGroupInfoResp(getGroupInfoResp);
        } else {
            handleGetGroupInfoError();
        }
    }

    /**
     * Starts an asynchronous group-info refresh. First it copies the stored speaker-bind flag for
     * the main account into DevicePairManager, because handleGetGroupInfoResp passes the result on
     * to that manager. If the primary call fails with an Exception, the WNS variant of the request
     * is tried instead.
     */
    public void getGroupInfo() {
        Log.d(TAG, "getAndCheckGroupInfo");
        DevicePairManager.getSingleton().isHadBindSpeaker = PreferenceHelper.getSingleton(App.get()).isBindSpeaker(MiaAccountManager.getSingleton().getMainUin());
        Log.d(TAG, "getGroupInfo isHadBindSpeaker = " + DevicePairManager.getSingleton().isHadBindSpeaker);
        NetworkManager.getSingleton().getProxy().getGroupInfo(new GetGroupInfoReq())
                .onExceptionResumeNext(NetworkManager.getSingleton().getProxy().getGroupInfoWns(new GetGroupInfoReq()))
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GetGroupInfoResp, Boolean>() {
                    @Override
                    public Boolean call(GetGroupInfoResp getGroupInfoResp) {
                        // A response whose ret code is rejected is dropped here. Neither onNext
                        // nor onError then runs, so no GroupInfoEvent is posted and no retry is
                        // scheduled.
                        return AppErrorCode.handleErrorCode(getGroupInfoResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber<GetGroupInfoResp>(GetGroupInfoResp.class) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure is reported first. Then a one-shot listener re-runs the
                        // whole refresh on the next network-connect event.
                        handleGetGroupInfoError();
                        // retry once the network comes back
                        new SingleBehavior() {
                            @Override
                            public void onTrigger(Context context, BaseEventKey triggerEvent) {
                                getGroupInfo();
                                // Unregistering right after the retry makes the listener fire only
                                // once. If the retry also fails, its own onError registers a fresh
                                // listener.
                                this.unregisterEvent(EventType.NETWORK_CONNECT);
                            }
                        }.registerEvent(EventType.NETWORK_CONNECT);
                    }

                    @Override
                    public void onNext(GetGroupInfoResp getGroupInfoResp) {
                        super.onNext(getGroupInfoResp);
                        handleGetGroupInfoResp(getGroupInfoResp);

                    }
                });
    }

    /**
     * The cache is replaced before the events go out, so subscribers that read getGroupInfos see
     * the new data. The event is sticky so screens opened later still receive the latest group
     * list.
     */
    private void handleGetGroupInfoResp(GetGroupInfoResp getGroupInfoResp) {
        groupInfos.clear();
        groupInfos.addAll(getGroupInfoResp.groups);

        Log.v(TAG, "groupInfoResponse -> groupInfos.size = " + groupInfos.size());
        Log.v(TAG, "groupInfoResponse -> " + new Gson().toJson(getGroupInfoResp));

        EventBus.getDefault().postSticky(new GroupInfoEvent(0, getGroupInfoResp.groups, true));
        DevicePairManager.getSingleton().handleGetGroupInfo(getGroupInfoResp.gid, getGroupInfoResp.groups);
    }

    /**
     * The failure event is not sticky, unlike the success event. Pairing state then comes from the
     * stored speaker id: a sid above zero reports paired, and zero or below reports not paired,
     * with the stored pid in both cases.
     */
    private void handleGetGroupInfoError() {
        EventBus.getDefault().post(new GroupInfoEvent(-2, null));
        long sid = DevicePairManager.getSingleton().getPairedSid();
        long pid = PreferenceHelper.getSingleton(App.get()).getPid();
        if (sid > 0) {
            DevicePairManager.getSingleton().notifyPaired(true, pid, sid);
        } else {
            DevicePairManager.getSingleton().notifyPaired(false, pid, sid);
        }

    }

    /**
     * Wraps a single uid in a one-element list and delegates to the list version.
     */
    public void kickGroupMember(long gid, long member) {
        ArrayList<Long> members = new ArrayList<>();
        members.add(member);
        kickGroupMember(gid, members);
    }

    /**
     * Uses the same flow as scanGroupQrCode: a synchronous refresh in doOnNext, then a result
     * event on the main thread. The event carries the requested uid list so the UI knows which
     * rows the result refers to.
     */
    public void kickGroupMember(final long gid, final ArrayList<Long> members) {
        final KickGroupMemberReq req = new KickGroupMemberReq(gid, members);
        NetworkManager.getSingleton().getProxy().kickGroupMember(req)
                .doOnNext(new Action1<KickGroupMemberResp>() {
                    @Override
                    public void call(KickGroupMemberResp kickGroupMemberResp) {
                        getGroupInfoSync();
                    }
                })
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<KickGroupMemberResp>(KickGroupMemberResp.class) {
                    @Override
                    public void onNext(KickGroupMemberResp kickGroupMemberResp) {
                        super.onNext(kickGroupMemberResp);
                        Log.v(TAG, "kickGroupMember  success -> " + kickGroupMemberResp);
                        boolean handled = false;
                        if (kickGroupMemberResp != null) {
                            handled = AppErrorCode.handleErrorCode(kickGroupMemberResp.ret);
                        }

                        EventBus.getDefault().post(new KickGroupMemberEvent(handled ? 0 : -2, members));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.v(TAG, "kickGroupMember  onError -> " + e.getMessage());
                        EventBus.getDefault().post(new KickGroupMemberEvent(-2, members));
                    }
                });
    }

    /**
     * On an accepted ret code, a second, asynchronous refresh is started in addition to the
     * synchronous one done in doOnNext.
     */
    public void quitGroup(final long gid) {
        final QuitGroupReq req = new QuitGroupReq(gid);
        NetworkManager.getSingleton().getProxy().quitGroup(req)
                .doOnNext(new Action1<QuitGroupResp>() {
                    @Override
                    public void call(QuitGroupResp quitGroupResp) {
                        getGroupInfoSync();
                    }
                })
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<QuitGroupResp>(QuitGroupResp.class) {
                    @Override
                    public void onNext(QuitGroupResp quitGroupResp) {
                        super.onNext(quitGroupResp);
                        Log.v(TAG, "quitGroup  success -> " + quitGroupResp);
                        boolean handled = false;
                        if (quitGroupResp != null) {
                            handled = AppErrorCode.handleErrorCode(quitGroupResp.ret);
                        }

                        if (handled) {
                            getGroupInfo();
                        }
                        EventBus.getDefault().post(new QuitGroupEvent(handled ? 0 : -2));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.v(TAG, "quitGroup  onError -> " + e.getCause());
                        EventBus.getDefault().post(new QuitGroupEvent(-2));
                    }
                });
    }

    /**
     * Holder class whose static initialiser creates the single instance on first access.
     */
    private static class Inner {
        private static final GroupManager INSTANCE = new GroupManager();
    }

    private GroupManager() {
    }
}
