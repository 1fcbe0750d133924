/*
 * Declares the app's remote API as one Java interface: each method takes a single request object
 * and hands back the matching response in one of three forms. Most return an RxJava Observable,
 * some return the connector library's Call, and a few return the response object itself. No method
 * has a body. The only per-method settings are in its @ConnRemote annotation, which names
 * transport pipes by the WNS and HTTP tags and, for most methods, sets requestTimeout to 6000 and
 * retryTimes to 6. The methods share no state and need no call order among themselves.
 */
package com.tencent.mia.homevoiceassistant.manager.network.interfaces;

import com.tencent.mia.miaconnectprotocol.near.NearEchoReq;
import com.tencent.mia.miaconnectprotocol.near.NearEchoResp;
import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.annotation.ConnRemote;

import jce.mia.AddBellReq;
import jce.mia.AddBellResp;
import jce.mia.AddOrUpdateCustomSkillReq;
import jce.mia.AddOrUpdateCustomSkillResp;
import jce.mia.AddRemindObjectReq;
import jce.mia.AddRemindObjectResp;
import jce.mia.AddReminderReq;
import jce.mia.AddReminderResp;
import jce.mia.AppContentCategoriesNewReq;
import jce.mia.AppContentCategoriesNewResp;
import jce.mia.AppForceUpgradeCheckReq;
import jce.mia.AppForceUpgradeCheckResp;
import jce.mia.AppGetHotKeywordsReq;
import jce.mia.AppGetHotKeywordsResp;
import jce.mia.AppGlobalSearchReq;
import jce.mia.AppGlobalSearchResp;
import jce.mia.AppOpeningAdvertisingReq;
import jce.mia.AppOpeningAdvertisingResp;
import jce.mia.AppShowItemListByCategoryNewReq;
import jce.mia.AppShowItemListByCategoryNewResp;
import jce.mia.AppUserFeedbackReq;
import jce.mia.AppUserFeedbackResp;
import jce.mia.AppVoiceCommandThirdReq;
import jce.mia.AppVoiceCommandThirdResp;
import jce.mia.AuditionBellReq;
import jce.mia.AuditionBellResp;
import jce.mia.BindSpeakerReq;
import jce.mia.BindSpeakerResp;
import jce.mia.BindUserAccountReq;
import jce.mia.BindUserAccountResp;
import jce.mia.BindVendorAccountReq;
import jce.mia.BindVendorAccountResp;
import jce.mia.CheckCustomSkillReq;
import jce.mia.CheckCustomSkillResp;
import jce.mia.CheckRankCustomSkillReq;
import jce.mia.CheckRankCustomSkillResp;
import jce.mia.CheckReminderReq;
import jce.mia.CheckReminderResp;
import jce.mia.ClearExchangeMatchDataReq;
import jce.mia.ClearExchangeMatchDataResp;
import jce.mia.DelHistoryBellReq;
import jce.mia.DelHistoryBellResp;
import jce.mia.DelNewsReq;
import jce.mia.DelNewsResp;
import jce.mia.DelNotebookReq;
import jce.mia.DelNotebookResp;
import jce.mia.DelRemindObjectReq;
import jce.mia.DelRemindObjectResp;
import jce.mia.DelReminderReq;
import jce.mia.DelReminderResp;
import jce.mia.DelWakeUpWordReq;
import jce.mia.DelWakeUpWordResp;
import jce.mia.DeleteCustomSkillReq;
import jce.mia.DeleteCustomSkillResp;
import jce.mia.DeleteVoiceprintInfoReq;
import jce.mia.DeleteVoiceprintInfoResp;
import jce.mia.EchoReq;
import jce.mia.EchoResp;
import jce.mia.GetAppAlbumShowItemListReq;
import jce.mia.GetAppAlbumShowItemListResp;
import jce.mia.GetAppContentHomePageNewReq;
import jce.mia.GetAppContentHomePageNewResp;
import jce.mia.GetAppContentHomePageReq;
import jce.mia.GetAppContentHomePageResp;
import jce.mia.GetAppHomePageNewReq;
import jce.mia.GetAppHomePageNewResp;
import jce.mia.GetAppHomePageReq;
import jce.mia.GetAppHomePageResp;
import jce.mia.GetAppMyPageReq;
import jce.mia.GetAppMyPageResp;
import jce.mia.GetAppShowItemListByCategoryReq;
import jce.mia.GetAppShowItemListByCategoryResp;
import jce.mia.GetCategoryNewsListReq;
import jce.mia.GetCategoryNewsListResp;
import jce.mia.GetChatGroupQrCodeReq;
import jce.mia.GetChatGroupQrCodeResp;
import jce.mia.GetChatMsgBodyReq;
import jce.mia.GetChatMsgBodyResp;
import jce.mia.GetChatMsgReq;
import jce.mia.GetChatMsgResp;
import jce.mia.GetCurrentWakeupWordReq;
import jce.mia.GetCurrentWakeupWordResp;
import jce.mia.GetCustomSkillReq;
import jce.mia.GetCustomSkillResp;
import jce.mia.GetExchangeMatchDataReq;
import jce.mia.GetExchangeMatchDataResp;
import jce.mia.GetFavNewsListReq;
import jce.mia.GetFavNewsListResp;
import jce.mia.GetGroupInfoReq;
import jce.mia.GetGroupInfoResp;
import jce.mia.GetGroupQrCodeReq;
import jce.mia.GetGroupQrCodeResp;
import jce.mia.GetHistoryBellListReq;
import jce.mia.GetHistoryBellListResp;
import jce.mia.GetHistoryWakeUpWordReq;
import jce.mia.GetHistoryWakeUpWordResp;
import jce.mia.GetLabelCustomSkillReq;
import jce.mia.GetLabelCustomSkillResp;
import jce.mia.GetLastBellReq;
import jce.mia.GetLastBellResp;
import jce.mia.GetLyricsReq;
import jce.mia.GetLyricsResp;
import jce.mia.GetMatchFavoriteReq;
import jce.mia.GetMatchFavoriteResp;
import jce.mia.GetMatchListByIdsReq;
import jce.mia.GetMatchListByIdsResp;
import jce.mia.GetMatchListByTypeReq;
import jce.mia.GetMatchListByTypeResp;
import jce.mia.GetMusicPreferenceTagsReq;
import jce.mia.GetMusicPreferenceTagsResp;
import jce.mia.GetNetfmAlbumBriefListByCategoryIdReq;
import jce.mia.GetNetfmAlbumBriefListByCategoryIdResp;
import jce.mia.GetNetfmAlbumByIdReq;
import jce.mia.GetNetfmAlbumByIdResp;
import jce.mia.GetNetfmCategoriesReq;
import jce.mia.GetNetfmCategoriesResp;
import jce.mia.GetNetfmProgramBriefListByAlbumIdReq;
import jce.mia.GetNetfmProgramBriefListByAlbumIdResp;
import jce.mia.GetNetfmRecommendReq;
import jce.mia.GetNetfmRecommendResp;
import jce.mia.GetNewsDetailByIdReq;
import jce.mia.GetNewsDetailByIdResp;
import jce.mia.GetNotebookListReq;
import jce.mia.GetNotebookListResp;
import jce.mia.GetPidReq;
import jce.mia.GetPidResp;
import jce.mia.GetPlayerStatusReq;
import jce.mia.GetPlayerStatusResp;
import jce.mia.GetPlaylistPageReq;
import jce.mia.GetPlaylistPageResp;
import jce.mia.GetQqConnectUserInfoReq;
import jce.mia.GetQqConnectUserInfoResp;
import jce.mia.GetRankCustomSkillReq;
import jce.mia.GetRankCustomSkillResp;
import jce.mia.GetReminderListReq;
import jce.mia.GetReminderListResp;
import jce.mia.GetSelectedListCountReq;
import jce.mia.GetSelectedListCountResp;
import jce.mia.GetSelectedListReq;
import jce.mia.GetSelectedListResp;
import jce.mia.GetSessionMsgReq;
import jce.mia.GetSessionMsgResp;
import jce.mia.GetSmartDeviceDetailReq;
import jce.mia.GetSmartDeviceDetailResp;
import jce.mia.GetSmartDeviceListReq;
import jce.mia.GetSmartDeviceListResp;
import jce.mia.GetSpeakerConfigItemReq;
import jce.mia.GetSpeakerConfigItemResp;
import jce.mia.GetSpeakerInfoReq;
import jce.mia.GetSpeakerInfoResp;
import jce.mia.GetSpeakerStatusNewReq;
import jce.mia.GetSpeakerStatusNewResp;
import jce.mia.GetSpeakerStatusReq;
import jce.mia.GetSpeakerStatusResp;
import jce.mia.GetStoryAlbumByIdReq;
import jce.mia.GetStoryAlbumByIdResp;
import jce.mia.GetStoryAlbumListByCategoryIdReq;
import jce.mia.GetStoryAlbumListByCategoryIdResp;
import jce.mia.GetStoryCategoriesReq;
import jce.mia.GetStoryCategoriesResp;
import jce.mia.GetStoryFilterTagsReq;
import jce.mia.GetStoryFilterTagsResp;
import jce.mia.GetStoryPreferenceTagsReq;
import jce.mia.GetStoryPreferenceTagsResp;
import jce.mia.GetStoryProgramListByAlbumIdReq;
import jce.mia.GetStoryProgramListByAlbumIdResp;
import jce.mia.GetStoryRecommendReq;
import jce.mia.GetStoryRecommendResp;
import jce.mia.GetUpdateInfoReq;
import jce.mia.GetUpdateInfoResp;
import jce.mia.GetUpdateStatusReq;
import jce.mia.GetUpdateStatusResp;
import jce.mia.GetUserAccountReq;
import jce.mia.GetUserAccountResp;
import jce.mia.GetUserInfoReq;
import jce.mia.GetUserInfoResp;
import jce.mia.GetVendorAccountReq;
import jce.mia.GetVendorAccountResp;
import jce.mia.KickGroupMemberReq;
import jce.mia.KickGroupMemberResp;
import jce.mia.LaunchVoiceEnrollmentReq;
import jce.mia.LaunchVoiceEnrollmentResp;
import jce.mia.ModifyNotebookReq;
import jce.mia.ModifyNotebookResp;
import jce.mia.ModifyRemindObjectReq;
import jce.mia.ModifyRemindObjectResp;
import jce.mia.ModifyReminderReq;
import jce.mia.ModifyReminderResp;
import jce.mia.ModifySmartDeviceInfoReq;
import jce.mia.ModifySmartDeviceInfoResp;
import jce.mia.ModifyVoiceNicknameReq;
import jce.mia.ModifyVoiceNicknameResp;
import jce.mia.MusicOperationNotify;
import jce.mia.MusicXGetLyricsReq;
import jce.mia.MusicXGetLyricsResp;
import jce.mia.MusicXGetMusicListReq;
import jce.mia.MusicXGetMusicListResp;
import jce.mia.MusicXGetPageDetailsReq;
import jce.mia.MusicXGetPageDetailsResp;
import jce.mia.MusicXGetPreferenceTagsReq;
import jce.mia.MusicXGetPreferenceTagsResp;
import jce.mia.MusicXGetSingerAlbumListReq;
import jce.mia.MusicXGetSingerAlbumListResp;
import jce.mia.MusicXGetSingerInfoReq;
import jce.mia.MusicXGetSingerInfoResp;
import jce.mia.MusicXHomePageReq;
import jce.mia.MusicXHomePageResp;
import jce.mia.MusicXUiReq;
import jce.mia.MusicXUiResp;
import jce.mia.NewsReadReq;
import jce.mia.NewsReadResp;
import jce.mia.OpdataFeedbackListReq;
import jce.mia.OpdataFeedbackListRsp;
import jce.mia.OpdataGetSkillAuthUrlReq;
import jce.mia.OpdataGetSkillAuthUrlRsp;
import jce.mia.OpdataGetSkillBindStateReq;
import jce.mia.OpdataGetSkillBindStateRsp;
import jce.mia.OpdataGetSkillInfoReq;
import jce.mia.OpdataGetSkillInfoRsp;
import jce.mia.OpdataGetSkillListReq;
import jce.mia.OpdataGetSkillListRsp;
import jce.mia.OpdataGetStbListReq;
import jce.mia.OpdataGetStbListRsp;
import jce.mia.OpdataHaveSkillReq;
import jce.mia.OpdataHaveSkillRsp;
import jce.mia.OpdataSkillBindReq;
import jce.mia.OpdataSkillBindRsp;
import jce.mia.OpdataSkillBindStbReq;
import jce.mia.OpdataSkillBindStbRsp;
import jce.mia.OpdataSkillUnbindReq;
import jce.mia.OpdataSkillUnbindRsp;
import jce.mia.PlayAppShowReq;
import jce.mia.PlayAppShowResp;
import jce.mia.PlayMusicSetReq;
import jce.mia.PlayMusicSetResp;
import jce.mia.PlaySelectedListNotify;
import jce.mia.PlaySelectedListReq;
import jce.mia.PlaySelectedListResp;
import jce.mia.PlayerCtrlNotify;
import jce.mia.PlaylistCtrlNotify;
import jce.mia.QueryAllEnrolledReq;
import jce.mia.QueryAllEnrolledResp;
import jce.mia.QuitGroupReq;
import jce.mia.QuitGroupResp;
import jce.mia.ReadReminderReq;
import jce.mia.ReadReminderResp;
import jce.mia.RefreshTicketReq;
import jce.mia.RefreshTicketResp;
import jce.mia.ScanGroupQrCodeReq;
import jce.mia.ScanGroupQrCodeResp;
import jce.mia.SendChatMsgReq;
import jce.mia.SendChatMsgResp;
import jce.mia.SendMatchFavoriteReq;
import jce.mia.SendMatchFavoriteResp;
import jce.mia.SendPlayerCtrlReq;
import jce.mia.SendPlayerCtrlResp;
import jce.mia.SendPlaylistCtrlReq;
import jce.mia.SendPlaylistCtrlResp;
import jce.mia.SendResourceActionReq;
import jce.mia.SendResourceActionResp;
import jce.mia.SendResourceStatusReq;
import jce.mia.SendResourceStatusResp;
import jce.mia.SendSpeakerStatusReq;
import jce.mia.SendSpeakerStatusResp;
import jce.mia.SendUpdateCmdReq;
import jce.mia.SendUpdateCmdResp;
import jce.mia.SessionMsgFeedbackReq;
import jce.mia.SessionMsgFeedbackResp;
import jce.mia.SetLaterRingingStatusReq;
import jce.mia.SetLaterRingingStatusResp;
import jce.mia.SetMusicPreferenceTagsReq;
import jce.mia.SetMusicPreferenceTagsResp;
import jce.mia.SetSpeakerConfigItemReq;
import jce.mia.SetSpeakerConfigItemResp;
import jce.mia.SetSpeakerNameReq;
import jce.mia.SetSpeakerNameResp;
import jce.mia.SetUserInfoReq;
import jce.mia.SetUserInfoResp;
import jce.mia.StopBellReq;
import jce.mia.StopBellResp;
import jce.mia.SyncPlaylistReq;
import jce.mia.SyncPlaylistResp;
import jce.mia.TerminateVoiceEnrollmentReq;
import jce.mia.TerminateVoiceEnrollmentResp;
import jce.mia.UnBindSpeakerReq;
import jce.mia.UnBindSpeakerResp;
import jce.mia.UnBindUserAccountReq;
import jce.mia.UnBindUserAccountResp;
import jce.mia.UnBindVendorAccountReq;
import jce.mia.UnBindVendorAccountResp;
import jce.mia.UnCheckReminderReq;
import jce.mia.UnCheckReminderResp;
import jce.mia.UnReadReminderReq;
import jce.mia.UnReadReminderResp;
import jce.mia.UpdateCustomSkillShareReq;
import jce.mia.UpdateCustomSkillShareResp;
import jce.mia.UserLoginReq;
import jce.mia.UserLoginResp;
import jce.mia.UserLogoutReq;
import jce.mia.UserLogoutResp;
import jce.mia.WakeUpSpeakerReq;
import jce.mia.WakeUpSpeakerResp;

import rx.Observable;

/**
 * 服务器通信统一接口
 */
public interface RemoteServerProxy {

    /**
     * Interface fields are implicitly public static final, and annotation attributes must be
     * compile-time constants, so these two literals let every pipeTag below name its pipes
     * symbolically. Editing a literal changes the tag passed by each annotated method at once.
     */
    String WNS = "Wns";
    /**
     * Every two-element pipeTag array in this interface is written {WNS, HTTP}, with this tag
     * second. A few methods list HTTP alone, and one lists WNS alone, so search for those before
     * assuming a method can use both pipes.
     */
    String HTTP = "Http";

    /**
     * 发送消息
     *
     * @param data 发送消息体
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SendResourceActionResp> sendResourceActionReq(SendResourceActionReq data);

    /**
     * Same settings as the annotated method above: both pipes, requestTimeout 6000, retryTimes 6.
     * The result is an RxJava Observable, so a subscriber gets the response through onNext or a
     * failure through onError rather than as a return value.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SendResourceStatusResp> sendResourceStatusReq(SendResourceStatusReq data);

    /**
     * The first block of methods takes a parameter named data, and later ones use request or req.
     * Java binds arguments by position, so these names only serve readability and can differ
     * freely from the implementation.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<PlayAppShowResp> playAppShowReq(PlayAppShowReq data);

    /**
     * Paging state, if any, travels inside GetPlaylistPageReq, because the method signature
     * carries nothing but the request object.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetPlaylistPageResp> getPlaylistPageReq(GetPlaylistPageReq data);

    /**
     * Same two-pipe configuration as its neighbours. Changing requestTimeout or retryTimes here
     * affects only this method, since each annotation is read per method.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetPlayerStatusResp> getPlayerStatusReq(GetPlayerStatusReq data);

    /**
     * GetSelectedListReq has a count counterpart, getSelectedListCountReq, a few methods down. The
     * two are independent calls with separate request types, so a caller that needs both must
     * issue both.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSelectedListResp> getSelectedListReq(GetSelectedListReq data);

    /**
     * Its parameter is named request, while the methods around it use data. Only readability
     * differs; the annotation settings are the same.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SyncPlaylistResp> syncPlaylistReq(SyncPlaylistReq request);

    /**
     * Count query paired with getSelectedListReq above. It carries its own request type, so
     * nothing here ties the count to a particular list request.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSelectedListCountResp> getSelectedListCountReq(GetSelectedListCountReq request);

    /**
     * First of the MusicX calls. The rest (getAlbumList with MusicXUiReq, getLyricsReq,
     * getMusicListPage and the singer and preference calls) appear near the end with identical
     * annotation values.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXGetMusicListResp> getMusicXList(MusicXGetMusicListReq data);

    /**
     * Reads account data over the two-pipe configuration. The binding and unbinding methods below
     * take different request types, so each must be built separately.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetUserAccountResp> getUserAccount(GetUserAccountReq data);

    /**
     * Java names are case-sensitive, so this method and BindUserAccount just below are two
     * distinct members with the same request and response types and the same annotation. A caller
     * chooses one only by the exact spelling it writes.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<BindUserAccountResp> bindUserAccount(BindUserAccountReq request);

    /**
     * Capitalised twin of bindUserAccount above, with an identical signature apart from the name.
     * Both stay callable side by side because they differ in case.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<BindUserAccountResp> BindUserAccount(BindUserAccountReq request);

    /**
     * Update group of three: getUpdateInfo, getUpdateStatus and sendUpdateCmd. Each uses its own
     * request type and the same annotation, and the interface imposes no order on them.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetUpdateInfoResp> getUpdateInfo(GetUpdateInfoReq request);

    /**
     * Status query of the update group. Any polling loop belongs to the caller, because this
     * method returns a single Observable per request.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetUpdateStatusResp> getUpdateStatus(GetUpdateStatusReq data);

    /**
     * Sends the update command over both pipes with a retry count of 6. Whether repeating it is
     * harmless on the server is not visible from this interface.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SendUpdateCmdResp> sendUpdateCmd(SendUpdateCmdReq data);

    /**
     * getSpeakerStatus is overloaded on request type, and Java picks the overload at compile time
     * from the argument's static type. Passing a GetSpeakerStatusNewReq selects this one; a bare
     * null literal matches both overloads and fails to compile as ambiguous.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSpeakerStatusNewResp> getSpeakerStatus(GetSpeakerStatusNewReq getSpeakerStatusNewReq);

    /**
     * Older overload, chosen for a GetSpeakerStatusReq argument, which returns
     * GetSpeakerStatusResp rather than the New response. Code handling the result must match the
     * overload it called.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSpeakerStatusResp> getSpeakerStatus(GetSpeakerStatusReq getSpeakerStatusReq);

    /**
     * Pushes speaker status using the same annotation values as the status queries above it.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SendSpeakerStatusResp> sendSpeakerStatus(SendSpeakerStatusReq sendSpeakerStatusReq);

    /**
     * Same two-pipe configuration. WakeUpSpeakerReq and WakeUpSpeakerResp are the only types
     * involved; nothing else in the interface references them.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<WakeUpSpeakerResp> weakupSpeaker(WakeUpSpeakerReq wakeUpReq);

    /**
     * Standard two-pipe call taking a SetLaterRingingStatusReq. Related bell methods (addBell,
     * auditionBell, stopAuditionBell, getLastBell) appear further down.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SetLaterRingingStatusResp> setLaterRingingStatus(SetLaterRingingStatusReq request);

    /**
     * Standard two-pipe call. Its parameter, like most in this part, is named after its type.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SetSpeakerNameResp> setSpeakerName(SetSpeakerNameReq setSpeakerNameReq);

    /**
     * Binding returns an Observable, while the matching unBindSpeaker below returns a Call. Code
     * that handles both must use the two different result APIs.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<BindSpeakerResp> bindSpeaker(BindSpeakerReq bindSpeakerReq);

    /**
     * Returns the connector library's Call instead of an Observable, so callers work through
     * Call's own API and cannot chain RxJava operators on it directly. Changing this return type
     * changes every call site.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<UnBindSpeakerResp> unBindSpeaker(UnBindSpeakerReq unBindSpeakerReq);

    /**
     * Capitalised name, and unlike the Call-based unBindSpeaker it returns an Observable. It is
     * the only method taking UnBindUserAccountReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<UnBindUserAccountResp> UnBindUserAccount(UnBindUserAccountReq request);

    /**
     * These three Domain methods take and return the Vendor account types. Search by
     * BindVendorAccountReq, GetVendorAccountReq or UnBindVendorAccountReq when tracing them.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<BindVendorAccountResp> BindDomainAccount(BindVendorAccountReq request);

    /**
     * Asynchronous read of the vendor account. getVendorAccountSync below accepts the same
     * GetVendorAccountReq and returns the response directly.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetVendorAccountResp> GetDomainAccount(GetVendorAccountReq request);

    /**
     * Unbinding counterpart of BindDomainAccount, with the same annotation values.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<UnBindVendorAccountResp> UnBindDomainAccount(UnBindVendorAccountReq request);

    /**
     * Returns GetVendorAccountResp itself rather than a handle. The response or a failure must
     * therefore be in hand before the method returns, so calling it blocks the calling thread for
     * that time.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    GetVendorAccountResp getVendorAccountSync(GetVendorAccountReq getVendorAccountReq);

    /**
     * Standard two-pipe call. Its result type, GetSpeakerInfoResp, is separate from the speaker
     * status responses above.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSpeakerInfoResp> getSpeakerInfo(GetSpeakerInfoReq getSpeakerInfoReq);

    /**
     * Smart-device trio: modify, list and detail. Each is a separate call with its own request
     * type, and the interface does not link a modification to a later list refresh.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<ModifySmartDeviceInfoResp> modifySmartDevice(ModifySmartDeviceInfoReq request);

    /**
     * Listing call in the smart-device trio, using the same settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSmartDeviceListResp> getSmartDeviceList(GetSmartDeviceListReq request);

    /**
     * Detail call in the smart-device trio. Which device is meant is given only through
     * GetSmartDeviceDetailReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSmartDeviceDetailResp> getSmartDeviceDetail(GetSmartDeviceDetailReq request);

    /**
     * Wake-up word group: current, delete and history. The three calls are independent, with no
     * shared state.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetCurrentWakeupWordResp> getCurrentWakeupWord(GetCurrentWakeupWordReq request);

    /**
     * Method name deleteWakeUpWord maps to the DelWakeUpWord types, so search by the type name
     * when tracing it.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<DelWakeUpWordResp> deleteWakeUpWord(DelWakeUpWordReq request);

    /**
     * History query of the wake-up word group, with the standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetHistoryWakeUpWordResp> getHistoryWakeUpWord(GetHistoryWakeUpWordReq request);

    /**
     * Speaker configuration getter, paired with setSpeakerConfigItem below. The getter and setter
     * use separate request types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSpeakerConfigItemResp> getSpeakerConfigItem(GetSpeakerConfigItemReq req);

    /**
     * Setter paired with getSpeakerConfigItem, with the same pipes, timeout and retry values.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SetSpeakerConfigItemResp> setSpeakerConfigItem(SetSpeakerConfigItemReq req);

    /**
     * Echo over the standard two pipes, in contrast to echoNear below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<EchoResp> echo(EchoReq echoReq);

    /**
     * Differs from echo above in three ways: mode = 1, HTTP as the only pipe, and no
     * requestTimeout or retryTimes, so those two take the annotation's default values. It is also
     * the only method whose types come from the near protocol package rather than jce.mia.
     */
    @ConnRemote(mode = 1, pipeTag = HTTP)
    Observable<NearEchoResp> echoNear(NearEchoReq echoReq);

    /*

    Netfm相关接口

     */

    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNetfmCategoriesResp> getNetfmCategoriesReq(GetNetfmCategoriesReq data);

    /**
     * Netfm group, beginning with getNetfmCategoriesReq above. All five calls share the two-pipe
     * settings and follow the data parameter naming.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNetfmRecommendResp> getNetfmRecommendReq(GetNetfmRecommendReq data);

    /**
     * Album list by category. The category travels inside GetNetfmAlbumBriefListByCategoryIdReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNetfmAlbumBriefListByCategoryIdResp> getNetfmAlbumBriefListByCategoryIdReq(GetNetfmAlbumBriefListByCategoryIdReq data);

    /**
     * Single album lookup, returning GetNetfmAlbumByIdResp.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNetfmAlbumByIdResp> getNetfmAlbumByIdReq(GetNetfmAlbumByIdReq data);

    /**
     * Program list for an album. No call order is enforced, so a caller may issue it without first
     * fetching the album.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNetfmProgramBriefListByAlbumIdResp> getNetfmProgramBriefListByAlbumIdReq(GetNetfmProgramBriefListByAlbumIdReq data);

    /**
     * News calls follow the Netfm group; the method name delNews maps to the DelNews types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<DelNewsResp> delNews(DelNewsReq request);

    /**
     * Category news listing with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetCategoryNewsListResp> getCategoryNewsList(GetCategoryNewsListReq request);

    /**
     * Favourites listing. Whether an item is a favourite is decided only by what the server
     * returns here.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetFavNewsListResp> getFavNewsList(GetFavNewsListReq request);

    /**
     * Method name setNewsReaded maps to NewsReadReq and NewsReadResp.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<NewsReadResp> setNewsReaded(NewsReadReq newsReadReq);

    /**
     * News detail lookup, the last call before the story group.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNewsDetailByIdResp> getNewsDetailById(GetNewsDetailByIdReq getNewsDetailByIdReq);

    /*
    Story相关接口
     */

    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryCategoriesResp> getStoryCategoriesReq(GetStoryCategoriesReq data);

    /**
     * Story group, starting with getStoryCategoriesReq above. Same annotation values and data
     * parameter naming as the Netfm calls.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryRecommendResp> getStoryRecommendReq(GetStoryRecommendReq data);

    /**
     * Album list by category for stories. It is independent of getStoryFilterTagsReq below; any
     * filtering must be carried in the request object.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryAlbumListByCategoryIdResp> getStoryAlbumListByCategoryIdReq(GetStoryAlbumListByCategoryIdReq data);

    /**
     * Filter tags for story lists, using the standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryFilterTagsResp> getStoryFilterTagsReq(GetStoryFilterTagsReq data);

    /**
     * Single story album lookup by its request object.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryAlbumByIdResp> getStoryAlbumByIdReq(GetStoryAlbumByIdReq data);

    /**
     * Program list for a story album, mirroring getNetfmProgramBriefListByAlbumIdReq in shape.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryProgramListByAlbumIdResp> getStoryProgramListByAlbumIdReq(GetStoryProgramListByAlbumIdReq data);

    /**
     * Story preference tags. Music preference tags use separate methods and types further down.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetStoryPreferenceTagsResp> getStoryPreferenceTagsReq(GetStoryPreferenceTagsReq data);

    /* 运营数据后台 相关接口  */

    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataFeedbackListRsp> opDataFeedbackList(OpdataFeedbackListReq opdataFeedbackListReq);

    /**
     * Response types in this operations group end in Rsp rather than Resp, so type searches must
     * use that spelling.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataGetSkillListRsp> getSkillList(OpdataGetSkillListReq opdataGetSkillListReq);

    /**
     * Skill detail call with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataGetSkillInfoRsp> getSkillInfo(OpdataGetSkillInfoReq opdataGetSkillInfoReq);

    /**
     * Returns an OpdataGetSkillAuthUrlRsp. Reading the URL out of the response is left to the
     * caller.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataGetSkillAuthUrlRsp> getSkillAuthUrl(OpdataGetSkillAuthUrlReq opdataGetSkilleGetAuthUrlReq);


    /**
     * Method name getAccountBindState maps to the OpdataGetSkillBindState types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataGetSkillBindStateRsp> getAccountBindState(OpdataGetSkillBindStateReq opdataGetSkillBindStateReq);

    /**
     * Method name bindAccountReq maps to the OpdataSkillBind types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataSkillBindRsp> bindAccountReq(OpdataSkillBindReq opdataSkillBindReq);


    /**
     * Unbinding counterpart of bindAccountReq, with identical annotation values.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataSkillUnbindRsp> unbindSkillAuth(OpdataSkillUnbindReq opdataSkillUnbindReq);

    /////////////////////////////////////////////////////////////////////////////////////////////////
    //stb相关接口
    /////////////////////////////////////////////////////////////////////////////////////////////////
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataGetStbListRsp> getStbListReq(OpdataGetStbListReq opdataGetStbListReq);

    /**
     * Second of the stb calls. Its request type is OpdataSkillBindStbReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataSkillBindStbRsp> bindStbReq(OpdataSkillBindStbReq opdataSkillBindStbReq);

    /**
     * Takes an OpdataHaveSkillReq even though its parameter is named opdataSkillBindStbReq. The
     * type, not the name, decides what is sent.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<OpdataHaveSkillRsp> haveSkillReq(OpdataHaveSkillReq opdataSkillBindStbReq);


    /*************************************************************************//**
     * jce协议接口
     ****************************************************************************/
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppOpeningAdvertisingResp> getSplashAd(AppOpeningAdvertisingReq req);

    /**
     * Feedback call in the jce group, which opens with getSplashAd above and uses the standard
     * settings throughout except where noted.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppUserFeedbackResp> feedback(AppUserFeedbackReq req);

    /**
     * Hot keyword query, typically followed by getGlobalSearch. The interface does not require
     * that order.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppGetHotKeywordsResp> reqHotKeyword(AppGetHotKeywordsReq req);

    /**
     * Global search with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppGlobalSearchResp> getGlobalSearch(AppGlobalSearchReq req);

    /**
     * Lyrics via GetLyricsReq. The MusicX lyrics call getLyricsReq near the end uses different
     * types, so the two are not interchangeable.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetLyricsResp> getLyrics(GetLyricsReq request);

    /**
     * Reminder listing returns an Observable, while the reminder changes at the bottom of the
     * interface return Call.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetReminderListResp> getReminderList(GetReminderListReq request);

    /**
     * The Cmd methods operate on CustomSkill request and response types. Search by those type
     * names when tracing them.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AddOrUpdateCustomSkillResp> saveCmd(AddOrUpdateCustomSkillReq request);

    /**
     * Deletion of a custom skill via DeleteCustomSkillReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<DeleteCustomSkillResp> deleteCmd(DeleteCustomSkillReq request);

    /**
     * Sharing maps to UpdateCustomSkillShareReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<UpdateCustomSkillShareResp> shareCmd(UpdateCustomSkillShareReq request);

    /**
     * Listing of custom skills via GetCustomSkillReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetCustomSkillResp> getCmds(GetCustomSkillReq request);

    /**
     * Check call for a custom skill, with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<CheckCustomSkillResp> checkCmd(CheckCustomSkillReq request);

    /**
     * Label listing via GetLabelCustomSkillReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetLabelCustomSkillResp> getCmdLabels(GetLabelCustomSkillReq request);

    /**
     * Method name getChosenCmds maps to the RankCustomSkill types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetRankCustomSkillResp> getChosenCmds(GetRankCustomSkillReq request);

    /**
     * Check counterpart of getChosenCmds, using CheckRankCustomSkillReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<CheckRankCustomSkillResp> checkChosenCmdAdded(CheckRankCustomSkillReq request);

    /**
     * Method name getRandomSkill maps to the AppVoiceCommandThird types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppVoiceCommandThirdResp> getRandomSkill(AppVoiceCommandThirdReq request);

    /**
     * Group membership calls start here and share the standard annotation.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<KickGroupMemberResp> kickGroupMember(KickGroupMemberReq request);

    /**
     * Leaving a group uses QuitGroupReq, separate from kickGroupMember above.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<QuitGroupResp> quitGroup(QuitGroupReq request);

    /**
     * Asynchronous message-body fetch. getChatMsgBodySync below accepts the same request type.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetChatMsgBodyResp> getChatMsgBody(GetChatMsgBodyReq request);

    /**
     * Blocking twin of getChatMsgBody: the response is the return value, so the calling thread
     * waits for it.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    GetChatMsgBodyResp getChatMsgBodySync(GetChatMsgBodyReq req);

    /**
     * Message listing, separate from getChatMsgBody, which fetches bodies.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetChatMsgResp> getChatMsg(GetChatMsgReq request);

    /**
     * Asynchronous send, with a blocking twin, sendChatMsgSync, just below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SendChatMsgResp> sendChatMsg(SendChatMsgReq request);

    /**
     * Blocking send with identical annotation values. With retryTimes of 6, the total time before
     * it returns is not bounded by requestTimeout alone.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    SendChatMsgResp sendChatMsgSync(SendChatMsgReq request);

    /**
     * getGroupInfo has three forms: this Observable one over both pipes, getGroupInfoWns below,
     * and the blocking getGroupInfoSync further down.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetGroupInfoResp> getGroupInfo(GetGroupInfoReq request);

    /**
     * WNS is the only pipe, and requestTimeout and retryTimes are omitted, so both take the
     * annotation's default values. The return type is the same as getGroupInfo's.
     */
    @ConnRemote(pipeTag = WNS)
    Observable<GetGroupInfoResp> getGroupInfoWns(GetGroupInfoReq request);

    /**
     * Group QR code. getChatGroupQrCode below uses different request and response types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetGroupQrCodeResp> getGroupQrCode(GetGroupQrCodeReq request);

    /**
     * Chat-group QR code, distinct from getGroupQrCode above.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetChatGroupQrCodeResp> getChatGroupQrCode(GetChatGroupQrCodeReq request);

    /**
     * Scanning a group QR code via ScanGroupQrCodeReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<ScanGroupQrCodeResp> scanGroupQrCode(ScanGroupQrCodeReq request);

    /**
     * Method name getSession maps to the GetSessionMsg types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetSessionMsgResp> getSession(GetSessionMsgReq request);

    /**
     * Feedback on session messages, with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SessionMsgFeedbackResp> sessionMsgFeedback(SessionMsgFeedbackReq request);

    /**
     * Ticket refresh is an ordinary Observable call here, with the same retry settings as the
     * rest.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<RefreshTicketResp> refreshTicket(RefreshTicketReq req);

    /**
     * Voice enrollment start, paired with cancelVoiceEnrollmentReq below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<LaunchVoiceEnrollmentResp> launchVoiceEnrollment(LaunchVoiceEnrollmentReq request);

    /**
     * Method name cancelVoiceEnrollmentReq maps to the TerminateVoiceEnrollment types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<TerminateVoiceEnrollmentResp> cancelVoiceEnrollmentReq(TerminateVoiceEnrollmentReq request);

    /**
     * Older home page call. getAppHomePageNew below uses the New types, and the two responses are
     * separate classes.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppHomePageResp> getHomePageData(GetAppHomePageReq getHomePageReq);

    /**
     * PID lookup with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetPidResp> getPid(GetPidReq request);

    /**
     * New home page call, independent of getHomePageData.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppHomePageNewResp> getAppHomePageNew(GetAppHomePageNewReq getAppHomePageNewReq);

    /**
     * Returns the response directly, so the caller blocks until it arrives. No Observable form of
     * this call is declared.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    GetQqConnectUserInfoResp getQqConnectUserInfo(GetQqConnectUserInfoReq request);

    /**
     * Content categories via AppContentCategoriesNewReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppContentCategoriesNewResp> getContentCategories(AppContentCategoriesNewReq getContentCategoriesReq);

    /**
     * Method name getAlbumById maps to the GetAppAlbumShowItemList types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppAlbumShowItemListResp> getAlbumById(GetAppAlbumShowItemListReq getAppAlbumShowItemListReq);

    /**
     * getAlbumList is overloaded; this form takes GetAppShowItemListByCategoryReq, and the MusicX
     * form takes MusicXUiReq. A null literal argument would be ambiguous between them and fail to
     * compile.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppShowItemListByCategoryResp> getAlbumList(GetAppShowItemListByCategoryReq getAppShowItemListByCategoryReq);

    /**
     * Content home page. The New variant getAppContentHomePageNew follows two methods later.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppContentHomePageResp> getAppContentHome(GetAppContentHomePageReq getAppContentHomePageReq);

    /**
     * Method name getAppCategoryList maps to the AppShowItemListByCategoryNew types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppShowItemListByCategoryNewResp> getAppCategoryList(AppShowItemListByCategoryNewReq getAppShowItemListByCategoryNewReq);

    /**
     * New content home page, separate from getAppContentHome.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppContentHomePageNewResp> getAppContentHomePageNew(GetAppContentHomePageNewReq getAppContentHomePageNewReq);

    /**
     * Login over both pipes with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<UserLoginResp> userLogin(UserLoginReq req);

    /**
     * Logout counterpart with identical settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<UserLogoutResp> userLogout(UserLogoutReq request);

    /**
     * mode = 2 with HTTP alone and no requestTimeout or retryTimes, and redundancyClass names
     * PlayerCtrlNotify. That class is referenced only in this annotation.
     */
    @ConnRemote(mode = 2, pipeTag = HTTP, redundancyClass = PlayerCtrlNotify.class)
    Observable<SendPlayerCtrlResp> sendPlayerCtrlReq(SendPlayerCtrlReq request);

    /**
     * Same pattern as sendPlayerCtrlReq, with PlaylistCtrlNotify as the redundancy class.
     */
    @ConnRemote(mode = 2, pipeTag = HTTP, redundancyClass = PlaylistCtrlNotify.class)
    Observable<SendPlaylistCtrlResp> sendPlaylistCtrlReq(SendPlaylistCtrlReq request);

    /**
     * User info getter, paired with setUserInfo below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetUserInfoResp> getUserInfo(GetUserInfoReq request);

    /**
     * Setter paired with getUserInfo, with the same settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SetUserInfoResp> setUserInfo(SetUserInfoReq request);

    /**
     * My-page data via GetAppMyPageReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetAppMyPageResp> getAppMyPageReq(GetAppMyPageReq request);

    /**
     * The parameter is named map but is typed GetMusicPreferenceTagsReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetMusicPreferenceTagsResp> getUserMusicPreference(GetMusicPreferenceTagsReq map);

    /**
     * Setter for music preference tags, paired with getUserMusicPreference.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SetMusicPreferenceTagsResp> setMusicPreference(SetMusicPreferenceTagsReq setMusicPreferenceTagsReq);

    /**
     * Match calls start here: favourites, lists by type and by ids, and sending a favourite.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetMatchFavoriteResp> getMatchFavorite(GetMatchFavoriteReq getMatchFavoriteReq);

    /**
     * Match list by type, with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetMatchListByTypeResp> getMatchListByType(GetMatchListByTypeReq matchListByTypeReq);

    /**
     * Match list by ids via GetMatchListByIdsReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetMatchListByIdsResp> getMatchListByIds(GetMatchListByIdsReq matchListByIdsReq);

    /**
     * Sends a match favourite; its result is a SendMatchFavoriteResp.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<SendMatchFavoriteResp> sendMatchFavorite(SendMatchFavoriteReq sendMatchFavoriteReq);

    /**
     * Exchange match data fetch over both pipes, unlike the clear call below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetExchangeMatchDataResp> getExchangeMatchData(GetExchangeMatchDataReq getExchangeMatchDataReq);

    /**
     * HTTP only, with requestTimeout 6000 and no retryTimes, so retries take the annotation's
     * default value.
     */
    @ConnRemote(pipeTag = HTTP, requestTimeout = 6000)
    Observable<ClearExchangeMatchDataResp> clearExchangeMatchData(ClearExchangeMatchDataReq clearExchangeMatchDataReq);

    /**
     * Bell calls: add, delete, history, audition and stop. All use the standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AddBellResp> addBell(AddBellReq addBellReq);

    /**
     * Method name deleteBell maps to the DelHistoryBell types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<DelHistoryBellResp> deleteBell(DelHistoryBellReq delHistoryBellReq);

    /**
     * History listing of bells.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetHistoryBellListResp> getHistoryBellList(GetHistoryBellListReq getHistoryBellListReq);

    /**
     * Audition of a bell, paired with stopAuditionBell.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AuditionBellResp> auditionBell(AuditionBellReq auditionBellReq);

    /**
     * Method name stopAuditionBell maps to StopBellReq and StopBellResp.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<StopBellResp> stopAuditionBell(StopBellReq stopAuditionBellReq);

    /**
     * The argument is a MusicOperationNotify, not a request type, and the Call is typed Object.
     * Callers therefore get no typed response and must cast whatever the Call yields.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<Object> sendBlueNotify(MusicOperationNotify musicOperationNotify);

    /**
     * Forced-upgrade check via AppForceUpgradeCheckReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<AppForceUpgradeCheckResp> appForceUpgradeCheck(AppForceUpgradeCheckReq appForceUpgradeCheckReq);

    /**
     * Blocking form of getGroupInfo, using the same request type and both pipes.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    GetGroupInfoResp getGroupInfoSync(GetGroupInfoReq request);

    /**
     * Plays a music set via PlayMusicSetReq, with standard settings.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<PlayMusicSetResp> playMusicSet(PlayMusicSetReq req);

    /**
     * Same mode = 2, HTTP-only pattern as the player and playlist controls, with
     * PlaySelectedListNotify as the redundancy class.
     */
    @ConnRemote(mode = 2, pipeTag = HTTP, redundancyClass = PlaySelectedListNotify.class)
    Observable<PlaySelectedListResp> playSelectedListReq(PlaySelectedListReq request);

    /**
     * MusicXUiReq overload of getAlbumList. Overload selection depends on the argument's static
     * type, so casting a variable's type changes which method runs.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXUiResp> getAlbumList(MusicXUiReq req);

    /**
     * MusicX lyrics, separate from getLyrics with GetLyricsReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXGetLyricsResp> getLyricsReq(MusicXGetLyricsReq req);

    /**
     * Method name getMusicListPage maps to the MusicXGetPageDetails types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXGetPageDetailsResp> getMusicListPage(MusicXGetPageDetailsReq req);

    /**
     * MusicX preference tags, separate from the GetMusicPreferenceTags pair above.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXGetPreferenceTagsResp> reqMusicPreferenceTag(MusicXGetPreferenceTagsReq req);

    /**
     * MusicX home page, separate from the app home page calls.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXHomePageResp> reqMusicHomePage(MusicXHomePageReq req);

    /**
     * Singer info via MusicXGetSingerInfoReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXGetSingerInfoResp> getSingerInfo(MusicXGetSingerInfoReq req);

    /**
     * Singer album list, the last of the MusicX calls.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<MusicXGetSingerAlbumListResp> getSingerAlbumList(MusicXGetSingerAlbumListReq req);


    //notebook
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<GetNotebookListResp> getNotebookList(GetNotebookListReq req);

    /**
     * Notebook modification, following getNotebookList above.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<ModifyNotebookResp> modifyNotebook(ModifyNotebookReq req);

    /**
     * Notebook deletion via DelNotebookReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<DelNotebookResp> delNotebook(DelNotebookReq req);

    /**
     * The remind-object calls return Call rather than Observable, so callers use Call's API for
     * them.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<ModifyRemindObjectResp> modifyRemindObjectReq(ModifyRemindObjectReq req);

    /**
     * Method name deleteRemindObjectReq maps to the DelRemindObject types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<DelRemindObjectResp> deleteRemindObjectReq(DelRemindObjectReq req);

    /**
     * Adding a remind object, also returned as a Call.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<AddRemindObjectResp> addRemindObjectReq(AddRemindObjectReq req);

    /**
     * Last-bell lookup returned as a Call, unlike the Observable bell calls above.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<GetLastBellResp> getLastBell(GetLastBellReq req);

    /**
     * Method name getVoicePrintList maps to the QueryAllEnrolled types.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<QueryAllEnrolledResp> getVoicePrintList(QueryAllEnrolledReq req);

    /**
     * Voiceprint deletion, returned as an Observable.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<DeleteVoiceprintInfoResp> deleteVoiceprintInfoReq(DeleteVoiceprintInfoReq req);

    /**
     * Nickname change for a voiceprint via ModifyVoiceNicknameReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Observable<ModifyVoiceNicknameResp> modifyVoiceNickname(ModifyVoiceNicknameReq req);


    //call
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<ModifyReminderResp> modifyReminder(ModifyReminderReq req);

    /**
     * Reminder changes from modifyReminder down to unCheckReminder all return Call, while
     * getReminderList above returns an Observable.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<AddReminderResp> addReminder(AddReminderReq req);

    /**
     * Reminder deletion returned as a Call.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<DelReminderResp> delReminder(DelReminderReq req);

    /**
     * Mark-read, paired with unReadReminder below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<ReadReminderResp> readReminder(ReadReminderReq req);

    /**
     * Undo of readReminder, using UnReadReminderReq.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<UnReadReminderResp> unReadReminder(UnReadReminderReq req);

    /**
     * Check, paired with unCheckReminder below.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<CheckReminderResp> checkReminder(CheckReminderReq req);

    /**
     * Undo of checkReminder, and the last member of the interface.
     */
    @ConnRemote(pipeTag = {WNS, HTTP}, requestTimeout = 6000, retryTimes = 6)
    Call<UnCheckReminderResp> unCheckReminder(UnCheckReminderReq req);

}
