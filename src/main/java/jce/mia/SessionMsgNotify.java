/*
 * Notification carrying the highest sequence number at tag 0, which is required on read, and a
 * list of SessionMessage at tag 1, which is optional. writeTo skips a null list, so after
 * readFrom, msgList may be null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SessionMsgNotify extends JceStruct {

    /**
     * Holds one empty SessionMessage, added in the static block, so the stream knows which element
     * type to decode for each entry of tag 1.
     */
    static ArrayList<SessionMessage> cache_msgList = new ArrayList<>();
    public long maxSeq = 0L;
    public ArrayList<SessionMessage> msgList = null;

    static {
        SessionMessage message = new SessionMessage();
        cache_msgList.add(message);
    }

    public SessionMsgNotify() {
    }

    public SessionMsgNotify(long maxSeq, ArrayList<SessionMessage> msgList) {
        this.maxSeq = maxSeq;
        this.msgList = msgList;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.maxSeq, 0);
        if (this.msgList != null) {
            jceOutputStream.write(this.msgList, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.maxSeq = jceInputStream.read(this.maxSeq, 0, true);
        // The raw ArrayList cast depends on that prototype element: decoded entries are
        // SessionMessage structs.
        this.msgList = (ArrayList) jceInputStream.read(cache_msgList, 1, false);
    }
}
