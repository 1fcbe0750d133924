/*
 * Keeps the in-memory chat message list for the paired device, along with the sequence counters
 * that decide which pages to fetch, and sends outgoing text or voice messages. Every list or item
 * change is reported by posting a MessageListChangedEvent on the EventBus. Server pushes enter
 * through onNewMessageNotify and onReadChatMsgNotify, which move to the main thread before
 * touching the counters. getNewMessage and getMoreMessage turn the counters into a start sequence
 * and page size for getMessage, whose reply is appended or prepended to the list. Outgoing
 * messages are added to the list first with a provisional seq and then sent asynchronously; their
 * status and seq are updated when the reply arrives.
 */
package com.tencent.mia.homevoiceassistant.domain.message;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.activity.message.MessageActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.data.MessageVO;
import com.tencent.mia.homevoiceassistant.eventbus.MessageListChangedEvent;
import com.tencent.mia.homevoiceassistant.manager.DevicePairManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.LocalNotification;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jce.mia.ChatMsg;
import jce.mia.GetChatMsgReq;
import jce.mia.GetChatMsgResp;
import jce.mia.NewChatMsgNotify;
import jce.mia.ReadChatMsgNotify;
import jce.mia.SendChatMsgReq;
import jce.mia.SendChatMsgResp;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageDataManager {
    private static final String TAG = MessageDataManager.class.getSimpleName();

    private VoiceMessagePlayer player;

    /**
     * Lazily creates the single instance; the method is synchronized so that two threads calling
     * it at first use cannot build two managers, each with its own list and player.
     */
    public static synchronized MessageDataManager getSingleton(){
        if (singleton == null){
            singleton = new MessageDataManager();
        }
        return singleton;
    }

    private static MessageDataManager singleton = null;

    private MessageDataManager(){
        // The player is built once from App.get(), so every caller of getPlayer drives the same
        // MediaPlayer.
        player = new VoiceMessagePlayer(App.get());
    }

    /**
     * Empties the list and zeroes all four counters, so the next getNewMessage starts from
     * sequence 0 with a default page. It then posts event 1. The player is not touched.
     */
    public void cleanup(){
        Log.d(TAG, "cleanup");
        messageVOList.clear();
        readSeq = 0;
        maxSeq = 0;
        localMaxSeq = 0;
        localMinSeq = 0;
        EventBus.getDefault().post(new MessageListChangedEvent(1));
    }

    public VoiceMessagePlayer getPlayer(){
        return player;
    }

    public long getReadSeq() {
        return readSeq;
    }

    /**
     * Builds a per-account, per-device directory under the external cache, using the uid and
     * paired sid as path segments; for example, uid "u1" and sid 7 give <cache>/voice/u1/7/. The
     * File is only described here and is not created on disk.
     */
    public File getVoiceCacheDir(Context context){
        String pid = NetworkManager.getSingleton().getUid();
        String sid = String.valueOf(DevicePairManager.getSingleton().getPairedSid());
        File cacheDir = new File(context.getExternalCacheDir(), "/voice/" + pid + "/" + sid + "/");
        return cacheDir;
    };

    /**
     * Returns the live synchronized list rather than a copy, so callers that iterate it must
     * synchronize on it.
     */
    public List<MessageVO> getMessageVOList() {
        return messageVOList;
    }
    /**
     * Kept oldest first: newer pages are appended and older pages are prepended, and getMessage
     * compares against the first and last entries.
     */
    private List<MessageVO> messageVOList = Collections.synchronizedList(new ArrayList<MessageVO>());

    /**
     * Highest sequence known to be read. It is only ever raised, both by each fetch reply and by
     * read notifications.
     */
    private long readSeq = 0;
    /**
     * Highest sequence announced by onNewMessageNotify; it stays 0 until the first notify.
     */
    private long maxSeq = 0;
    /**
     * Highest seq among messages fetched into the list; 0 means nothing has been fetched yet.
     */
    private long localMaxSeq = 0;
    /**
     * Lowest fetched seq, which getMoreMessage pages backwards from; 0 is treated as unset when
     * the next fetched message arrives.
     */
    private long localMinSeq = 0;

    /**
     * Default size for the first page and for each backward page.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Compares and raises maxSeq on the main thread, where getMessage's callbacks also run, so the
     * counters are read and written on one thread. A notify whose seq is not above maxSeq is
     * ignored, so repeated or late pushes trigger no fetch.
     */
    public void onNewMessageNotify(NewChatMsgNotify newChatMsgNotify) {
        Observable.just(newChatMsgNotify).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MiaSubscriber<NewChatMsgNotify>(NewChatMsgNotify.class) {
                    @Override
                    public void onNext(NewChatMsgNotify newChatMsgNotify) {
                        super.onNext(newChatMsgNotify);
                        if (maxSeq < newChatMsgNotify.seq){
                            maxSeq = newChatMsgNotify.seq;
                            getNewMessage();
                        }
                    }
                });

    }

    public void getNewMessage(){
        Log.d(TAG, "getNewMessage");
        // Fetches only when the server is ahead, or when no notify has arrived yet (maxSeq 0).
        // Example: localMaxSeq 10 and maxSeq 14 give pageSize 4 and startSeq 11, covering seqs 11
        // to 14.
        if (maxSeq > localMaxSeq || maxSeq == 0){
            int pageSize = (int) Math.max(maxSeq - localMaxSeq, 0);
            long startSeq = localMaxSeq;
            // With nothing loaded yet, startSeq stays 0. When maxSeq is also 0 the page size is 0
            // as well, and getMessage replaces that pair with PAGE_SIZE.
            if (startSeq != 0){
                startSeq += 1;
            }
            getMessage(startSeq, pageSize, true);
        }
    }

    public void getMoreMessage(){
        Log.d(TAG, "getMoreMessage");
        // Pages backwards one PAGE_SIZE below the oldest loaded seq, clamped at 1. Example:
        // localMinSeq 120 gives startSeq 70 and pageSize 50, while localMinSeq 30 gives startSeq 1
        // and pageSize 29.
        long startSeq = localMinSeq - PAGE_SIZE;
        if (startSeq < 1) {
            startSeq = 1;
        }
        if (localMinSeq > startSeq){
            int pageSize = (int) (localMinSeq - startSeq);
            getMessage(startSeq, pageSize, false);
        }else {
            EventBus.getDefault().post(new MessageListChangedEvent(1));
        }
    }

    /**
     * Requests one page and merges it into the list; newMessage chooses between appending (true)
     * and prepending (false) and decides which end the duplicate filter compares against. The
     * request is subscribed on the computation scheduler, while every later step, including the
     * counter updates, runs on the main thread.
     */
    private void getMessage(long startSeq, int pageSize, final boolean newMessage){
        // The 0/0 pair arrives from getNewMessage before anything is loaded and is turned into a
        // default first page.
        if (startSeq == 0 && pageSize == 0){
            pageSize = PAGE_SIZE;
        }
        Log.d(TAG, "getMessgae startSeq " + startSeq + ", pageSize " + pageSize
                + ", newMessage " + newMessage);
        GetChatMsgReq req = new GetChatMsgReq();
        req.startSeq = startSeq;
        req.pageSize = pageSize;
        NetworkManager.getSingleton().getProxy().getChatMsg(req).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                filter(new Func1<GetChatMsgResp, Boolean>() {
                    @Override
                    public Boolean call(GetChatMsgResp getChatMsgResp) {
                        // Replies whose ret AppErrorCode rejects are dropped here, so toList still
                        // emits, but with an empty list.
                        return AppErrorCode.handleErrorCode(getChatMsgResp.ret);
                    }
                }).
                filter(new Func1<GetChatMsgResp, Boolean>() {
                    @Override
                    public Boolean call(GetChatMsgResp getChatMsgResp) {
                        // Empty pages are dropped too, which again leaves the subscriber with an
                        // empty list.
                        return !getChatMsgResp.msgs.isEmpty();
                    }
                }).
                doOnNext(new Action1<GetChatMsgResp>() {
                    @Override
                    public void call(GetChatMsgResp getChatMsgResp) {
                        // readSeq is only raised, so an older reply cannot lower a value set by
                        // onReadChatMsgNotify.
                        readSeq = Math.max(getChatMsgResp.readSeq, readSeq);
                    }
                }).
                concatMap(new Func1<GetChatMsgResp, Observable<ChatMsg>>() {
                    @Override
                    public Observable<ChatMsg> call(GetChatMsgResp getChatMsgResp) {
                        // Flattens the page into single ChatMsg items, keeping the server's order.
                        return Observable.from(getChatMsgResp.msgs);
                    }
                }).
                map(new Func1<ChatMsg, MessageVO>() {
                    @Override
                    public MessageVO call(ChatMsg chatMsg) {
                        MessageVO messageVO = new MessageVO().parseFrom(chatMsg);
                        // Fetched messages get status 3, the same value a successful send sets.
                        messageVO.status = 3;
                        return messageVO;
                    }
                }).
                filter(new Func1<MessageVO, Boolean>() {
                    @Override
                    public Boolean call(MessageVO messageVO) {
                        // Drops messages the list already covers: new pages keep only seqs above
                        // the last entry, and older pages keep only seqs below the first. The list
                        // is compared as it stood before this page, because it changes only in
                        // onNext after toList.
                        if (messageVOList.isEmpty()) {
                            return true;
                        }else if (newMessage) {
                            return messageVO.seq > messageVOList.get(messageVOList.size() - 1).seq;
                        }else{
                            return messageVO.seq < messageVOList.get(0).seq;
                        }
                    }
                }).
                doOnNext(new Action1<MessageVO>() {
                    @Override
                    public void call(MessageVO messageVO) {
                        // Widens the fetched range item by item; since localMinSeq 0 counts as
                        // unset, the first fetched message sets both bounds.
                        if (localMaxSeq < messageVO.seq){
                            localMaxSeq = messageVO.seq;
                        }
                        if (localMinSeq == 0 || localMinSeq > messageVO.seq){
                            localMinSeq = messageVO.seq;
                        }
                    }
                }).
                toList().subscribe(new MiaSubscriber<List<MessageVO>>(GetChatMsgResp.class) {
                    @Override
                    public void onNext(List<MessageVO> messageVOS) {
                        super.onNext(messageVOS);
                        // Appended items are announced with event 0 and the range they now occupy;
                        // for example, with 5 items before and 3 added, the range is (5, 3).
                        if (newMessage){
                            messageVOList.addAll(messageVOS);
                            EventBus.getDefault().post(
                                    new MessageListChangedEvent(0).
                                            range(messageVOList.size() - messageVOS.size(), messageVOS.size())
                            );
                        }else{
                            // An empty older page posts event 1, the same event getMoreMessage
                            // posts when nothing older exists.
                            if (messageVOS.isEmpty()){
                                EventBus.getDefault().post(new MessageListChangedEvent(1));
                            }else {
                                // Older pages go in front and are announced with event 2 and a
                                // range starting at 0.
                                messageVOList.addAll(0, messageVOS);
                                EventBus.getDefault().post(
                                        new MessageListChangedEvent(2).
                                                range(0, messageVOS.size())
                                );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure in the chain, including the request, becomes event 3, and
                        // the counters keep whatever doOnNext had already set.
                        EventBus.getDefault().post(new MessageListChangedEvent(3));
                    }
                });
    }

    /**
     * Like onNewMessageNotify, this moves to the main thread before comparing. Only a higher seq
     * raises readSeq, posts event 4 and may show the local notification, so a duplicate notify has
     * no effect.
     */
    public void onReadChatMsgNotify(ReadChatMsgNotify readChatMsgNotify) {
        Observable.just(readChatMsgNotify).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MiaSubscriber<ReadChatMsgNotify>(ReadChatMsgNotify.class) {
                    @Override
                    public void onNext(ReadChatMsgNotify readChatMsgNotify) {
                        super.onNext(readChatMsgNotify);
                        if (readSeq < readChatMsgNotify.seq) {
                            readSeq = readChatMsgNotify.seq;
                            EventBus.getDefault().post(new MessageListChangedEvent(4));
                            showMessageReadNotify();
                        }
                    }
                });


    }

    private void showMessageReadNotify(){
        //只有当前的Activity不是MessageActivity的时候，才发出已读提示。
        Object obj = App.getStackTopActivityObject();
        if(!(obj instanceof MessageActivity)) {
            LocalNotification.sendNotify(1002, "你发送的留言已被查收。",
                    App.get(), "ChatMsg");
        }
    }

    /**
     * Adds an outgoing message to the end of the list immediately and then sends it. A non-empty
     * text makes a type 0 text message; otherwise it becomes a type 1 voice message that points at
     * localVoicePath.
     */
    public void sendMessage(String text, String localVoicePath, int audioDuration){
        MessageVO messageVO = new MessageVO();
        if (!TextUtils.isEmpty(text)){
            messageVO.type = 0;
        }else {
            messageVO.type = 1;
            messageVO.localVoicePath = localVoicePath;
        }
        messageVO.text = text;
        messageVO.audioDuration = audioDuration;
        messageVO.audioDurationString = MessageVO.parseDuration(audioDuration);
        messageVO.time = System.currentTimeMillis();
        messageVO.timeString = TimeUtils.getDialogDateTime(messageVO.time);
        MessageVO preMessageVO = null;
        if (!messageVOList.isEmpty()){
            preMessageVO = messageVOList.get(messageVOList.size() - 1);
        }
        // Until the server replies, the message borrows the last entry's seq, and sendSeq counts
        // up from that entry's. interval is the gap in milliseconds since that entry, cast to int.
        // The first message gets interval -1 and both seq and sendSeq 1.
        if (preMessageVO != null){
            messageVO.interval = (int) (messageVO.time - preMessageVO.time);
            messageVO.sendSeq = preMessageVO.sendSeq + 1;
            messageVO.seq = preMessageVO.seq;
        }else {
            messageVO.interval = -1;
            messageVO.sendSeq = 1;
            messageVO.seq = 1;
        }

        // Added before the send starts, so the event below reports its index, which is normally
        // the last slot.
        messageVOList.add(messageVO);
        sendMessage(messageVO, false);
        EventBus.getDefault().post(
                new MessageListChangedEvent(0).
                        range(messageVOList.indexOf(messageVO), 1));
    }


    /**
     * Resends an existing list entry; on success the entry is moved to the end of the list.
     */
    public void reSendMessage(final MessageVO messageVO){
        sendMessage(messageVO, true);
    }

    /**
     * Marks the message status 1 at once. Then, on an io thread, it reads any voice file into
     * voiceBytes, sends a SendChatMsgReq built from type, text, bytes and duration, and handles
     * the reply on the main thread.
     */
    private void sendMessage(final MessageVO messageVO, final boolean reSend){
        messageVO.status = 1;
        Observable.just(messageVO).
                subscribeOn(Schedulers.io()).
                doOnNext(new Action1<MessageVO>() {
                    @Override
                    public void call(MessageVO messageVO) {
                        // Text messages have no localVoicePath. For them, and when the file is
                        // missing or unreadable, voiceBytes stays as it was and the request is
                        // still sent.
                        if (!TextUtils.isEmpty(messageVO.localVoicePath)){
                            File voiceFile = new File(messageVO.localVoicePath);
                            if (voiceFile.exists()){
                                ByteArrayOutputStream bos = null;
                                FileInputStream fis = null;
                                try {
                                    bos = new ByteArrayOutputStream();
                                    fis = new FileInputStream(messageVO.localVoicePath);
                                    // Reads the file in 2048-byte chunks until read returns -1,
                                    // collecting all of it in memory.
                                    byte[] b = new byte[2048];
                                    int len = 0;
                                    while ((len = fis.read(b)) != -1){
                                        bos.write(b, 0, len);
                                    }
                                    byte[] bytes = bos.toByteArray();
                                    messageVO.voiceBytes = bytes;
                                }catch (Exception e){
                                    e.printStackTrace();
                                }finally {
                                    if (bos != null){
                                        try {
                                            bos.close();
                                        }catch (IOException e2){
                                            e2.printStackTrace();
                                        }
                                    }
                                    if (fis != null){
                                        try{
                                            fis.close();
                                        }catch (IOException e2){
                                            e2.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }).
                concatMap(new Func1<MessageVO, Observable<SendChatMsgResp>>() {
                    @Override
                    public Observable<SendChatMsgResp> call(MessageVO messageVO) {
                        return NetworkManager.getSingleton().getProxy().sendChatMsg(
                                new SendChatMsgReq(
                                        messageVO.type,
                                        messageVO.text,
                                        messageVO.voiceBytes,
                                        messageVO.audioDuration
                                )
                        );
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MiaSubscriber<SendChatMsgResp>(SendChatMsgResp.class) {
                    @Override
                    public void onNext(SendChatMsgResp sendChatMsgResp) {
                        super.onNext(sendChatMsgResp);
                        // Success requires a non-null reply with ret 0; the server's seq then
                        // replaces the borrowed one and status becomes 3.
                        if (sendChatMsgResp != null && sendChatMsgResp.ret == 0){
                            messageVO.seq = sendChatMsgResp.seq;
                            messageVO.status = 3;
                            EventBus.getDefault().post(new MessageListChangedEvent(4));
                            // A resent message moves from its old slot to the end: at index 2 in a
                            // list of 5 it is removed and appended, and event 0 reports move(2,
                            // 4).
                            if (reSend){
                                int prePostion = messageVOList.indexOf(messageVO);
                                messageVOList.remove(prePostion);
                                messageVOList.add(messageVO);
                                EventBus.getDefault().post(
                                        new MessageListChangedEvent(0).
                                                move(prePostion, messageVOList.size() - 1)
                                );
                            }
                        }else {
                            // Any other ret marks the message with status 2 and posts event 4.
                            messageVO.status = 2;
                            EventBus.getDefault().post(new MessageListChangedEvent(4));
                        }
                        // The bytes are dropped after every reply, so a resend reads the file
                        // again instead of keeping the audio in memory.
                        messageVO.voiceBytes = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors such as a failed request also set status 2 and drop the bytes.
                        messageVO.status = 2;
                        EventBus.getDefault().post(new MessageListChangedEvent(4));
                        messageVO.voiceBytes = null;
                    }
                });
    }

}
