/*
 * Receives each kind of push notice from the speaker connection through the LocalServerInterface
 * callbacks and routes it to the app's singleton managers, to the EventBus, or to Android system
 * services. Most handlers pass the notice, or one field of it, straight on. A few act on it here:
 * type-3 reminder deletions may raise a local notification, JSON match data is parsed into a sid
 * event, news status is turned into a view object, and generic messages become a system
 * notification. The only instance state is the application context and some manager singletons
 * captured at construction.
 */
package com.tencent.mia.homevoiceassistant.manager.network;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.BuildConfig;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.UserLogoutDialogActivity;
import com.tencent.mia.homevoiceassistant.app.ActivityUtils;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.NewsVO;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.domain.configure.SpeakerConfigManager;
import com.tencent.mia.homevoiceassistant.domain.dialog.DialogDataManager;
import com.tencent.mia.homevoiceassistant.domain.message.MessageDataManager;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.domain.news.NewsDataManager;
import com.tencent.mia.homevoiceassistant.domain.notebook.NoteBookDataManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.homevoiceassistant.domain.voiceprint.VoicePrintManager;
import com.tencent.mia.homevoiceassistant.eventbus.MediaActionListChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.NewsStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReceiveSidEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.RomOtaManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.LocalServerInterface;
import com.tencent.mia.homevoiceassistant.utils.LocalNotification;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.mia.mutils.Log;

import jce.mia.AdapterUpdateNotify;
import jce.mia.AddBellNotify;
import jce.mia.AddNotebookNotify;
import jce.mia.AddReminderNotify;
import jce.mia.AuditionBellNotify;
import jce.mia.CustomSkillNotify;
import jce.mia.DelHistoryBellNotify;
import jce.mia.DelNotebookNotify;
import jce.mia.DelReminderNotify;
import jce.mia.EchoNotify;
import jce.mia.ExchangeMatchDataNotify;
import jce.mia.FindMyPhoneNotify;
import jce.mia.GroupChangeNotify;
import jce.mia.MediaActionListChangeNotify;
import jce.mia.ModifyNotebookNotify;
import jce.mia.ModifyRemindObjectInfoNotify;
import jce.mia.ModifyReminderNotify;
import jce.mia.ModifyReminderStatusNotify;
import jce.mia.ModifySpeakerInfoNotify;
import jce.mia.NewChatMsgNotify;
import jce.mia.NewsDetailNotify;
import jce.mia.NewsInfo;
import jce.mia.NewsStatusNotify;
import jce.mia.NotificationMsgNotify;
import jce.mia.PlayerCtrlNotify;
import jce.mia.PlayerStatusNotify;
import jce.mia.PlaylistChangeNotify;
import jce.mia.PlaylistPageChangeNotify;
import jce.mia.ReadChatMsgNotify;
import jce.mia.ResourceStatusNotify;
import jce.mia.SelectedListChangeNotify;
import jce.mia.SessionMsgNotify;
import jce.mia.SpeakerConfigItemNotify;
import jce.mia.SpeakerStatusNewNotify;
import jce.mia.SpeakerStatusNotify;
import jce.mia.SpeakerUpdateInfoNotify;
import jce.mia.SpeakerUpdateStatusNotify;
import jce.mia.StopBellNotify;
import jce.mia.UnBindNotify;
import jce.mia.UserLogoutNotify;
import jce.mia.VoiceEnrollmentEndNotify;
import jce.mia.VoiceEnrollmentStepNotify;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-notice state, so each callback works only from its argument and the shared
 * singletons.
 */
public class LocalServiceImpl implements LocalServerInterface {
    private static final String TAG = LocalServiceImpl.class.getSimpleName();
    private Context mContext;
    private DialogDataManager mDialogManager = DialogDataManager.getSingleton();
    private NoteBookDataManager mNoteBookManager = NoteBookDataManager.getSingleton();
    private ReminderDataManager mReminderManager = ReminderDataManager.getSingleton();
    private StatusManager mStatusManager = StatusManager.getSingleton();
    private ConnTester mConnTester;

    /**
     * Uses the application context rather than an activity, so the instance is not tied to any
     * screen's lifecycle. The same context is handed to the ConnTester singleton.
     */
    public LocalServiceImpl() {
        this.mContext = App.get();
        mConnTester = ConnTester.getSingleton(mContext);
    }

    @Override
    public void onSessionMsgNotify(SessionMsgNotify sessionMsgNotify) {
        mDialogManager.onSessionNotifyReceived(sessionMsgNotify);
    }

    @Override
    public void onAddReminderNotify(AddReminderNotify addReminderNotify) {
        Log.v(TAG, "onAddReminderNotify");
        // A type 4 add also refreshes the calendar before the reminder manager gets the notice.
        // Every type, 4 included, still reaches onReminderAdded below.
        if (addReminderNotify.type == 4) {
            CalendarDataManager.getSingleton().notifyRemindChanged();
        }
        mReminderManager.onReminderAdded(addReminderNotify);
    }

    @Override
    public void onModifyRemindObjectInfoNotify(ModifyRemindObjectInfoNotify modifyRemindObjectInfoNotify) {
        if (BuildConfig.DEBUG) {
            Log.v(TAG, "onModifyRemindObjectInfoNotify:" + new Gson().toJson(modifyRemindObjectInfoNotify));
        }
        // The payload is only logged, and only in debug builds. The calendar refresh happens
        // whatever the notice contains.
        CalendarDataManager.getSingleton().notifyRemindChanged();
    }

    @Override
    public void onModifyReminderStatusNotify(ModifyReminderStatusNotify modifyReminderStatusNotify) {
        Log.v(TAG, "onModifyReminderStatusNotify:" + new Gson().toJson(modifyReminderStatusNotify));
    }

    @Override
    public void onAddBellNotify(AddBellNotify addBellNotify) {
        Log.v(TAG, "onAddBellNotify:" + new Gson().toJson(addBellNotify));
    }

    @Override
    public void onDelHistoryBellNotify(DelHistoryBellNotify delHistoryBellNotify) {
        if (BuildConfig.DEBUG) {
            Log.v(TAG, "onDelHistoryBellNotify:" + new Gson().toJson(delHistoryBellNotify));
        }
    }

    @Override
    public void onDelReminderNotify(DelReminderNotify delReminderNotify) {
        // Only type 3 takes the notification path. The check runs before onReminderDeleted is
        // given the notice, so sendCountdownNotification reads the countdown list as it was before
        // this deletion is handled.
        if (delReminderNotify.type == 3) {
            Log.d(TAG, "sendCountdownNotification");

            // a countdown removed by the user itself gets no "time's up" notification
            if (!mReminderManager.getCountDownUserDel()) {
                sendCountdownNotification(delReminderNotify);
            }
            // Clears the user-delete flag after every type-3 deletion, whether or not a
            // notification was sent, so a flag set for one deletion never suppresses a later one.
            mReminderManager.setCountDownUserDel(false);
        }
        // Runs for every deletion type, after the type-3 notification step.
        mReminderManager.onReminderDeleted(delReminderNotify);
        if (delReminderNotify.type == 4) {
            CalendarDataManager.getSingleton().notifyRemindChanged();
        }
        Log.d(TAG, "onDelReminderNotify");
    }

    @Override
    public void onModifyReminderNotify(ModifyReminderNotify modifyReminderNotify) {
        Log.d(TAG, "onModifyReminderNotify");
        // The manager is updated first, and only then is the calendar refreshed for type 4. This
        // is the reverse of the order used in onAddReminderNotify.
        mReminderManager.onReminderModified(modifyReminderNotify);

        if (modifyReminderNotify.type == 4) {
            CalendarDataManager.getSingleton().notifyRemindChanged();
        }
    }

    @Override
    public void onAddNotebookNotify(AddNotebookNotify addNotebookNotify) {
        // The notice's contents are ignored; the notebook manager is only told that an add
        // happened. The delete and modify handlers below work the same way.
        mNoteBookManager.onNoteBookAdded();
    }

    @Override
    public void onDelNotebookNotify(DelNotebookNotify delNotebookNotify) {
        mNoteBookManager.onNoteBookDeleted();
    }

    @Override
    public void onModifyNotebookNotify(ModifyNotebookNotify modifyNotebookNotify) {
        mNoteBookManager.onNoteBookModified();
    }

    @Override
    public void onSpeakerStatusNotify(SpeakerStatusNewNotify speakerStatusNotify) {
        // One of two overloads, one for the newer status notice type and one for the older. Both
        // go to StatusManager, which must accept either type.
        mStatusManager.onSpeakerStatusNotify(speakerStatusNotify);
    }

    @Override
    public void onSpeakerStatusNotify(SpeakerStatusNotify speakerStatusNotify) {
        mStatusManager.onSpeakerStatusNotify(speakerStatusNotify);
    }

    @Override
    public void onUnbind(UnBindNotify unBindNotify) {
        DevicePairManager.getSingleton().handleUnBind();
    }

    @Override
    public void onNewsListNotify(NewsDetailNotify newsDetailNotify) {
        NewsDataManager.getSingleton().onNewsListNotify(newsDetailNotify);
    }

    @Override
    public void onNewsStatusNotify(NewsStatusNotify newsStatusNotify) {
        // Copies the status and converts the NewsInfo payload into a NewsVO, then broadcasts both
        // as one event for any EventBus subscribers.
        NewsStatusEvent notify = new NewsStatusEvent();
        notify.status = newsStatusNotify.status;
        NewsInfo newsInfo = newsStatusNotify.news;
        notify.newsVO = new NewsVO().parseFrom(newsInfo);
        EventBus.getDefault().post(notify);
    }

    @Override
    public void onFindMyPhoneNotify(FindMyPhoneNotify findMyPhoneNotify) {
        // setPackage limits delivery of the broadcast to receivers inside this app's own package.
        mContext.sendBroadcast(new Intent("com.tencent.mia.FIND_PHONE").setPackage(mContext.getPackageName()));
    }

    @Override
    public void onUpdateInfo(SpeakerUpdateInfoNotify notify) {
        RomOtaManager.getSingleton().onUpdateInfo(notify.updateInfo);
    }

    @Override
    public void onUpdateStatus(SpeakerUpdateStatusNotify notify) {
        RomOtaManager.getSingleton().onUpdateStatus(notify.updateStatus);
    }

    @Override
    public void onMediaActionListChanged(MediaActionListChangeNotify mediaListChangeNotify) {
    }

    @Override
    public void onUserLogoutNotify(UserLogoutNotify notify) {
        // The account is logged out before the dialog activity starts, so the dialog opens after
        // the local session is already gone. Starting it from the application context is delegated
        // to ActivityUtils.
        MiaAccountManager.getSingleton().logout();
        ActivityUtils.startActivity(App.get(), UserLogoutDialogActivity.class);
    }

    @Override
    public void onAdapterUpdateNotify(AdapterUpdateNotify notify) {
        RomOtaManager.getSingleton().onAdapterNewVersion();
    }

    @Override
    public void onNotificationNotify(NotificationMsgNotify notificationMsgNotify) {
        // Each notice builds an auto-cancelling notification from the message's title and content,
        // using the launcher icon.
        Context context =  App.get();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = LocalNotification.newBuilder(context, manager)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationMsgNotify.notificationMsg.title)
                .setContentText(notificationMsgNotify.notificationMsg.content)
                .setAutoCancel(true).build();
        // Every message uses the same tag and id. Cancelling first and then posting means at most
        // one such notification is shown, and each new one replaces the previous one.
        String kId = "notificationMsgNotify";
        manager.cancel(kId, 1011);
        manager.notify(kId, 1011, notification);
    }

    @Override
    public void onExchangeMatchDataNotify(ExchangeMatchDataNotify exchangeMatchDataNotify) {
        Log.d("confignet", "onExchangeMatchDataNotify data is=" + exchangeMatchDataNotify.data);
        // The defaults act as the "nothing parsed" marker: sid stays 0 unless the JSON yields a
        // value.
        long sid = 0;
        int random = 0;
        // Null or empty data is ignored and no event is posted.
        if (!TextUtils.isEmpty(exchangeMatchDataNotify.data)) {
            try {
                JSONObject jb = new JSONObject(exchangeMatchDataNotify.data);
                // If "sid" is missing or not a number, the exception leaves sid at 0 and nothing
                // is posted. If "sid" parses but "random" does not, sid is kept, random stays 0,
                // and the event is still posted.
                sid = jb.getLong("sid");
                random = jb.getInt("random");
                Log.d(TAG, "sid=" + sid + "random=" + random);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Example: data {"sid":123,"random":7} posts ReceiveSidEvent(123, 7). A sid of 0 or
            // below posts nothing.
            if (sid > 0) {
                EventBus.getDefault().post(new ReceiveSidEvent(sid, random));
            }
        }
    }

    @Override
    public void onEchoNotify(EchoNotify echoNotify) {
        // Both echo kinds go to the same ConnTester singleton, which keeps whatever state the
        // connection test needs.
        mConnTester.onEchoNotify(echoNotify);
    }

    @Override
    public void onNearEcho(NearEchoReq nearEchoReq) {
        mConnTester.onNearEcho(nearEchoReq);
    }

    @Override
    public void onModifySpeakerInfoNotify(ModifySpeakerInfoNotify modifySpeakerInfoNotify) {
        // Only the info field is passed on; the rest of the notice is dropped.
        DevicePairManager.getSingleton().onSpeakerInfoChanged(modifySpeakerInfoNotify.info);
    }

    @Override
    public void onSpeakerConfigItemNotify(SpeakerConfigItemNotify speakerConfigItemNotify) {
        SpeakerConfigManager.getSingleton().onSpeakerConfigItemNotify(speakerConfigItemNotify);
    }

    @Override
    public void onPlayerCtrlNotify(PlayerCtrlNotify playerCtrlNotify) {
        MediaPlayerManager.getSingleton().onPlayerCtrlNotify(playerCtrlNotify);
    }

    @Override
    public void onPlayerStatusNotify(PlayerStatusNotify playerStatusNotify) {
        // Unlike the other player handlers, this one passes only the status field, not the whole
        // notice.
        MediaPlayerManager.getSingleton().onPlayerStatusNotify(playerStatusNotify.status);
    }

    @Override
    public void onPlaylistChangeNotify(PlaylistChangeNotify playlistChangeNotify) {
        MediaPlayerManager.getSingleton().onPlayListChangeNotify(playlistChangeNotify);
    }

    @Override
    public void onResourceStatusNotify(ResourceStatusNotify resourceStatusNotify) {
        MediaPlayerManager.getSingleton().onResourceStatusNotify(resourceStatusNotify);
    }

    @Override
    public void onPlaylistPageChangeNotify(PlaylistPageChangeNotify playlistPageChangeNotify) {
        MediaPlayerManager.getSingleton().onPlaylistPageChangeNotify(playlistPageChangeNotify);
    }

    @Override
    public void onSelectedListChangeNotify(SelectedListChangeNotify notify) {
        Log.d(TAG, "notify.listType =  " + notify.listType);
        // Copies six fields of the notice into the event unchanged; only listType is logged.
        EventBus.getDefault().post(new MediaActionListChangeEvent(notify.mediaType, notify.listType, notify.op, notify.resId, notify.albumId, notify.saveAsAlbum));
    }

    @Override
    public void onNewChatMsgNotify(NewChatMsgNotify newChatMsgNotify){
        MessageDataManager.getSingleton().onNewMessageNotify(newChatMsgNotify);
    }

    @Override
    public void onReadChatMsgNotify(ReadChatMsgNotify readChatMsgNotify){
        MessageDataManager.getSingleton().onReadChatMsgNotify(readChatMsgNotify);
    }

    @Override
    public void onStopBellNotify(StopBellNotify stopBellNotify) {
        // Both bell handlers pass the whole notice to AlarmRingManager.
        AlarmRingManager.getSingleton().onStopBellNotify(stopBellNotify);
    }

    @Override
    public void onAuditionBellNotify(AuditionBellNotify auditionBellNotify) {
        AlarmRingManager.getSingleton().onAuditionBellNotify(auditionBellNotify);
    }

    @Override
    public void onGroupChangeNotify(GroupChangeNotify groupChangeNotify) {
        GroupManager.getSingleton().onGroupChangeNotify(groupChangeNotify);
    }

    @Override
    public void onVoiceEnrollmentStepNotify(VoiceEnrollmentStepNotify voiceEnrollmentStepNotify) {
        VoicePrintManager.getSingleton().voiceEnrollmentStepNotify(voiceEnrollmentStepNotify);
    }

    @Override
    public void onVoiceEnrollmentEndNotify(VoiceEnrollmentEndNotify voiceEnrollmentEndNotify) {
        VoicePrintManager.getSingleton().voiceEnrollmentEndNotify(voiceEnrollmentEndNotify);
    }

    @Override
    public void onCustomSkillNotify(CustomSkillNotify customSkillNotify) {
        // The notice's contents are not read. Any custom-skill change simply triggers a fresh
        // request for the whole list.
        CmdManager.getInstance().requestList();
    }

    /**
     * Checks each deleted id against the reminder manager's countdown list. It posts only when
     * that list holds exactly one entry and that entry's id matches. If the list has zero entries
     * or two or more, nothing is posted.
     */
    private void sendCountdownNotification(DelReminderNotify delReminderNotify) {
        for (long id : delReminderNotify.id) {
            if (ReminderDataManager.getSingleton().getCountdownVOArrayList().size() == 1 && id == ReminderDataManager.getSingleton().getCountdownVOArrayList().get(0).id) {
                String originInterval = ReminderDataManager.getSingleton().getCountdownVOArrayList().get(0).originInterval;
                Log.d(TAG, "sendCountdownNotification originInterval=" + originInterval);
                // Example: deleting id 5 while the only countdown entry also has id 5 posts a
                // notification with id 5, text made from that entry's formatted originInterval
                // plus a fixed suffix. Casting the long id to int keeps only its low 32 bits.
                LocalNotification.sendNotify((int) id, TimeUtils.getFormatIntervalTime(originInterval) + "倒计时已到！！", mContext, null);
            }
        }
    }
}
