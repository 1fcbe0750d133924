/*
 * Keeps the conversation history as a single shared instance: sessionGroupList holds server
 * messages grouped into SessionGroup objects, and oneDialogList holds the live exchange built from
 * pushed notifications. getNewSession, refreshSession and getMoreSession choose a sequence range
 * from the ends of the history and call getSession. getSession's Rx chain fetches, filters,
 * groups, merges and splices the page into sessionGroupList, then posts a SessionGroupEvent.
 * onSessionNotifyReceived either records a new server maximum and triggers getNewSession, or
 * passes pushed messages through validateContent into oneDialogList and posts SessionEvent. Both
 * paths share notifyMaxSessionSeq, skipMaxSeq and sessionRequesting, which decide whether a
 * further fetch is made.
 */
package com.tencent.mia.homevoiceassistant.domain.dialog;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.data.SessionGroup;
import com.tencent.mia.homevoiceassistant.data.SessionMessageVO;
import com.tencent.mia.homevoiceassistant.eventbus.SessionEvent;
import com.tencent.mia.homevoiceassistant.eventbus.SessionGroupEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import jce.mia.GetSessionMsgReq;
import jce.mia.GetSessionMsgResp;
import jce.mia.SessionMessage;
import jce.mia.SessionMsgNotify;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Manage dialog data for each query
 */

public class DialogDataManager {

    private static final String TAG = DialogDataManager.class.getSimpleName();

    /**
     * Highest sequence already consumed, including messages and groups that were filtered out.
     * onCompleted compares it with notifyMaxSessionSeq so that a gap made only of dropped messages
     * is not fetched again.
     */
    long skipMaxSeq = 0;

    /**
     * Live exchange from pushed notifications, kept apart from the history. The synchronized
     * wrapper locks single calls only; iterating still needs a lock on the list itself.
     */
    private List<SessionMessageVO> oneDialogList = Collections.synchronizedList(new ArrayList<SessionMessageVO>());

    /**
     * Context ids of every group accepted into the history; only cleanup clears it.
     */
    private HashSet<String> sessionIdSet = new HashSet<String>();

    /**
     * History groups. The splicing code treats index 0 as the group with the highest maxSeq and
     * the last index as the group with the lowest minSeq.
     */
    private List<SessionGroup> sessionGroupList = Collections.synchronizedList(new ArrayList<SessionGroup>());

    /**
     * Session id of the exchange currently in oneDialogList, replaced whenever that list is
     * restarted.
     */
    private long nSessionId = 0L;

    private long sessionSeq = 0L;

    /**
     * True from the moment getSession sends a request until a response reaches its first filter or
     * the request fails. onSessionNotifyReceived skips getNewSession while it is set.
     */
    private boolean sessionRequesting = false;

    /**
     * Highest sequence the server is known to have. Each fetched response raises it, and a push
     * without messages overwrites it; fetching continues while it exceeds the top group's maxSeq.
     */
    private long notifyMaxSessionSeq = 0L;

    /**
     * Size of the very first page, and the step back used by getMoreSession.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Returns the live list, not a copy, so callers see later inserts.
     */
    public List<SessionGroup> getSessionGroupList() {
        return sessionGroupList;
    }

    /**
     * Resets the history, the live dialog and the sequence bookkeeping, then posts
     * SessionGroupEvent(1) so listeners redraw from the empty list. nSessionId is not reset here.
     */
    public void cleanup(){

        sessionIdSet.clear();
        oneDialogList.clear();
        sessionGroupList.clear();
        skipMaxSeq = 0;
        sessionSeq = 0L;
        sessionRequesting = false;
        notifyMaxSessionSeq = 0L;

        EventBus.getDefault().post(new SessionGroupEvent(1));

    }

    public int getOneDialogItemCount() {

        return oneDialogList.size();

    }

    public List<SessionMessageVO> getOneDialogList() {

        return oneDialogList;

    }

    private static DialogDataManager singleton = null;

    private DialogDataManager() {
    }

    /**
     * Creates the single instance lazily; the method is synchronized so two first callers cannot
     * create two instances.
     */
    public static synchronized DialogDataManager getSingleton() {

        if (singleton == null) {

            singleton = new DialogDataManager();

        }

        return singleton;

    }

    /**
     * Rejects a message with null content unless its type is 14, any message without a contextId,
     * and String content that is blank or exactly "^". Content that is not a String passes as long
     * as it is not null.
     */
    private boolean validateContent(SessionMessageVO sessionMessageVO){

        if (sessionMessageVO.content == null && sessionMessageVO.type != 14){

            return false;

        }

        if (TextUtils.isEmpty(sessionMessageVO.contextId)){

            return false;

        }

        if (sessionMessageVO.content instanceof String){

            String content = (String)sessionMessageVO.content;

            if (content.trim().isEmpty() || content.equals("^")){

                return false;

            }

        }

        return true;

    }

    /**
     * Adds a pushed message to the live exchange. Type 0 always restarts the list. Any type other
     * than 0 or 1 restarts it only if such a message is already present. Type 1 is appended only
     * when the list holds exactly one message that is not type 1. Example: [type 0] plus type 1
     * gives two items, and a further type 1 is then rejected because the size is 2.
     */
    private void addSessionNotifyToListBySessionId(final SessionMessageVO sessionNotify) {

        if (sessionNotify.type == 0) {

            Log.d(TAG, "new session, clear...");

            oneDialogList.clear();

            nSessionId = sessionNotify.sessionId;

        } else if (sessionNotify.type != 1 && sessionNotify.type != 0) {

            /**
             * 新的域，一问一答
             */

            if (hasOneDomainSession()){

                oneDialogList.clear();

                nSessionId = sessionNotify.sessionId;

            }

        } else {

            /**
             * 过滤tts
             */

            if (sessionNotify.type == 1) {

                // A type 1 message arriving with nothing before it is dropped.
                if (oneDialogList.isEmpty()) {

                    return;

                }

                if (oneDialogList.size() >= 2) {

                    // dialog1 tts1 dialog2...

                    return;

                }

                if (hasOneTts()) {

                    // dialog1 tts1...

                    return;

                }

            }

        }

        // contains relies on SessionMessageVO's equals, so a message equal to one already present
        // is not added again.
        if (!oneDialogList.contains(sessionNotify)) {

            oneDialogList.add(sessionNotify);

        }

    }

    /**
     * True if any message in the live list is type 1.
     */
    private boolean hasOneTts() {

        for (SessionMessageVO messageVO : oneDialogList) {

            if (messageVO.type == 1) {

                return true;

            }

        }

        return false;

    }

    /**
     * True if any message in the live list has a type other than 0 and 1.
     */
    private boolean hasOneDomainSession() {

        for (SessionMessageVO messageVO : oneDialogList) {

            if (messageVO.type != 1 && messageVO.type != 0) {

                return true;

            }

        }

        return false;

    }

    /**
     * Fetches messages from seqStart onward and splices them into the history. When loop is true,
     * onCompleted may issue one follow-up with loop false, so a call chain never goes beyond one
     * extra request.
     */
    public void getSession(long seqStart, int pageSize, final boolean loop){

        // Only the very first load (start 0, size 0) is given PAGE_SIZE. A nonzero start with size
        // 0 is sent as given, as getNewSession and refreshSession do.
        if (seqStart == 0 && pageSize == 0){

            pageSize = PAGE_SIZE;

        }

        Log.d(TAG, "getSession from " + seqStart + ", count " + pageSize + ", loop " + loop + " , notifyMax " + notifyMaxSessionSeq);

        // Set before sending, so pushes that arrive meanwhile do not start a second getNewSession.
        sessionRequesting = true;

        GetSessionMsgReq require = new GetSessionMsgReq(seqStart, pageSize);

        // retry(4) resubscribes on error up to four times, giving up to five attempts before
        // onError runs.
        NetworkManager.getSingleton().getProxy().getSession(require)
                .retry(4)
                .filter(new Func1<GetSessionMsgResp, Boolean>() {
                    @Override
                    public Boolean call(GetSessionMsgResp getSessionMsgResp) {

                        int listSize = getSessionMsgResp.sessionInfo.size();

                        Log.d(TAG, "getSession response " + getSessionMsgResp.sessionInfo.size() + " maxSeq = " + getSessionMsgResp.maxSeq);

                        if (listSize > 0) {

                            Log.d(TAG, "getSession response from " + String.valueOf(getSessionMsgResp.seqInfo.get(0)) + " to " + String.valueOf(getSessionMsgResp.seqInfo.get(listSize - 1)));

                        }

                        // update
                        sessionRequesting = false;

                        // The server maximum is raised before the checks below, so even an empty
                        // or rejected page can still lead to a follow-up request in onCompleted.
                        notifyMaxSessionSeq = Math.max(notifyMaxSessionSeq, getSessionMsgResp.maxSeq);

                        // Rejecting the page here does not skip the subscriber. The later toList
                        // still emits an empty list, so onNext still posts the redraw event.
                        if (getSessionMsgResp.sessionInfo.isEmpty() && getSessionMsgResp.seqInfo.isEmpty()){

                            return false;

                        }

                        // sessionInfo and seqInfo are parallel lists paired by index below, so a
                        // size mismatch drops the whole page.
                        if (getSessionMsgResp.sessionInfo.size() != getSessionMsgResp.seqInfo.size()){

                            return false;

                        }

                        // The page passes only when AppErrorCode.handleErrorCode accepts its ret.
                        return AppErrorCode.handleErrorCode(getSessionMsgResp.ret);
                    }
                })
                .concatMap(new Func1<GetSessionMsgResp, Observable<Pair<Long, SessionMessage>>>() {
                    @Override
                    public Observable<Pair<Long, SessionMessage>> call(GetSessionMsgResp getSessionMsgResp) {

                        // Pairs each message with the sequence at the same index; seqInfo [101,
                        // 102] gives (101, msg0) and (102, msg1).
                        List<Pair<Long, SessionMessage>> list = new ArrayList<Pair<Long, SessionMessage>>();

                        int n = getSessionMsgResp.sessionInfo.size();

                        for (int i = 0; i < n; ++i) {

                            list.add(new Pair<Long, SessionMessage>(getSessionMsgResp.seqInfo.get(i), getSessionMsgResp.sessionInfo.get(i)));

                        }

                        return Observable.from(list);

                    }
                })
                .map(new Func1<Pair<Long, SessionMessage>, SessionMessageVO>() {
                    @Override
                    public SessionMessageVO call(Pair<Long, SessionMessage> longSessionMessagePair) {

                        // Converts the message and tags it with the sequence taken from the pair.
                        return new SessionMessageVO().parseFrom(longSessionMessagePair.second).setSeq(longSessionMessagePair.first);

                    }
                })
                .filter(new Func1<SessionMessageVO, Boolean>() {
                    @Override
                    public Boolean call(SessionMessageVO sessionMessageVO) {

                        Log.v(TAG, "===getSessionMsg "+new Gson().toJson(sessionMessageVO));

                        // Every fetched sequence counts toward skipMaxSeq before filtering, so a
                        // message dropped here still marks its sequence as seen.
                        skipMaxSeq = Math.max(skipMaxSeq, sessionMessageVO.seq);

                        // A message with a non-empty resultTts is kept even when validateContent
                        // would reject it.
                        return !TextUtils.isEmpty(sessionMessageVO.resultTts) || validateContent(sessionMessageVO);

                    }
                })
                .toList()
                .map(new Func1<List<SessionMessageVO>, List<SessionGroup>>() {
                    @Override
                    public List<SessionGroup> call(List<SessionMessageVO> sessionMessageVOs) {

                        // Each message goes into the current group until addSession refuses it. A
                        // fresh group then starts and is put at index 0, so groups end up in
                        // reverse of the order their messages arrived. The group created up front
                        // can stay empty; the filter after flattening removes empty groups.
                        List<SessionGroup> groups = new ArrayList<SessionGroup>();

                        SessionGroup current = new SessionGroup();

                        groups.add(current);

                        int n = sessionMessageVOs.size();

                        for (int i = 0; i < n; ++i) {
                            SessionMessageVO vo = sessionMessageVOs.get(i);
                            Log.v(TAG, "getSessionMsg "+new Gson().toJson(vo));
                            if (!current.addSession(vo)) {
                                Log.v(TAG, "cannot added, create new group");
                                current = new SessionGroup();
                                current.addSession(vo);
                                groups.add(0, current);
                            }
                        }

                        return groups;

                    }
                })
                .concatMap(new Func1<List<SessionGroup>, Observable<SessionGroup>>() {
                    @Override
                    public Observable<SessionGroup> call(List<SessionGroup> sessionGroups) {
                        return Observable.from(sessionGroups);
                    }
                })
                .filter(new Func1<SessionGroup, Boolean>() {
                    @Override
                    public Boolean call(SessionGroup sessionGroup) {
                        return !sessionGroup.messageVOList.isEmpty();
                    }
                })
                .filter(new Func1<SessionGroup, Boolean>() {
                    @Override
                    public Boolean call(SessionGroup sessionGroup) {

                        Log.v(TAG, "SessionGroup " + sessionGroup.contextId + " from " + sessionGroup.minSeq + " to " + sessionGroup.maxSeq);

                        // Each incoming group is offered to the top local group. When merge
                        // returns true, the incoming group is dropped from this load.
                        if (!sessionGroupList.isEmpty()) {

                            SessionGroup last = sessionGroupList.get(0);

                            Log.v(TAG, "merge " + last + "\n" + sessionGroup);

                            if (last.merge(sessionGroup)) {

                                Log.v(TAG, "cannot merge, drop");

                                return false;

                            }

                        }

                        // A group that fails isValid is dropped, but its maxSeq still raises
                        // skipMaxSeq so onCompleted does not keep requesting it.
                        boolean result = sessionGroup.isValid();

                        if (!result){
                            skipMaxSeq = Math.max(skipMaxSeq, sessionGroup.maxSeq);
                            Log.v(TAG, "skip");
                        }

                        return result;


                    }
                })
                .doOnNext(new Action1<SessionGroup>() {
                    @Override
                    public void call(SessionGroup sessionGroup) {
                        // Records the contextId of each accepted group.
                        sessionIdSet.add(sessionGroup.contextId);
                    }
                })
                .toList()
                .doOnNext(new Action1<List<SessionGroup>>() {
                    @Override
                    public void call(List<SessionGroup> sessionGroups) {
                        //设置时间视图

                        int n = sessionGroups.size();
                        // Time headers: the first group always shows one. Each later group shows
                        // one only when the previous group's time exceeds its own by more than
                        // 180000 ms. Times 1000000 then 800000 differ by 200000, so the second
                        // group shows a time; 1000000 then 900000 do not.
                        long last = 0;
                        long timeSpan = 3*60*1000;

                        for (int i = 0; i < n; ++i) {
                            SessionGroup sessionGroup = sessionGroups.get(i);
                            if (i == 0){
                                last = sessionGroup.time;
                                sessionGroup.showTime = true;
                            } else {
                                if (last - sessionGroup.time > timeSpan){
                                    sessionGroup.showTime = true;
                                } else {
                                    sessionGroup.showTime = false;
                                }
                                last = sessionGroup.time;
                            }
                        }
                    }
                })
                .subscribe(new MiaSubscriber<List<SessionGroup>>(GetSessionMsgReq.class) {

                    @Override
                    public void onNext(List<SessionGroup> sessionGroups) {
                        super.onNext(sessionGroups);
                        //设置时间视图

                        if (!sessionGroups.isEmpty()) {

                            // The first load fills an empty history as received.
                            if (sessionGroupList.isEmpty()) {

                                sessionGroupList.addAll(sessionGroups);

                            } else { // insert

                                // The top maxSeq and bottom minSeq of the local and loaded lists
                                // decide where the page goes.
                                long maxSeqLocal = sessionGroupList.get(0).maxSeq;

                                long minSeqLocal = sessionGroupList.get(sessionGroupList.size() - 1).minSeq;

                                long maxSeqRemote = sessionGroups.get(0).maxSeq;

                                long minSeqRemote = sessionGroups.get(sessionGroups.size() - 1).minSeq;

                                Log.v(TAG, "local : " + minSeqLocal + " -- " + maxSeqLocal);

                                Log.v(TAG, "load : " + minSeqRemote + " -- " + maxSeqRemote);

                                // The loaded page is entirely newer than the local history, so it
                                // is prepended. The old top group's header is recomputed against
                                // the last loaded group, since the two become neighbours.
                                if (minSeqRemote > maxSeqLocal) { // big spanning, add to top

                                    long timeSpan = 3*60*1000;
                                    int n = sessionGroups.size();
                                    long tmpLastTime = sessionGroups.get(n-1).time;
                                    long tmpCurrentTime =sessionGroupList.get(0).time;
                                    if (tmpLastTime - tmpCurrentTime > timeSpan){
                                        sessionGroupList.get(0).showTime = true;
                                    } else {
                                        sessionGroupList.get(0).showTime = false;
                                    }

                                    sessionGroupList.addAll(0, sessionGroups);

                                    Log.v(TAG, "add header");

                                } else if (maxSeqRemote >= minSeqLocal) { // add middle

                                    // The ranges overlap. The loop finds the first local group
                                    // whose minSeq exceeds the loaded maxSeq while the next
                                    // group's does not (or it is the last group), and inserts
                                    // after it. Local minSeq [300, 200, 100] with loaded maxSeq
                                    // 250 gives i=0 and insertion at index 1. If no index matches,
                                    // the page is not inserted.
                                    int n = sessionGroupList.size();

                                    for (int i = 0; i < n; ++i) {
                                        SessionGroup group = sessionGroupList.get(i);
                                        if (group.minSeq > maxSeqRemote && (i == n - 1 || sessionGroupList.get(i + 1).minSeq <= maxSeqRemote)) {
                                            long timeSpan = 3*60*1000;
                                            int m = sessionGroups.size();
                                            long tmpLastTime = group.time;
                                            long tmpCurrentTime =sessionGroups.get(0).time;
                                            // Headers on both seams are recomputed: the first
                                            // loaded group against group i, and group i+1 against
                                            // the last loaded group.
                                            if (tmpLastTime - tmpCurrentTime > timeSpan){
                                                sessionGroups.get(0).showTime = true;
                                            } else {
                                                sessionGroups.get(0).showTime = false;
                                            }
                                            if (i<n-1){
                                                long tmpLastTime2 = sessionGroups.get(m-1).time;
                                                long tmpCurrentTime2 =sessionGroupList.get(i+1).time;
                                                if (tmpLastTime2 - tmpCurrentTime2 > timeSpan){
                                                    sessionGroupList.get(i+1).showTime = true;
                                                } else {
                                                    sessionGroupList.get(i+1).showTime = false;
                                                }
                                            }
                                            sessionGroupList.addAll(i + 1, sessionGroups);
                                            Log.v(TAG, "insert");
                                            break;
                                        }
                                    }

                                } else if (maxSeqRemote < minSeqLocal) { // add footer
                                    // The loaded page is entirely older, so it is appended. The
                                    // first loaded group's header is judged against the current
                                    // bottom group.
                                    int n = sessionGroupList.size();
                                    long timeSpan = 3*60*1000;
                                    long tmpLastTime = sessionGroupList.get(n-1).time;
                                    long tmpCurrentTime =sessionGroups.get(0).time;
                                    if (tmpLastTime - tmpCurrentTime > timeSpan){
                                        sessionGroups.get(0).showTime = true;
                                    } else {
                                        sessionGroups.get(0).showTime = false;
                                    }
                                    sessionGroupList.addAll(sessionGroups);
                                    Log.v(TAG, "add footer");
                                }
                                // Reached only when the history was not empty before this page.
                                sessionRequesting = false;
                            }
                        }

                        // Posted on every onNext, including an empty result, so listeners hear
                        // back even when nothing changed.
                        EventBus.getDefault().post(new SessionGroupEvent(1));

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        long localMaxSeq = 0L;

                        if (!sessionGroupList.isEmpty()) {

                            localMaxSeq = sessionGroupList.get(0).maxSeq;

                        }

                        // If the server maximum is above the top group's maxSeq, two cases follow.
                        // If every sequence in between was skipped, notifyMaxSessionSeq is lowered
                        // to stop fetching; otherwise a looping call requests the gap once.
                        // Example: local 120, notify 150, skip 130 gives getSession(121, 30,
                        // false); with skip 155, notify becomes 120 instead.
                        if (notifyMaxSessionSeq > localMaxSeq) {

                            if (notifyMaxSessionSeq <= skipMaxSeq){

                                notifyMaxSessionSeq = localMaxSeq;

                            } else {
                                if (loop) {
                                    getSession(localMaxSeq == 0 ? localMaxSeq : localMaxSeq + 1, (int) (notifyMaxSessionSeq - localMaxSeq), false);
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                        // Clearing the flag lets later empty pushes start getNewSession again, and
                        // the event lets listeners react to the failure.
                        sessionRequesting = false;

                        EventBus.getDefault().post(new SessionGroupEvent(1));

                    }

                });

    }

    /**
     * Loads newer messages when the server maximum is ahead of local or still 0 (unknown). The
     * start is localMax+1, or 0 for an empty history. With size 0, the first load becomes
     * PAGE_SIZE.
     */
    public void getNewSession(){

        Log.d(TAG, "getNewSession");

        long localMaxSeq = 0L;

        if (!sessionGroupList.isEmpty()) {

            localMaxSeq = sessionGroupList.get(0).maxSeq;

        }

        Log.d(TAG, "notifyMaxSessionSeq = " + notifyMaxSessionSeq + " localMaxSeq = " + localMaxSeq + " notifyMaxSessionSeq = " + notifyMaxSessionSeq);

        long loadStartSeq = localMaxSeq;

        if (notifyMaxSessionSeq > localMaxSeq || notifyMaxSessionSeq == 0) {

            int loadCount = (int) Math.max((notifyMaxSessionSeq - localMaxSeq), 0);

            getSession(loadStartSeq == 0 ? loadStartSeq : loadStartSeq + 1, 0, true);

        }

    }

    /**
     * Sends the same request as getNewSession, but always, whatever notifyMaxSessionSeq holds.
     */
    public void refreshSession(){

        Log.d(TAG, "refreshSession");

        long localMaxSeq = 0L;

        if (!sessionGroupList.isEmpty()) {

            localMaxSeq = sessionGroupList.get(0).maxSeq;

        }

        Log.d(TAG, "notifyMaxSessionSeq = " + notifyMaxSessionSeq + " localMaxSeq = " + localMaxSeq + " notifyMaxSessionSeq = " + notifyMaxSessionSeq);

        long loadStartSeq = localMaxSeq;

        getSession(loadStartSeq == 0 ? loadStartSeq : loadStartSeq + 1, 0, true);

    }

    /**
     * Loads up to PAGE_SIZE older messages below the bottom group's minSeq. minSeq 130 gives
     * getSession(80, 50), and minSeq 30 gives start 1 with count 29. minSeq 1 posts
     * SessionGroupEvent(0) instead. With an empty history, nothing is requested or posted.
     */
    public void getMoreSession(){

        Log.d(TAG, "getMoreSession");

        long localMinSeq = 0;

        if (!sessionGroupList.isEmpty()) {

            localMinSeq = sessionGroupList.get(sessionGroupList.size() - 1).minSeq;

        }

        if (localMinSeq > 0) {

            long loadStartSeq = Math.max(localMinSeq - PAGE_SIZE, 1);

            Log.d(TAG, "loadStartSeq = " + loadStartSeq + " localMinSeq = " + localMinSeq);

            if (localMinSeq > loadStartSeq) {

                getSession(loadStartSeq, (int) (localMinSeq - loadStartSeq), false);

            } else {

                // 此处是指的没有更多了

                EventBus.getDefault().post(new SessionGroupEvent(0));

            }

        }

    }

    /**
     * Handles a server push. The chain subscribes on the computation scheduler but observes on the
     * main thread, so the filters and list updates below run on the main thread.
     */
    public void onSessionNotifyReceived(final SessionMsgNotify sessionNotify) {

        /**
         * notify状态汇报
         */

        Observable.just(sessionNotify)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<SessionMsgNotify, Boolean>() {
                    @Override
                    public Boolean call(SessionMsgNotify sessionNotify) {

                        // A push without messages only reports the server maximum. It overwrites
                        // notifyMaxSessionSeq, even with a lower value, and starts getNewSession
                        // unless a fetch is in flight.
                        if (sessionNotify.msgList == null || sessionNotify.msgList.isEmpty()) {

                            notifyMaxSessionSeq = sessionNotify.maxSeq;

                            if (!sessionRequesting){
                                getNewSession();
                            }

                            return false;

                        }

                        return true;

                    }
                })
                .concatMap(new Func1<SessionMsgNotify, Observable<SessionMessage>>() {
                    @Override
                    public Observable<SessionMessage> call(SessionMsgNotify sessionNotify) {
                        return Observable.from(sessionNotify.msgList);
                    }
                })
                .filter(new Func1<SessionMessage, Boolean>() {
                    @Override
                    public Boolean call(SessionMessage sessionMessage) {
                        // Messages with a timeout of 300000 or more are ignored.
                        return sessionMessage.timeout < 5 * 60 * 1000;
                    }
                })
                .map(new Func1<SessionMessage, SessionMessageVO>() {
                    @Override
                    public SessionMessageVO call(SessionMessage sessionMessage) {
                        return new SessionMessageVO().parseFrom(sessionMessage);
                    }
                })
                .filter(new Func1<SessionMessageVO, Boolean>() {
                    @Override
                    public Boolean call(SessionMessageVO sessionMessageVO) {
                        return validateContent(sessionMessageVO);
                    }
                })
                .doOnNext(new Action1<SessionMessageVO>() {
                    @Override
                    public void call(SessionMessageVO sessionMessageVO) {

                        Log.d(TAG, "onSessionNotifyReceived "+sessionMessageVO);

                        // SessionEvent is posted after each accepted message, and once more in
                        // onNext after the whole batch.
                        addSessionNotifyToListBySessionId(sessionMessageVO);

                        EventBus.getDefault().post(new SessionEvent());

                    }
                })
                .toList()
                .subscribe(new MiaSubscriber<List<SessionMessageVO>>() {
                    @Override
                    public void onNext(List<SessionMessageVO> sessionMessageVOs) {
                        super.onNext(sessionMessageVOs);
                        EventBus.getDefault().post(new SessionEvent());
                    }
                });

    }


}
