/*
 * Carries one MediaStatus struct as the sole JCE field at tag 0. It is always written and required
 * on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMediaStatusReq extends JceStruct {
    /**
     * Static template that tells the stream which struct class to decode at tag 0.
     */
    static MediaStatus cache_status = new MediaStatus();
    public MediaStatus status = null;

    public SendMediaStatusReq() {
    }

    public SendMediaStatusReq(MediaStatus status) {
        this.status = status;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.status, 0);
    }

    public void readFrom(JceInputStream is) {
        this.status = (MediaStatus) is.read((JceStruct) cache_status, 0, true);
    }
}
