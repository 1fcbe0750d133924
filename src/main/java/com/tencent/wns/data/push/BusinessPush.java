/*
 * Turns a downstream push packet into a decoded push and routes each message inside it. Messages
 * whose tag has a handler in pushSTMsgMap go straight to that handler. The others are checked for
 * duplicates against the push time saved on the previous call, and the new ones are passed to the
 * business listener together. The push's ptime is kept in memory and written to the "wns_data"
 * preferences, so it can be compared next time even after a restart. An acknowledgement goes back
 * through SessionManager only when a listener is set and did not reject the batch.
 */
package com.tencent.wns.data.push;

import PUSHAPI.Push;
import PUSHAPI.STMsg;

import QMF_PROTOCAL.QmfDownstream;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.base.Global;
import com.tencent.wns.data.protocol.PushResponseAck;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.session.SessionManager;
import com.tencent.wns.util.WupTool;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 反序列化push包，内部消息交给对应的处理器，其余消息通知业务监听器
 */
public class BusinessPush implements IPush {
    /**
     * Eager singleton; the constructor runs once, at class load, and registers the internal
     * handlers.
     */
    private static BusinessPush push = new BusinessPush();
    private final static String TAG = "BusinessPush";
    BusinessPushListener mListener = null;
    /**
     * 上次push的时间
     */
    private long pushTime = 0L;
    /**
     * Maps a message tag to its internal handler. Messages with a matching tag bypass duplicate
     * checking and the business listener.
     */
    private ConcurrentHashMap<String, IPushSTMsg> pushSTMsgMap = new ConcurrentHashMap<String, IPushSTMsg>();

    BusinessPush() {
        pushSTMsgMap.put("wns.logupload", LogUploadPush.Instance());
    }

    public static BusinessPush Instance() {
        return push;
    }

    @Override
    public synchronized boolean handlePush(QmfDownstream rsp) {
        try {
            if (rsp == null) {
                WnsLog.i(TAG, "Push's content is null");
                return false;
            }
            if (rsp.BusiBuff == null) {
                return false;
            }
            Push push = WupTool.decodeWup(Push.class, rsp.BusiBuff);
            if (push == null) {
                WnsLog.e(TAG, "Push null");
                return false;
            }
            // The previous saved time must be read before the new one is committed below, because
            // it is the only bound used to spot duplicates.
            pushTime = push.ptime;
            SharedPreferences sp = Global.getContext().getSharedPreferences(
                "wns_data", Context.MODE_PRIVATE);
            long prePushTime = sp.getLong("pushTime", 0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("pushTime", pushTime);
            editor.commit();

            if (mListener != null) {
                // 只有内部PUSH消息的标记
                boolean isInternalPush = true;
                ArrayList<STMsg> pushMsg = new ArrayList<STMsg>();
                // A push with no business messages at all leaves isInternalPush true, so it is
                // acknowledged without calling the listener.
                for (STMsg msg : push.vecMsg) {
                    if (!TextUtils.isEmpty(msg.MsgTag)) {
                        IPushSTMsg pushHandler = pushSTMsgMap.get(msg.MsgTag);
                        if (pushHandler != null) {
                            // 内部消息，直接调用handler不做消息去重
                            pushHandler.handleSTMsg(msg, rsp.Uin);
                            continue;
                        }
                    }

                    // Bit 0 of Flag forces delivery. For example, Flag 3 is delivered whatever its
                    // AddTime is. Flag 2 with AddTime 1000 and a saved time of 1000 is dropped as
                    // already received.
                    boolean ignoreDeduplication = (msg.Flag & 1) != 0;
                    // AddTime不晚于上次记录的push时间的消息视为已收到，除非要求忽略去重
                    if (ignoreDeduplication || prePushTime < msg.AddTime) {
                        // 这条消息尚未收到
                        WnsLog.i(TAG, "AddTime = " + msg.AddTime + ", ignoreDeduplication = "
                            + ignoreDeduplication);
                        pushMsg.add(msg);
                        isInternalPush = false;
                    }
                }
                // 只是内部推送时不用再通知listener
                if (!isInternalPush && !mListener.notifyListener(rsp.Uin, pushMsg)) {
                    return false;
                }
                SessionManager.Instance().rspPush(
                    rsp.Uin,
                    new PushResponseAck.PushRspData(push.ptime, push.Mark), push.sUID);
            }

        } catch (Exception e) {
            WnsLog.e(TAG, "handlePush fail", e);
        }
        return false;
    }

    public BusinessPushListener getListener() {
        return mListener;
    }

    public void setListener(BusinessPushListener listener) {
        mListener = listener;
    }

    @Override
    public void handlePushAsync(QmfDownstream rsp, HandlePushCallback callback) {

    }

    /**
     * The in-memory value is 0 after a restart and is then reloaded from preferences. If the
     * stored value is also 0, each call reads preferences again.
     */
    public long getPushTime() {
        WnsLog.i(TAG, "getPushTime pushTime = " + pushTime);
        if (0 == pushTime) {
            SharedPreferences sp = Global.getContext().getSharedPreferences(
                "wns_data", Context.MODE_PRIVATE);
            pushTime = sp.getLong("pushTime", 0);
        }
        return pushTime;
    }
}
