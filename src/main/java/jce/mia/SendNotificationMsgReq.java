/*
 * Wraps one NotificationMessage struct as the only JCE field at tag 0. writeTo nests it
 * unconditionally, and readFrom decodes it as a required tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNotificationMsgReq extends JceStruct {
    /**
     * Static prototype instance that tells the stream which struct class to decode at tag 0.
     */
    static NotificationMessage cache_notificationMsg = new NotificationMessage();
    public NotificationMessage notificationMsg = null;

    public SendNotificationMsgReq() {
    }

    public SendNotificationMsgReq(NotificationMessage notificationMsg) {
        this.notificationMsg = notificationMsg;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.notificationMsg, 0);
    }

    public void readFrom(JceInputStream is) {
        this.notificationMsg = (NotificationMessage) is.read((JceStruct) cache_notificationMsg, 0, true);
    }
}
