/*
 * Turns java.util.Observable notifications into typed callbacks: each update is expected to carry
 * an Android Message whose what code picks one abstract handler. Values come from arg1, arg2 and
 * the extras bundle under the keys "event.extra" and "event.extra2", with a 0 or null default when
 * the message has no bundle. Codes not matched go to onOtherEvent, and data that is not a Message
 * is only traced. Subclasses implement every handler and are registered as observers.
 */
package com.tencent.wns.ipcclient;

import android.os.Message;

import com.tencent.wns.data.Const;
import com.tencent.wns.debug.WnsTracer;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class WnsObserver implements Observer, Const.Event {
    /**
     * Tag used for the trace written when update receives data that is not a Message.
     */
    static final String TAG = "WnsObserver";

    @Override
    public void update(Observable observable, Object data) {
        // The null check is kept as well as instanceof; both reject null.
        if (null != data && data instanceof Message) {
            Message msg = (Message) data;
            // peekData returns null rather than creating a bundle, so every extras read below
            // guards against null.
            if (null != msg.peekData()) {
                // Reset the classloader for extras
                msg.peekData().setClassLoader(getClass().getClassLoader());
                
            }
            switch (msg.what) {
                case 13:
                    // A missing bundle gives uin 0; arg1 carries the login status.
                    final Long onSuccUin = (null == msg.peekData()) ? 0 : msg.peekData().getLong("event.extra");
                    final int onSuccStatus = msg.arg1;
                    onServerLoginSucc(onSuccUin, onSuccStatus);
                    break;
                case 6:
                    final int oldStatus = msg.arg1;
                    // arg1 is the old state and arg2 the new one.
                    final int newStatus = msg.arg2;
                    onServerStateUpdate(oldStatus, newStatus);
                    break;
                case 7:
                    final Long loginFlag = (null == msg.peekData()) ? 0 : msg.peekData().getLong("event.extra");
                    final int onFailedStatus = msg.arg1;
                    String errMsg = "";
                    if (null == msg.peekData()) {
                        errMsg = "";
                    } else {
                        // errMsg stays empty without a bundle but can be null when the bundle
                        // lacks "event.extra2".
                        errMsg = msg.peekData().getString("event.extra2");
                    }
                    onServerLoginFailed(loginFlag, onFailedStatus, errMsg);
                    break;
                case 5:
                    String name = (null == msg.peekData()) ? null : msg.peekData().getString("event.extra");
                    int errcode = msg.arg1;
                    onAuthFailed(name, errcode);
                    break;
                case 14:
                    onlineStateUpdate();
                    break;
                case 8:
                    // The heartbeat result is arg1; the extra long is passed as the uin argument.
                    final Long hbLoginFlag = (null == msg.peekData()) ? 0 : msg.peekData().getLong("event.extra");
                    final int ret = msg.arg1;
                    onWnsHeartbeat(ret, hbLoginFlag);
                    break;
                case 1:
                    // The serializable extra is cast unchecked to the nested map; a missing bundle
                    // gives null.
                    Map<String, Map<String, Object>> conifgMap = (null == msg.peekData()) ? null : 
                                        (Map<String, Map<String, Object>>)msg.peekData().getSerializable("event.extra");
                    onConfigUpdate(conifgMap);
                    break;
                    
                case 11:
		              String msgreason = (null == msg.peekData()) ?  null : msg.peekData().getString("event.extra");
		              int codereason = msg.arg1;
		              String msgurl = (null == msg.peekData()) ?  null : msg.peekData().getString("event.extra2");

                    // The reason code comes from arg1, the message from "event.extra" and the url
                    // from "event.extra2".
                    onExpVersionLimit(codereason, msgreason, msgurl);         
                    break;
                    
                case 9:
                    final int subCode = msg.arg1;
                    final String wnsErrMessage = msg.peekData() == null ? null : msg.peekData().getString("event.extra");
               		onInternalError(subCode, wnsErrMessage);
                    break;
                    
                case 4:
                    int pid = msg.arg1;
                    onSuicideTime(pid);
                	break;
                case 10:
                    final Long srvConnTime = (null == msg.peekData()) ? 0 : msg.peekData().getLong("event.extra");
                    onServiceConnected(srvConnTime);
                    break;
                // Any unmatched what code, including ones added later, reaches onOtherEvent with
                // the whole message.
                default:
                    onOtherEvent(msg);
            }
        } else {
            WnsTracer.autoTrace(4, TAG, "recv notify  data invalid " + data, null);
        }

    }
    
    public abstract void onServerLoginFailed(final long uin, final int status, final String errMsg);

    public abstract void onServerLoginSucc(final long uin, final int status);

    public abstract void onServerStateUpdate(final int oldStatus, final int newStatus);

    public abstract void onOtherEvent(Message msg);

    public abstract void onlineStateUpdate();

    public abstract void onAuthFailed(final String name, final int errcode);

    public abstract void onWnsHeartbeat(final int ret, final long uin);

    public abstract void onConfigUpdate(Map<String, Map<String, Object>> conifgMap);
    
    public abstract void onExpVersionLimit(int codereson, String messagereson, String url);
    
    public abstract void onInternalError(final int subCode, final String wnsErrMessage);
    
    public abstract void onSuicideTime(final int pid);
    
    public abstract void onServiceConnected(final long srvConnTime);
}
