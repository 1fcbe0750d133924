/*
 * Loads sports match lists and the followed matches from the server, converts each Match to a
 * MatchVO and caches them in three maps keyed by a string group, kept in TreeMap key order. Each
 * load posts a SportListEvent on the main thread so listeners can read the cached maps through
 * getSportListWithType or getFollowList. The event's value is the loaded type (3 for follows) on
 * success, -1 when the list is empty and -2 on any failure. sendMatchFavoriteReq updates the
 * follow state on the server and, for unfollow, removes the match from the cached follow map.
 */
package com.tencent.mia.homevoiceassistant.domain.sport;

import com.tencent.mia.homevoiceassistant.data.MatchVO;
import com.tencent.mia.homevoiceassistant.eventbus.SportListEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.TreeMap;

import jce.mia.GetMatchFavoriteReq;
import jce.mia.GetMatchFavoriteResp;
import jce.mia.GetMatchListByTypeReq;
import jce.mia.GetMatchListByTypeResp;
import jce.mia.Match;
import jce.mia.SendMatchFavoriteReq;
import jce.mia.SendMatchFavoriteResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SportDataManager {
    private static final String TAG = SportDataManager.class.getSimpleName();
    private static SportDataManager singleton = null;

    /**
     * All kinds of sportMap
     */
    private TreeMap<String, ArrayList<MatchVO>> footballMap = new TreeMap<>();
    private TreeMap<String, ArrayList<MatchVO>> basketballMap = new TreeMap<>();
    private TreeMap<String, ArrayList<MatchVO>> followMap = new TreeMap<>();

    private SportDataManager() {
    }

    public static synchronized SportDataManager getSingleton() {
        if (singleton == null) {
            singleton = new SportDataManager();
        }
        return singleton;
    }

    /**
     * A type of 1 fills footballMap and any other value fills basketballMap; the same type is
     * echoed in the success event.
     */
    public void loadSportList(final int type) {
        Log.d(TAG, "getMatchListByTypeResp type: " + type);
        GetMatchListByTypeReq getMatchListByTypeReq = new GetMatchListByTypeReq(type);
        // The request is built on the caller's thread but executed on a computation thread, with
        // results delivered on the main thread.
        NetworkManager.getSingleton().getProxy().getMatchListByType(getMatchListByTypeReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetMatchListByTypeResp>(GetMatchListByTypeResp.class) {
                    @Override
                    public void onNext(GetMatchListByTypeResp getMatchListByTypeResp) {
                        super.onNext(getMatchListByTypeResp);
                        if (getMatchListByTypeResp != null && AppErrorCode.handleErrorCode(getMatchListByTypeResp.ret)) {
                            Log.d(TAG, "getMatchListByTypeResp.list = " + getMatchListByTypeResp.list );
                            // A null or empty list posts -1 and leaves the cached map as it was.
                            if (null != getMatchListByTypeResp.list && getMatchListByTypeResp.list.size() > 0) {
                                Log.d(TAG, "getMatchListByTypeResp.list type = " + type );
                                // The map is not cleared first, so a group key missing from a
                                // newer response keeps its list from an earlier load, while keys
                                // that are present get a freshly built list.
                                for (String key : getMatchListByTypeResp.list.keySet()) {
                                    ArrayList<Match> list = getMatchListByTypeResp.list.get(key);
                                    Log.d(TAG, "key: " + key + "list.size: " + list.size());

                                    ArrayList<MatchVO> matchVOList = new ArrayList<MatchVO>();
                                    for (Match match : list) {
                                        MatchVO matchVO = new MatchVO();
                                        matchVO.parseFrom(match);
                                        matchVOList.add(matchVO);
                                    }

                                    // type 1: football, otherwise basketball
                                    if (type == 1) {
                                        footballMap.put(key, matchVOList);
                                    } else {
                                        basketballMap.put(key, matchVOList);
                                    }
                                }
                                // Posted once, after all groups are stored, so listeners see the
                                // complete map.
                                EventBus.getDefault().post(new SportListEvent(type));
                            }else {
                                EventBus.getDefault().post(new SportListEvent(-1));
                            }

                        } else if (getMatchListByTypeResp != null) {
                            EventBus.getDefault().post(new SportListEvent(-2));
                            Log.d(TAG, "loadSportList errormsg=" + getMatchListByTypeResp.errorMsg);
                        } else {
                            Log.d(TAG, "loadSportList fail");
                            EventBus.getDefault().post(new SportListEvent(-2));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new SportListEvent(-2));
                    }
                });
    }

    public void loadMatchFavorite() {
        GetMatchFavoriteReq getMatchFavoriteReq = new GetMatchFavoriteReq();
        NetworkManager.getSingleton().getProxy().getMatchFavorite(getMatchFavoriteReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<GetMatchFavoriteResp>(GetMatchFavoriteResp.class) {
                    @Override
                    public void onNext(GetMatchFavoriteResp getMatchFavoriteResp) {
                        super.onNext(getMatchFavoriteResp);
                        if (getMatchFavoriteResp != null && AppErrorCode.handleErrorCode(getMatchFavoriteResp.ret)) {
                            // Unlike the match lists, follows are cleared before refilling, so the
                            // map mirrors only the latest successful response, and an empty
                            // response leaves it empty while posting -1.
                            followMap.clear();
                            if (null != getMatchFavoriteResp.list && getMatchFavoriteResp.list.size() > 0) {
                                for (String key : getMatchFavoriteResp.list.keySet()) {
                                    ArrayList<Match> list = getMatchFavoriteResp.list.get(key);
                                    Log.d(TAG, "key: " + key + "list.size: " + list.size());
                                    ArrayList<MatchVO> matchVOList = new ArrayList<MatchVO>();
                                    for (Match match : list) {
                                        MatchVO matchVO = new MatchVO();
                                        matchVO.parseFrom(match);
                                        matchVOList.add(matchVO);
                                    }
                                    followMap.put(key, matchVOList);
                                }
                                EventBus.getDefault().post(new SportListEvent(3));
                            } else {
                                EventBus.getDefault().post(new SportListEvent(-1));
                            }

                        } else if (getMatchFavoriteResp != null) {
                            Log.d(TAG, "loadMatchFavorite ret=" + getMatchFavoriteResp.ret);
                            EventBus.getDefault().post(new SportListEvent(-2));
                        } else {
                            Log.d(TAG, "loadMatchFavorite fail");
                            EventBus.getDefault().post(new SportListEvent(-2));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        EventBus.getDefault().post(new SportListEvent(-2));
                    }
                });
    }

    /**
     * Only action 1 (unfollow, per the comment below) changes local state after a successful
     * response; other actions leave followMap unchanged until loadMatchFavorite runs again. No
     * event is posted here.
     */
    public void sendMatchFavoriteReq(final String matchId, final int action) {
        SendMatchFavoriteReq sendMatchFavoriteReq = new SendMatchFavoriteReq(matchId, action);
        NetworkManager.getSingleton().getProxy().sendMatchFavorite(sendMatchFavoriteReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MiaSubscriber<SendMatchFavoriteResp>(SendMatchFavoriteResp.class) {
                    @Override
                    public void onNext(SendMatchFavoriteResp sendMatchFavoriteResp) {
                        super.onNext(sendMatchFavoriteResp);
                        if (sendMatchFavoriteResp != null && AppErrorCode.handleErrorCode(sendMatchFavoriteResp.ret)) {
                            Log.d(TAG, "sendMatchFavoriteResp ret=" + sendMatchFavoriteResp.ret);
                            // action 1: unfollow
                            if (action == 1){
                                deleteFollowMatch(matchId);
                            }
                        } else if (sendMatchFavoriteResp != null) {
                            Log.d(TAG, "sendMatchFavoriteResp ret=" + sendMatchFavoriteResp.ret);
                        } else {
                            Log.d(TAG, "sendMatchFavoriteResp fail");
                        }
                    }

                });
    }

    /**
     * Removes the first match whose mid equals matchId and drops its group when the list becomes
     * empty. Returning straight after the removal matters, because continuing to iterate
     * followMap's key set after followMap.remove would throw ConcurrentModificationException.
     * Example: in a group holding one match, removing that match empties the list, so the key is
     * removed and the method returns.
     */
    private void deleteFollowMatch(String matchId){
        for (String key : followMap.keySet()) {
            ArrayList<MatchVO> list = followMap.get(key);
            for(int pos =0 ; pos<list.size() ;pos++){
                MatchVO matchVO = list.get(pos);
                if (matchVO.mid.equals(matchId)){
                    list.remove(matchVO);
                    if (list.size()<=0){
                        followMap.remove(key);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns the live cached map rather than a copy, so later loads change what the caller holds
     * and edits by the caller change the cache.
     */
    public TreeMap<String, ArrayList<MatchVO>> getSportListWithType(int type) {
        if (type == 1) {
            return footballMap;
        } else {
            return basketballMap;
        }
    }

    /**
     * The same followMap instance is cleared and refilled in place by loadMatchFavorite, so a held
     * reference sees later updates.
     */
    public TreeMap<String, ArrayList<MatchVO>> getFollowList() {
        return followMap;
    }
}
