/*
 * Envelope that carries exactly one NotificationMessage as a required nested struct at JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NotificationMsgNotify extends JceStruct {
    /**
     * Template instance that tells the reader which struct type to build at tag 0. Because the tag
     * is marked required, decoding fails when it is missing.
     */
    static NotificationMessage cache_notificationMsg = new NotificationMessage();
    public NotificationMessage notificationMsg = null;

    public NotificationMsgNotify() {
    }

    public NotificationMsgNotify(NotificationMessage notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.notificationMsg, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.notificationMsg = (NotificationMessage) jceInputStream.read(cache_notificationMsg, 0, true);
    }

}
