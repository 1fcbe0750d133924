/*
 * Wraps three music-preference network calls (listing the available tags, saving the user's chosen
 * genres and singers, and reading those choices back) and reports every outcome only through
 * EventBus events. Each call subscribes on the computation scheduler and delivers on the Android
 * main thread, so the event posts happen on the main thread. The two reads use status 0 for
 * success and -2 for any failure. A save reports the server's ret, or an error code parsed from
 * the exception message. No state is kept between calls, so any instance behaves the same.
 */
package com.tencent.mia.homevoiceassistant.domain.music;

import com.tencent.mia.homevoiceassistant.eventbus.MusicPreferenceEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SetMusicPreferenceResultEvent;
import com.tencent.mia.homevoiceassistant.eventbus.UserMusicPreferenceEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;

import jce.mia.Genre;
import jce.mia.GetMusicPreferenceTagsReq;
import jce.mia.GetMusicPreferenceTagsResp;
import jce.mia.MusicXGetPreferenceTagsReq;
import jce.mia.MusicXGetPreferenceTagsResp;
import jce.mia.SetMusicPreferenceTagsReq;
import jce.mia.SetMusicPreferenceTagsResp;
import jce.mia.SimpleSingerInfo;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicPreferencePresenterImpl {

    private static final String TAG = MusicPreferencePresenterImpl.class.getSimpleName();

    /**
     * Posts a MusicPreferenceEvent with status 0 carrying genres, singers and hot singers. It
     * posts status -2 with null lists on an error, a null reply, or a ret that
     * AppErrorCode.handleErrorCode rejects.
     */
    public void getMusicPreferenceTags() {
        MusicXGetPreferenceTagsReq musicXGetPreferenceTagsReq = new MusicXGetPreferenceTagsReq();
        NetworkManager.getSingleton().getProxy().reqMusicPreferenceTag(musicXGetPreferenceTagsReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<MusicXGetPreferenceTagsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "e = " + e);
                        super.onError(e);
                        EventBus.getDefault().post(new MusicPreferenceEvent(-2, null, null, null));
                    }

                    @Override
                    public void onNext(MusicXGetPreferenceTagsResp musicXGetPreferenceTagsResp) {
                        super.onNext(musicXGetPreferenceTagsResp);
                        // The null check runs first so handleErrorCode never reads ret from a null
                        // reply. Both failure branches post the same -2 event as onError.
                        if (musicXGetPreferenceTagsResp != null && AppErrorCode.handleErrorCode(musicXGetPreferenceTagsResp.ret)) {
                            Log.d(TAG, "musicXGetPreferenceTagsResp.genres = " + musicXGetPreferenceTagsResp.genres.size());
                            EventBus.getDefault().post(new MusicPreferenceEvent(0, musicXGetPreferenceTagsResp.genres, musicXGetPreferenceTagsResp.singers, musicXGetPreferenceTagsResp.hotSingers));
                         } else {
                            EventBus.getDefault().post(new MusicPreferenceEvent(-2, null, null, null));
                        }
                    }
                });
    }

    /**
     * Sends the chosen genres and singers in one request and posts a SetMusicPreferenceResultEvent
     * for the outcome.
     */
    public void setMusicPreference(ArrayList<Genre> likeTypes, ArrayList<SimpleSingerInfo> likeSingers) {
        SetMusicPreferenceTagsReq setMusicPreferenceTagsReq = new SetMusicPreferenceTagsReq(likeTypes, likeSingers);
        NetworkManager.getSingleton().getProxy().setMusicPreference(setMusicPreferenceTagsReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SetMusicPreferenceTagsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.d(TAG, "setMusicPreference e = " + e.getMessage());
                        // The error message is parsed as an integer and sent as the result status;
                        // a message that is not a number is sent as -2.
                        int status = -2;
                        try {
                            status = Integer.parseInt(e.getMessage());
                        } catch (NumberFormatException ignored) {
                        }
                        // Only the status is forwarded; the message text itself is replaced by an
                        // empty string.
                        EventBus.getDefault().post(new SetMusicPreferenceResultEvent(status, ""));
                    }

                    @Override
                    public void onNext(SetMusicPreferenceTagsResp setMusicPreferenceTagsResp) {
                        super.onNext(setMusicPreferenceTagsResp);
                        // Success is judged by ret being 0 directly, not through handleErrorCode.
                        // Any other ret and its errorMsg reach listeners unchanged: for example,
                        // ret 5 posts an event with status 5 and the server's message.
                        if(setMusicPreferenceTagsResp.ret == 0)
                        {
                            // Posted sticky, so a screen that registers after the reply still
                            // receives the status 0 result. The failure branches use a plain post,
                            // so only success lingers on the bus.
                            EventBus.getDefault().postSticky(new SetMusicPreferenceResultEvent(0, ""));
                        }
                        else
                        {
                            EventBus.getDefault().post(new SetMusicPreferenceResultEvent(setMusicPreferenceTagsResp.ret, setMusicPreferenceTagsResp.errorMsg));
                        }
                    }
                });

    }

    /**
     * Loads the genres and singers the user picked. The result is a UserMusicPreferenceEvent:
     * status 0 with both lists, or -2 with null lists for any failure.
     */
    public void getUserMusicPreference() {
        NetworkManager.getSingleton().getProxy().getUserMusicPreference(new GetMusicPreferenceTagsReq())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetMusicPreferenceTagsResp>() {
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "getUserMusicPreference e = " + e);
                        super.onError(e);
                        EventBus.getDefault().post(new UserMusicPreferenceEvent(-2, null, null));
                    }

                    @Override
                    public void onNext(GetMusicPreferenceTagsResp getMusicPreferenceTagsResp) {
                        super.onNext(getMusicPreferenceTagsResp);
                        // The null check again comes before handleErrorCode, so a null reply takes
                        // the -2 branch instead of throwing.
                        if (getMusicPreferenceTagsResp != null && AppErrorCode.handleErrorCode(getMusicPreferenceTagsResp.ret)) {
                            EventBus.getDefault().post(new UserMusicPreferenceEvent(0,
                                    getMusicPreferenceTagsResp.genres, getMusicPreferenceTagsResp.singers));
                        } else {
                            EventBus.getDefault().post(new UserMusicPreferenceEvent(-2, null, null));
                        }
                    }
                });
    }
}
