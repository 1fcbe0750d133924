/*
 * Keeps one shared object that sends media requests to the paired device through NetworkManager's
 * proxy and mirrors that device's playlist and player status in memory. Each request is subscribed
 * on the computation scheduler and its response is handled on the Android main thread. Results go
 * out on the default EventBus as event objects that carry a status code: in most handlers 0 means
 * data, -1 means empty and -2 means failure. Device notifications and syncPlayList update shared
 * state: a page cache, a flat list built from some of those pages, the latest MediaPlayerStatus,
 * and the list entry that status points at. Calls that start playback can first require a Wi-Fi
 * confirmation dialog, and the confirmPlay flag remembers that the user accepted it.
 */
package com.tencent.mia.homevoiceassistant.domain.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;
import com.tencent.mia.homevoiceassistant.eventbus.HotKeywordsEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MediaListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MediaResourceStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicLyricEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSearchEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSongSheetListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MyMediaTypeEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.WifiUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import jce.mia.AppGetHotKeywordsReq;
import jce.mia.AppGetHotKeywordsResp;
import jce.mia.AppGlobalSearchReq;
import jce.mia.AppGlobalSearchResp;
import jce.mia.DomainSearchResult;
import jce.mia.GetPlayerStatusReq;
import jce.mia.GetPlayerStatusResp;
import jce.mia.GetPlaylistPageReq;
import jce.mia.GetPlaylistPageResp;
import jce.mia.GetSelectedListCountReq;
import jce.mia.GetSelectedListCountResp;
import jce.mia.GetSelectedListReq;
import jce.mia.GetSelectedListResp;
import jce.mia.MediaPlayerStatus;
import jce.mia.MusicXGetLyricsReq;
import jce.mia.MusicXGetLyricsResp;
import jce.mia.MusicXGetMusicListReq;
import jce.mia.MusicXGetMusicListResp;
import jce.mia.MusicXGetPageDetailsReq;
import jce.mia.MusicXGetPageDetailsResp;
import jce.mia.PlaySelectedListReq;
import jce.mia.PlaySelectedListResp;
import jce.mia.PlayerCtrlNotify;
import jce.mia.PlaylistChangeNotify;
import jce.mia.PlaylistPageChangeNotify;
import jce.mia.ResourceInfo;
import jce.mia.ResourceInfoPage;
import jce.mia.ResourceStatusNotify;
import jce.mia.SelectedListTotal;
import jce.mia.SendPlayerCtrlReq;
import jce.mia.SendPlayerCtrlResp;
import jce.mia.SendPlaylistCtrlReq;
import jce.mia.SendPlaylistCtrlResp;
import jce.mia.SendResourceActionReq;
import jce.mia.SendResourceActionResp;
import jce.mia.SyncPlaylistReq;
import jce.mia.SyncPlaylistResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * All state lives in instance fields of the one object returned by getSingleton. Every response
 * callback runs on the main thread, so those callbacks never touch the fields concurrently with
 * each other.
 */
public class MediaPlayerManager {

    private static final String TAG = MediaPlayerManager.class.getSimpleName();

    /**
     * Created lazily by getSingleton and never set back to null here, so cleanup empties the
     * instance's state but keeps the same instance.
     */
    private static MediaPlayerManager singleton = null;

    /**
     * Flat list of the playlist pages the UI is showing, in display order. It starts as the page
     * the device is playing, and getPlayListPage can add pages before or after it.
     * getCurrentPlayList returns this same instance, so callers should not treat the result as a
     * snapshot.
     */
    private ArrayList<MediaInfoVO> currentPlayList = new ArrayList<>();
    /**
     * Page cache keyed by page number; TreeMap keeps the keys sorted, so the logged keySet is
     * ascending. syncPlayList clears and rebuilds it, and getPlayList puts one page at a time,
     * replacing any earlier entry for that key.
     */
    private Map<Integer, ArrayList<MediaInfoVO>> currentPlayListMap = new TreeMap<>();
    /**
     * Last accepted device status. It is null until a sync, status reply or status notify arrives,
     * and again after cleanup. Its resId and pageNo drive the lookup of currentPlayMedia and the
     * choice of page.
     */
    private MediaPlayerStatus mediaPlayerStatus;
    /**
     * Entry of currentPlayList whose mediaId equals mediaPlayerStatus.resId. It is null when that
     * media is not in the loaded pages.
     */
    private MediaInfoVO currentPlayMedia;

    /**
     * The method is synchronized, so two threads making the first call at the same time still get
     * a single instance.
     */
    public synchronized static MediaPlayerManager getSingleton() {
        if (singleton == null) {
            singleton = new MediaPlayerManager();
        }
        return singleton;
    }

    /**
     * Resets the cached playlist and status only. confirmPlay is left as it is, so a Wi-Fi
     * confirmation given earlier still applies afterwards.
     */
    public void cleanup() {
        currentPlayList.clear();
        currentPlayListMap.clear();
        currentPlayMedia = null;
        mediaPlayerStatus = null;
    }

    /**
     * Fetches one page of a selected list and posts a MediaListEvent tagged with listType and
     * mediaType. The code is 0 with items, -1 when the page has no entries, and -2 for a null
     * response, a null page or a network error. The response's ret field is not checked here.
     */
    public void reqMediaListData(final int listType, final int mediaType, int pageNo, int pageSize) {
        Log.d(TAG, "listType = " + listType + " mediaType= " + mediaType + " pageNo = " + pageNo + " pageSize = " + pageSize);
        GetSelectedListReq req = new GetSelectedListReq(listType, mediaType, pageNo, pageSize);
        NetworkManager.getSingleton().getProxy().getSelectedListReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetSelectedListResp>() {
                    @Override
                    public void onNext(GetSelectedListResp getSelectedListPageResp) {
                        super.onNext(getSelectedListPageResp);
                        // A missing response or a missing page object counts as failure (-2), not
                        // as empty.
                        if (getSelectedListPageResp != null && getSelectedListPageResp.page != null) {
                            if (getSelectedListPageResp.page.resInfoList == null || getSelectedListPageResp.page.resInfoList.size() == 0) {
                                EventBus.getDefault().post(new MediaListEvent(listType, mediaType, -1, null));
                                return;
                            }

                            ArrayList<MediaInfoVO> list = new ArrayList<>();
                            for (ResourceInfo info : getSelectedListPageResp.page.resInfoList) {
                                MediaInfoVO mediaInfo = MediaInfoVO.getMediaInfoVO(info);
                                // Each item is tagged with the page number the server returned,
                                // not the pageNo argument.
                                mediaInfo.pageNo = getSelectedListPageResp.page.pageNo;
                                list.add(mediaInfo);
                            }
                            EventBus.getDefault().post(new MediaListEvent(listType, mediaType, 0, list));
                        } else {
                            EventBus.getDefault().post(new MediaListEvent(listType, mediaType, -2, null));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new MediaListEvent(listType, mediaType, -2, null));
                    }
                });
    }

    /**
     * Asks for per-media-type counts in one list and posts a MyMediaTypeEvent. Only types whose
     * total is above zero are kept. For example, totals of 5, 0 and 3 give a list of two entries.
     */
    public void getSelectedListCountReq(final int listType) {
        GetSelectedListCountReq req = new GetSelectedListCountReq(listType);
        NetworkManager.getSingleton().getProxy().getSelectedListCountReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetSelectedListCountResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, " e = " + e);
                        EventBus.getDefault().post(new MyMediaTypeEvent(-2, listType, null));
                    }

                    @Override
                    public void onNext(GetSelectedListCountResp getSelectedListCountResp) {
                        super.onNext(getSelectedListCountResp);
                        // When handleErrorCode returns false, no MyMediaTypeEvent is posted at
                        // all. Subscribers then receive neither data nor -2.
                        if (AppErrorCode.handleErrorCode(getSelectedListCountResp.ret)) {
                            ArrayList<SelectedListTotal> list = new ArrayList<>();
                            for (SelectedListTotal selectedListTotal : getSelectedListCountResp.totals) {
                                Log.d(TAG, "selectedListTotal.mediaName = " + selectedListTotal.mediaName + " selectedListTotal.total = " + selectedListTotal.total);
                                if (selectedListTotal.total > 0) {
                                    list.add(selectedListTotal);
                                }
                            }
                            EventBus.getDefault().post(new MyMediaTypeEvent(0, listType, list));
                        }
                    }
                });
    }

    /**
     * Loads one page of an album or song list and posts a MusicListEvent with the items, title,
     * image URL, total, hasMore flag and a code.
     */
    public void reqMusicAlbumList(String id, String name, final int pageNo, final int pageSize) {
        Log.d(TAG, "id = " + id + " name = " + name + " pageNo = " + pageNo + " pageSize = " + pageSize);
        MusicXGetPageDetailsReq req = new MusicXGetPageDetailsReq(id, name, pageNo, pageSize, 0);
        NetworkManager.getSingleton().getProxy().getMusicListPage(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<MusicXGetPageDetailsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        // On a network error the event says hasMore is true with code -2, so a
                        // pager that reads only hasMore would still offer more pages.
                        EventBus.getDefault().post(new MusicListEvent(null, null, null, 0, true, -2));
                    }

                    @Override
                    public void onNext(MusicXGetPageDetailsResp musicXGetPageDetailsResp) {
                        super.onNext(musicXGetPageDetailsResp);
                        if (musicXGetPageDetailsResp != null) {
                            if (musicXGetPageDetailsResp.data == null || musicXGetPageDetailsResp.data.size() <= 0) {
                                // An empty page keeps the server's hasMore value and reports -1.
                                EventBus.getDefault().post(new MusicListEvent(null, null, null, 0, musicXGetPageDetailsResp.hasMore, -1));
                                return;
                            }
                            Log.d(TAG, "musicXGetPageDetailsResp.data.size = " + musicXGetPageDetailsResp.data.size());
                            ArrayList<MediaInfoVO> list = new ArrayList<>();
                            for (ResourceInfo info : musicXGetPageDetailsResp.data) {
                                MediaInfoVO mediaInfo = MediaInfoVO.getMediaInfoVO(info);
                                // The pageNo argument is used to tag items here, unlike
                                // reqMediaListData, which uses the page number from the response.
                                mediaInfo.pageNo = pageNo;
                                list.add(mediaInfo);
                            }

                            EventBus.getDefault().post(new MusicListEvent(list, musicXGetPageDetailsResp.title, musicXGetPageDetailsResp.imageUrl,
                                    musicXGetPageDetailsResp.total, musicXGetPageDetailsResp.hasMore, 0));
                        } else {
                            EventBus.getDefault().post(new MusicListEvent(null, null, null, 0, true, -2));
                        }
                    }
                });
    }

    /**
     * Returns the entry found by the last status update. It may be null even while something is
     * playing, if that media is not in currentPlayList.
     */
    public MediaInfoVO getCurrentPlayMedia() {
        return currentPlayMedia;
    }

    /**
     * Runs right after the play request is sent, either at once or when the dialog's confirm
     * button is clicked. It does not wait for the device's reply.
     */
    public static interface PlayCallBack {
        void startPlay();
    }

    /**
     * Same as the full overload with order set to 0.
     */
    public void playMediaList(Context context, final int listType, final int mediaType, final String resId, final String albumId,
                              final int pageNo, final int pageSize, final int offset, final int playMode, final PlayCallBack callBack) {
        playMediaList(context, listType, mediaType, resId, albumId, pageNo, pageSize, offset, playMode, 0, callBack);
    }

    /**
     * Once true, playMediaList and resume skip the Wi-Fi check and the dialog. It is set by the
     * dialog's confirm button or by confirmPlay(), and nothing in this class sets it back to
     * false.
     */
    private boolean confirmPlay = false;

    /**
     * Returns silently, with no dialog and no callback, when StatusManager denies control for the
     * top activity. Otherwise it either plays at once or waits for the user to confirm in the
     * dialog.
     */
    public void playMediaList(Context context, final int listType, final int mediaType, final String resId, final String albumId,
                              final int pageNo, final int pageSize, final int offset, final int playMode, final int order, final PlayCallBack callBack) {
        if (!StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) {
            return;
        }

        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();

        // The dialog is shown only when no confirmation was given yet, a paired device exists, and
        // WifiUtils reports that the device's Wi-Fi does not match. With no paired device,
        // playback starts directly.
        if (!confirmPlay && deviceInfo != null && !WifiUtils.sameWifiOrConfirmPlay(context, deviceInfo.wifi)) {
            final MiaDialog dialog = createMiaDialog(context);
            // The dialog is dismissed before the request is sent. The flag is set after the
            // callback runs, so later calls skip the dialog.
            dialog.rightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    playMediaListNow(listType, mediaType, resId, albumId, pageNo, pageSize, offset, playMode, order);
                    if (callBack != null) {
                        callBack.startPlay();
                    }
                    confirmPlay = true;
                }
            });
            dialog.show();
        } else {
            playMediaListNow(listType, mediaType, resId, albumId, pageNo, pageSize, offset, playMode, order);
            if (callBack != null) {
                callBack.startPlay();
            }
        }
    }

    public void confirmPlay() {
        confirmPlay = true;
    }

    public boolean isConfirmPlay() {
        return confirmPlay;
    }

    /**
     * Builds the yes/no confirmation dialog from string resources. Each caller attaches its own
     * confirm-button listener before showing it.
     */
    public MiaDialog createMiaDialog(Context context) {
        MiaDialog miaDialog = new MiaDialog.Builder(context)
                .content(R.string.play_confirm_title)
                .leftButton(R.string.play_confirm_no)
                .rightButton(R.string.play_confirm_yes)
                .build();
        return miaDialog;

    }

    /**
     * Overload with no callback. It goes through the callback overload and so also uses order 0.
     */
    public void playMediaList(Context context, int listType, int mediaType, String resId, String albumId, int pageNo, int pageSize, int offset, int playMode) {
        playMediaList(context, listType, mediaType, resId, albumId, pageNo, pageSize, offset, playMode, null);
    }

    /**
     * Sends the play request directly, without the control-status check or the Wi-Fi confirmation.
     * Use playMediaList when those checks are wanted. The pid comes from the currently paired
     * device, and the reply is only logged.
     */
    public void playMediaListNow(int listType, int mediaType, String resId, String albumId, int pageNo, int pageSize, int offset, int playMode, int order) {
        Log.d(TAG, "playMediaList  listType = " + listType + " mediaType = " + mediaType + " resId = " + resId + " albumId = " + albumId
                + " pageNo = " + pageNo + " pageSize= " + pageSize + " offset = " + offset + " order = " + order);
        PlaySelectedListReq req = new PlaySelectedListReq();
        req.listType = listType;
        req.mediaType = mediaType;
        req.resId = resId;
        req.albumId = albumId;
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        req.offset = offset;
        req.playMode = playMode;
        req.pid = DevicePairManager.getSingleton().getPid();
        req.order = order;

        NetworkManager.getSingleton().getProxy().playSelectedListReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<PlaySelectedListResp>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                    }

                    @Override
                    public void onNext(PlaySelectedListResp playSelectedListResp) {
                        super.onNext(playSelectedListResp);
                        Log.d(TAG, "playSelectedListResp.ret = " + playSelectedListResp.ret);
                    }
                });
    }

    /**
     * Sends a player command and value; the third request argument is always 2. It returns early
     * without sending when StatusManager denies control. The reply is only logged, so callers get
     * no success or failure signal.
     */
    public void sendPlayerCtrl(int cmd, int value) {
        if (!StatusManager.getSingleton().checkControlStatus(App.getStackTopActivityObject())) {
            return;
        }
        Log.d(TAG, "===sendPlayerCtrl cmd = " + cmd + " value= " + value);
        SendPlayerCtrlReq req = new SendPlayerCtrlReq(cmd, value, 2);
        NetworkManager.getSingleton().getProxy().sendPlayerCtrlReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SendPlayerCtrlResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "===sendPlayerCtrl onError ");
                    }

                    @Override
                    public void onNext(SendPlayerCtrlResp sendPlayerCtrlResp) {
                        super.onNext(sendPlayerCtrlResp);
                        Log.d(TAG, "sendPlayerCtrlResp.ret = " + sendPlayerCtrlResp.ret);
                    }
                });
    }

    /**
     * Sends a playlist command with the page, resource and playlist version. Unlike
     * sendPlayerCtrl, it does not check control status first, and the reply is only logged.
     */
    public void sendPlaylistCtrlReq(int cmd, int pageNo, String resId, long playlistVersion) {
        Log.d(TAG, "sendPlaylistCtrlReq pageNo = " + pageNo + " resId = " + resId + " playlistVersion= " + playlistVersion);
        SendPlaylistCtrlReq req = new SendPlaylistCtrlReq(cmd, pageNo, resId, playlistVersion, 0, 2);
        NetworkManager.getSingleton().getProxy().sendPlaylistCtrlReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SendPlaylistCtrlResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "sendPlaylistCtrlResp e = " + e);
                    }

                    @Override
                    public void onNext(SendPlaylistCtrlResp sendPlaylistCtrlResp) {
                        super.onNext(sendPlaylistCtrlResp);
                        Log.d(TAG, "sendPlaylistCtrlResp.ret = " + sendPlaylistCtrlResp.ret);
                    }
                });
    }

    /**
     * Replaces mediaPlayerStatus with the server's status without the timestamp comparison that
     * onPlayerStatusNotify makes. It then posts a sticky MusicStatusEvent with the existing list.
     * currentPlayMedia is not recomputed here. Errors fall through to MiaSubscriber's own
     * handling, and nothing is posted for them.
     */
    public void getPlayerStatus() {
        GetPlayerStatusReq req = new GetPlayerStatusReq();
        NetworkManager.getSingleton().getProxy().getPlayerStatusReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetPlayerStatusResp>() {
                    @Override
                    public void onNext(GetPlayerStatusResp getPlayerStatusResp) {
                        super.onNext(getPlayerStatusResp);
                        if (AppErrorCode.handleErrorCode(getPlayerStatusResp.ret)) {
                            mediaPlayerStatus = getPlayerStatusResp.status;
                            EventBus.getDefault().postSticky(new MusicStatusEvent(currentPlayList, mediaPlayerStatus));
                        }
                    }
                });
    }

    /**
     * Posts a MusicLyricEvent with code 0 and the lyrics on success, or -1 with an empty string on
     * a network error.
     */
    public void getMusicLyrics(String resId) {
        MusicXGetLyricsReq req = new MusicXGetLyricsReq(resId);
        NetworkManager.getSingleton().getProxy().getLyricsReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<MusicXGetLyricsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getMusicLyrics e" + e);
                        EventBus.getDefault().post(new MusicLyricEvent(-1, ""));
                    }

                    @Override
                    public void onNext(MusicXGetLyricsResp musicXGetLyricsResp) {
                        super.onNext(musicXGetLyricsResp);
                        EventBus.getDefault().post(new MusicLyricEvent(0, musicXGetLyricsResp.lyrics));
                    }
                });
    }

    /**
     * Volume uses player command 3, with the volume as its value.
     */
    public void setVolume(final int volume) {
        sendPlayerCtrl(3, volume);
    }

    /**
     * Play mode uses player command 4, with the mode as its value.
     */
    public void setPlayMode(final int mode) {
        sendPlayerCtrl(4, mode);
    }

    /**
     * Pause sends command 1 with value 3. resume sends the same command with value 2.
     */
    public void pause() {
        sendPlayerCtrl(1, 3);
    }

    /**
     * Uses the same confirmation gate as playMediaList, but the control-status check happens
     * later, inside sendPlayerCtrl. The callback therefore runs whenever this path is taken,
     * whether or not the command is actually sent.
     */
    public void resume(Context context, final PlayCallBack callBack) {
        DevicePairManager.DeviceInfo deviceInfo = DevicePairManager.getSingleton().getCurrentPairDevice();
        if (!confirmPlay && deviceInfo != null && !WifiUtils.sameWifiOrConfirmPlay(context, deviceInfo.wifi)) {
            final MiaDialog dialog = createMiaDialog(context);
            dialog.rightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayerManager.getSingleton().sendPlayerCtrl(1, 2);
                    if (callBack != null) {
                        callBack.startPlay();
                    }
                    confirmPlay = true;
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            MediaPlayerManager.getSingleton().sendPlayerCtrl(1, 2);
            if (callBack != null) {
                callBack.startPlay();
            }
        }
    }

    public void onPlayerCtrlNotify(PlayerCtrlNotify playerCtrlNotify) {
    }

    /**
     * The notify's contents are not read. Any playlist change triggers a full resync from the
     * server.
     */
    public void onPlayListChangeNotify(PlaylistChangeNotify playlistChangeNotify) {
        Log.d(TAG, "playlistChangeNotify");
        syncPlayList();
    }

    /**
     * Replaces the page cache, status, flat list and current media in one pass, then posts a
     * sticky MusicStatusEvent. Responses removed by the filter produce no onNext, so the cached
     * state stays as it was.
     */
    public void syncPlayList() {
        Log.d(TAG, "syncPlayList");
        SyncPlaylistReq req = new SyncPlaylistReq();
        NetworkManager.getSingleton().getProxy().syncPlaylistReq(req)
                .filter(new Func1<SyncPlaylistResp, Boolean>() {
                    @Override
                    public Boolean call(SyncPlaylistResp syncPlaylistResp) {
                        // ignore playlists whose status timeout reaches 30 minutes
                        return syncPlaylistResp.status.timeout < 30 * 60 * 1000L;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SyncPlaylistResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(SyncPlaylistResp syncPlaylistResp) {
                        super.onNext(syncPlaylistResp);
                        Log.d(TAG, "syncPlaylistResp = " + syncPlaylistResp);
                        if (syncPlaylistResp != null && syncPlaylistResp.pages != null) {
                            Log.d(TAG, "syncPlaylistResp.pages.size = " + syncPlaylistResp.pages.size());
                            // An empty page list returns before anything is cleared, so the
                            // previous cache and status stay in place.
                            if (syncPlaylistResp.pages.size() == 0) {
                                return;
                            }

                            // The cache is rebuilt from scratch, so pages missing from this
                            // response are forgotten. A later getPlayListPage for them then goes
                            // to the network.
                            currentPlayListMap.clear();
                            for (ResourceInfoPage infoPage : syncPlaylistResp.pages) {
                                ArrayList<MediaInfoVO> list = new ArrayList<>();
                                for (ResourceInfo info : infoPage.resInfoList) {
                                    MediaInfoVO mediaInfoVO = MediaInfoVO.getMediaInfoVO(info);
                                    mediaInfoVO.pageNo = infoPage.pageNo;
                                    // Every item carries the total page count and the playlist
                                    // version from this sync response.
                                    mediaInfoVO.totalPage = syncPlaylistResp.totalPage;
                                    mediaInfoVO.playlistVersion = syncPlaylistResp.status.playlistVersion;
                                    list.add(mediaInfoVO);
                                }
                                currentPlayListMap.put(infoPage.pageNo, list);
                            }

                            // Status is replaced without comparing timestamps, so a sync always
                            // overrides the last notify.
                            mediaPlayerStatus = syncPlaylistResp.status;

                            currentPlayList.clear();
                            // The flat list holds only the page the status points at. Neighbouring
                            // pages stay in the cache until getPlayListPage adds them.
                            currentPlayList.addAll(currentPlayListMap.get(mediaPlayerStatus.pageNo));
                            Log.d(TAG, "mediaPlayerStatus.stat : " + mediaPlayerStatus.stat + " currentPlayList.size = " + currentPlayList.size());

                            Log.d(TAG, "syncPlayList currentPlayListMap = " + currentPlayListMap.size() + " mediaPlayerStatus.pageNo = " + mediaPlayerStatus.pageNo);

                            // This must run after both the list and the status are updated,
                            // because the lookup reads both fields.
                            currentPlayMedia = getCurrentPlayMediaFromList();
                            Log.d(TAG, "currentPlayMedia = " + currentPlayMedia);

                            // A sticky post lets screens that register later still receive the
                            // latest list and status.
                            EventBus.getDefault().postSticky(new MusicStatusEvent(currentPlayList, mediaPlayerStatus));
                        }
                    }
                });
    }

    /**
     * Fetches the changed page into the cache only (fromLoad false). The flat list is not extended
     * and no event is posted. Any cached copy of that page is overwritten.
     */
    public void onPlaylistPageChangeNotify(PlaylistPageChangeNotify notify) {
        Log.d(TAG, "onPlaylistPageChangeNotify notify.pageNo = " + notify.pageNo + " currentPlayListMap = " + currentPlayListMap.keySet());
        getPlayList(notify.mediaType, notify.pageNo, false, false);
    }

    /**
     * Always forwards the per-resource status as a MediaResourceStatusEvent first. A full status
     * is fetched only when none is cached, or when stat changes to 2. For example, a cached stat 1
     * with a notify of 2 triggers getPlayerStatus, while a cached 2 with a notify of 2, or any
     * notify of 3, does not.
     */
    public void onResourceStatusNotify(ResourceStatusNotify notify) {
        EventBus.getDefault().post(new MediaResourceStatusEvent(notify.pageNo, notify.resId, notify.elapse, notify.stat, notify.volume));
        if (mediaPlayerStatus == null || (mediaPlayerStatus.stat != notify.stat
                && notify.stat == 2)) {
            Log.d(TAG, "onResourceStatusNotify");
            getPlayerStatus();
        }
    }

    /**
     * Accepts a pushed status only when it is not older than the cached one. It then makes sure
     * the flat list contains the playing media before posting.
     */
    public void onPlayerStatusNotify(MediaPlayerStatus status) {
        Log.d(TAG, "onPlayerStatusNotify");

        // A status with stat 1 is ignored while the cached stat is 2, whatever its timestamp.
        if (status.stat == 1 && mediaPlayerStatus != null &&
                mediaPlayerStatus.stat == 2) {
            Log.d(TAG, "onPlayerStatusNotify stat error");
            return;
        }

        // Equal timestamps are accepted and older ones dropped. For example, with a cached
        // timestamp of 100, an incoming 100 is taken and 99 is ignored.
        if (mediaPlayerStatus == null || status.timestamp >= mediaPlayerStatus.timestamp) {
            mediaPlayerStatus = status;
            currentPlayMedia = getCurrentPlayMediaFromList();
            Log.d(TAG, "currentPlayMedia = " + currentPlayMedia + " mediaPlayerStatus.pageNo = " + mediaPlayerStatus.pageNo);
            // There are three outcomes. If the media is missing but its page is cached, the flat
            // list is rebuilt from that page. If the media is missing, the page is not cached and
            // stat is not 4, a full sync runs and posts its own event. Otherwise, including stat 4
            // with no media found, the status is posted as is.
            if (currentPlayMedia == null && currentPlayListMap.containsKey(mediaPlayerStatus.pageNo)) {
                Log.d(TAG, " currentPlayList.clear");
                currentPlayList.clear();
                // Replacing the list drops any pages that getPlayListPage had added before or
                // after the current one.
                currentPlayList.addAll(currentPlayListMap.get(mediaPlayerStatus.pageNo));

                currentPlayMedia = getCurrentPlayMediaFromList();
                Log.d(TAG, "currentPlayMedia = " + currentPlayMedia + " currentPlayListMap = " + currentPlayListMap.keySet()
                        + " currentPlayList.size: " + currentPlayList.size());
                EventBus.getDefault().postSticky(new MusicStatusEvent(currentPlayList, mediaPlayerStatus));
            } else if (currentPlayMedia == null &&
                    mediaPlayerStatus.stat != 4) {
                Log.d(TAG, " syncPlayList");
                syncPlayList();
            } else {
                EventBus.getDefault().postSticky(new MusicStatusEvent(currentPlayList, mediaPlayerStatus));
            }
        }
    }

    /**
     * Linear search returning the first entry whose mediaId equals the status resId.
     * TextUtils.equals treats two nulls as equal. It returns null when the list is empty, no
     * status is cached, or nothing matches.
     */
    private MediaInfoVO getCurrentPlayMediaFromList() {
        if (currentPlayList == null || currentPlayList.isEmpty() || mediaPlayerStatus == null ) {
            return null;
        }
        for (MediaInfoVO vo : currentPlayList) {
            if (TextUtils.equals(vo.mediaId, mediaPlayerStatus.resId)) {
                return vo;
            }
        }
        return null;
    }

    /**
     * Returns the live list, which later syncs, page loads and status updates change in place.
     */
    public ArrayList<MediaInfoVO> getCurrentPlayList() {
        return currentPlayList;
    }

    /**
     * Adds a page to the flat list: prepended when isBefore, for earlier pages, or appended
     * otherwise. A cached page is used at once; a missing page is fetched and added when the reply
     * arrives. Nothing here checks whether the page is already in the flat list, so the caller
     * must keep track of that.
     */
    public void getPlayListPage(int mediaType, int pageNo, boolean isBefore) {
        Log.d(TAG, "getPlayListPage");
        if (currentPlayListMap.containsKey(pageNo)) {
            if (isBefore) {
                currentPlayList.addAll(0, currentPlayListMap.get(pageNo));
            } else {
                currentPlayList.addAll(currentPlayListMap.get(pageNo));
            }
            EventBus.getDefault().postSticky(new MusicStatusEvent(currentPlayList, mediaPlayerStatus));
        } else {
            getPlayList(mediaType, pageNo, isBefore, true);
        }
    }

    /**
     * Fetches one playlist page and caches it. When fromLoad is true, it also adds the page to the
     * flat list and posts a sticky status event. An empty page leaves the cache untouched, and
     * errors are only logged.
     */
    private void getPlayList(int mediaType, final int pageNo, final boolean isBefore, final boolean fromLoad) {
        Log.d(TAG, "getPlayList");
        GetPlaylistPageReq req = new GetPlaylistPageReq(mediaType, pageNo);
        NetworkManager.getSingleton().getProxy().getPlaylistPageReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetPlaylistPageResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "getPlaylistPageResp onError " + e);
                    }

                    @Override
                    public void onNext(GetPlaylistPageResp getPlaylistPageResp) {
                        super.onNext(getPlaylistPageResp);
                        Log.d(TAG, "getPlaylistPageResp " + getPlaylistPageResp);
                        if (getPlaylistPageResp != null && getPlaylistPageResp.page != null) {
                            if (getPlaylistPageResp.page.resInfoList == null || getPlaylistPageResp.page.resInfoList.size() == 0) {
                                return;
                            }

                            ArrayList<MediaInfoVO> list = new ArrayList<>();
                            for (ResourceInfo info : getPlaylistPageResp.page.resInfoList) {
                                MediaInfoVO mediaInfo = MediaInfoVO.getMediaInfoVO(info);
                                mediaInfo.pageNo = getPlaylistPageResp.page.pageNo;
                                mediaInfo.playlistVersion = getPlaylistPageResp.playlistVersion;
                                mediaInfo.totalPage = getPlaylistPageResp.totalPage;

                                list.add(mediaInfo);
                            }

                            Log.d(TAG, "list.size = " + list.size());

                            // The cache key is the requested pageNo, while each item carries the
                            // page number from the response.
                            currentPlayListMap.put(pageNo, list);

                            // Only loads requested through getPlayListPage extend the flat list.
                            // Notify-driven fetches just refresh the cache.
                            if (fromLoad) {
                                if (isBefore) {
                                    currentPlayList.addAll(0, list);
                                } else {
                                    currentPlayList.addAll(list);
                                }
                                EventBus.getDefault()
                                        .postSticky(new MusicStatusEvent(currentPlayList, mediaPlayerStatus));
                            }
                        }
                    }
                });
    }

    public MediaPlayerStatus getMediaPlayerStatus() {
        return mediaPlayerStatus;
    }

    /**
     * The request constructor takes operation before mediaType, and resTitle and albumName before
     * saveAsAlbum, which is a different order from this method's parameters. Keep that mapping
     * when editing. The reply is only logged.
     */
    public void sendResourceAction(int actionType, int mediaType, int operation, String resId, String albumId,
                                   boolean saveAsAlbum, String resTitle, String albumName, String imageUrl) {
        SendResourceActionReq req = new SendResourceActionReq(actionType, operation, mediaType, resId, albumId,
                 resTitle, albumName, saveAsAlbum, imageUrl, 2);
        NetworkManager.getSingleton().getProxy().sendResourceActionReq(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SendResourceActionResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                    }

                    @Override
                    public void onNext(SendResourceActionResp sendResourceActionResp) {
                        super.onNext(sendResourceActionResp);
                        Log.d(TAG, "sendResourceActionResp.ret = " + sendResourceActionResp.ret);
                    }
                });
    }

    /**
     * Posts a MusicSongSheetListEvent. The code is 0 with the list, -1 when ret is 0 but the list
     * is missing or empty, -3 when ret is 403, and -2 for any other ret, a null response or a
     * network error. The ret value is compared directly rather than passed to AppErrorCode.
     */
    public void reqGetMusicListReq(String id) {
        MusicXGetMusicListReq req = new MusicXGetMusicListReq(id);
        NetworkManager.getSingleton().getProxy().getMusicXList(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<MusicXGetMusicListResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "reqGetMusicListReq e = " + e);
                        EventBus.getDefault().post(new MusicSongSheetListEvent(-2, null));
                    }

                    @Override
                    public void onNext(MusicXGetMusicListResp musicXGetMusicListResp) {
                        super.onNext(musicXGetMusicListResp);
                        if (musicXGetMusicListResp != null && musicXGetMusicListResp.ret == 0) {
                            if (musicXGetMusicListResp.data == null || musicXGetMusicListResp.data.list == null
                                    || musicXGetMusicListResp.data.list.size() == 0) {
                                EventBus.getDefault().post(new MusicSongSheetListEvent(-1, null));
                                return;
                            }
                            EventBus.getDefault().post(new MusicSongSheetListEvent(0, musicXGetMusicListResp.data.list));
                        } else if (musicXGetMusicListResp != null && musicXGetMusicListResp.ret == 403) {
                            EventBus.getDefault().post(new MusicSongSheetListEvent(-3, null));
                        } else {
                            EventBus.getDefault().post(new MusicSongSheetListEvent(-2, null));
                        }
                    }
                });
    }

    /**
     * Runs a multi-domain search and posts a MusicSearchEvent. Domains with no records are removed
     * first. The code is -1 when none remain, or when a single remaining domain has count 0. It is
     * 0 with the remaining results otherwise, and -2 on a network error or a rejected ret.
     */
    public void reqGlobalSearch(ArrayList<Integer> list, String keyword, final int pageNo, int pageSize) {
        Log.d(TAG, "reqGlobalSearch list = " + list);
        AppGlobalSearchReq req = new AppGlobalSearchReq(list, keyword, pageNo, pageSize);
        NetworkManager.getSingleton().getProxy().getGlobalSearch(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<AppGlobalSearchResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "onError e = " + e);
                        EventBus.getDefault().post(new MusicSearchEvent(-2, null));
                    }

                    @Override
                    public void onNext(AppGlobalSearchResp appGlobalSearchResp) {
                        super.onNext(appGlobalSearchResp);
                        if (appGlobalSearchResp != null && AppErrorCode.handleErrorCode(appGlobalSearchResp.ret)) {
                            if (appGlobalSearchResp.results != null && appGlobalSearchResp.results.size() > 0) {
                                // Empty domains are collected first and removed afterwards,
                                // because removing from an ArrayList inside its own for-each loop
                                // throws ConcurrentModificationException. For example, results A
                                // (3 records), B (0 records) and C (null records) become just A.
                                ArrayList<DomainSearchResult> filterList = new ArrayList<>();
                                for (DomainSearchResult domainSearchResult : appGlobalSearchResp.results) {
                                    if (domainSearchResult.records == null || domainSearchResult.records.size() == 0) {
                                        filterList.add(domainSearchResult);
                                    }
                                }
                                if (filterList.size() > 0) {
                                    for (DomainSearchResult domainSearchResult : filterList) {
                                        appGlobalSearchResp.results.remove(domainSearchResult);
                                    }
                                }
                            }

                            if (appGlobalSearchResp.results == null || appGlobalSearchResp.results.size() <= 0) {
                                EventBus.getDefault().post(new MusicSearchEvent(-1, null));
                                return;
                            }

                            // A lone domain is judged by its count field, not its records. A
                            // single domain with records but a count of 0 still reports -1.
                            if (appGlobalSearchResp.results.size() == 1) {
                                DomainSearchResult domainSearchResult = appGlobalSearchResp.results.get(0);
                                if (domainSearchResult.count == 0) {
                                    EventBus.getDefault().post(new MusicSearchEvent(-1, null));
                                    return;
                                }
                            }

                            EventBus.getDefault().post(new MusicSearchEvent(0, appGlobalSearchResp.results));
                        } else {
                            EventBus.getDefault().post(new MusicSearchEvent(-2, null));
                        }
                    }
                });
    }

    /**
     * Fetches hot keywords for a type and posts a HotKeywordsEvent. The code is 0 with the
     * keywords, -1 when the list is missing or empty, and -2 on a network error, a null response
     * or a ret that AppErrorCode rejects.
     */
    public void reqHotKeyword(int type) {
        Log.d(TAG, "type = " + type);
        AppGetHotKeywordsReq req = new AppGetHotKeywordsReq(type);
        NetworkManager.getSingleton().getProxy().reqHotKeyword(req)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<AppGetHotKeywordsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "e = " + e);
                        EventBus.getDefault().post(new HotKeywordsEvent(-2, null));
                    }

                    @Override
                    public void onNext(AppGetHotKeywordsResp appGetHotKeywordsResp) {
                        super.onNext(appGetHotKeywordsResp);
                        if (appGetHotKeywordsResp != null && AppErrorCode.handleErrorCode(appGetHotKeywordsResp.ret)) {
                            if (appGetHotKeywordsResp.keywords == null || appGetHotKeywordsResp.keywords.size() <= 0) {
                                EventBus.getDefault().post(new HotKeywordsEvent(-1, null));
                                return;
                            }

                            EventBus.getDefault().post(new HotKeywordsEvent(0, appGetHotKeywordsResp.keywords));
                        } else {
                            EventBus.getDefault().post(new HotKeywordsEvent(-2, null));
                        }
                    }
                });
    }
}
