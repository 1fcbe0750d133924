/*
 * Declares the callbacks that deliver notification messages arriving from the speaker side, each
 * method taking one decoded message object and returning nothing. The @LocalService annotation
 * from the device connector library marks the interface for that library. Implementations receive
 * voice enrollment progress, echo probes, speaker and player status, chat, reminders, bells, news,
 * playlists, notebooks, account events and configuration changes. Almost every message is a
 * jce.mia type; the near-field echo takes the connect protocol's NearEchoReq instead.
 */
package com.tencent.mia.homevoiceassistant.manager.network.interfaces;

import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.voice.deviceconnector.annotation.LocalService;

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

/**
 * 音箱侧调用接口
 */
@LocalService
public interface LocalServerInterface {

    /**
     * Enrollment is reported through two separate callbacks, one for each step notification and
     * one for the end notification.
     */
    void onVoiceEnrollmentStepNotify(VoiceEnrollmentStepNotify voiceEnrollmentStepNotify);
    void onVoiceEnrollmentEndNotify(VoiceEnrollmentEndNotify voiceEnrollmentEndNotify);
    /**
     * There are two echo entry points: onEchoNotify carries the jce EchoNotify, while onNearEcho
     * carries a NearEchoReq from the near-field package.
     */
    void onEchoNotify(EchoNotify echoNotify);
    void onNearEcho(NearEchoReq nearEchoReq);

    void onResourceStatusNotify(ResourceStatusNotify resourceStatusNotify);

    /**
     * These overloads differ only by parameter type, so Java picks one at compile time from the
     * argument's static type, and an implementation must provide both.
     */
    void onSpeakerStatusNotify(SpeakerStatusNewNotify speakerStatusNotify);
    void onSpeakerStatusNotify(SpeakerStatusNotify speakerStatusNotify);

    void onGroupChangeNotify(GroupChangeNotify groupChangeNotify);


    void onNewChatMsgNotify(NewChatMsgNotify newChatMsgNotify);

    void onReadChatMsgNotify(ReadChatMsgNotify readChatMsgNotify);

    void onUnbind(UnBindNotify unbindnotify);

    void onSessionMsgNotify(SessionMsgNotify SessionMsgNotify);

    void onModifySpeakerInfoNotify(ModifySpeakerInfoNotify modifySpeakerInfoNotify);

    void onExchangeMatchDataNotify(ExchangeMatchDataNotify exchangeMatchDataNotify);

    /**
     * Update info and update status arrive as separate messages, each with its own callback.
     */
    void onUpdateInfo(SpeakerUpdateInfoNotify speakerUpdateInfoNotify);

    void onUpdateStatus(SpeakerUpdateStatusNotify speakerUpdateStatusNotify);

    /**
     * Reminder changes are split into add, modify, delete, status-change and remind-object
     * callbacks, one per message type.
     */
    void onAddReminderNotify(AddReminderNotify addReminderNotify);

    void onModifyReminderNotify(ModifyReminderNotify modifyReminderNotify);

    void onDelReminderNotify(DelReminderNotify delReminderNotify);

    void onModifyReminderStatusNotify(ModifyReminderStatusNotify modifyReminderStatusNotify);

    void onModifyRemindObjectInfoNotify(ModifyRemindObjectInfoNotify modifyRemindObjectInfoNotify);

    /**
     * Bell events are split into audition, add, history delete and stop, one per message type.
     */
    void onAuditionBellNotify(AuditionBellNotify auditionBellNotify);

    void onAddBellNotify(AddBellNotify addBellNotify);

    void onDelHistoryBellNotify(DelHistoryBellNotify delHistoryBellNotify);

    void onStopBellNotify(StopBellNotify stopBellNotify);

    /**
     * This callback receives a NewsDetailNotify despite its name; news status has its own callback
     * below.
     */
    void onNewsListNotify(NewsDetailNotify newsDetailNotify);

    void onPlayerStatusNotify(PlayerStatusNotify PlayerStatusNotify);

    void onPlayerCtrlNotify(PlayerCtrlNotify PlayerCtrlNotify);

    void onNewsStatusNotify(NewsStatusNotify NewsStatusNotify);

    /**
     * Playlist content, playlist paging and the selected list each have their own change callback.
     */
    void onPlaylistChangeNotify(PlaylistChangeNotify PlaylistChangeNotify);
    void onPlaylistPageChangeNotify(PlaylistPageChangeNotify PlaylistPageChangeNotify);
    void onSelectedListChangeNotify(SelectedListChangeNotify SelectedListChangeNotify);
    void onNotificationNotify(NotificationMsgNotify NotificationMsgNotify);
    void onUserLogoutNotify(UserLogoutNotify userLogoutNotify);
    void onFindMyPhoneNotify(FindMyPhoneNotify findMyPhoneNotify);
    void onAddNotebookNotify(AddNotebookNotify addNotebookNotify);
    void onModifyNotebookNotify(ModifyNotebookNotify modifyNotebookNotify);
    void onDelNotebookNotify(DelNotebookNotify delNotebookNotify);
    void onCustomSkillNotify(CustomSkillNotify customSkillNotify);
    void onSpeakerConfigItemNotify(SpeakerConfigItemNotify speakerConfigItemNotify);

    /**
     * 更新音乐选择列表
     * @param mediaActionListChangeNotify
     */
    void onMediaActionListChanged(MediaActionListChangeNotify mediaActionListChangeNotify);


    /**
     * 更新音乐选择列表响应notify
     * @param adapterUpdateNotify
     */
    void onAdapterUpdateNotify(AdapterUpdateNotify adapterUpdateNotify);

}
