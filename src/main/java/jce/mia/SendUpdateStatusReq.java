/*
 * Wraps one UpdateStatus struct at tag 0. writeTo writes it with no null check, and readFrom reads
 * that tag as required, so both sides expect the status to be present.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendUpdateStatusReq extends JceStruct {

    /**
     * This prototype tells the stream to decode tag 0 as an UpdateStatus.
     */
    static UpdateStatus cache_updateStatus = new UpdateStatus();
    public UpdateStatus updateStatus = null;

    public SendUpdateStatusReq() {
    }

    public SendUpdateStatusReq(UpdateStatus updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.updateStatus, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.updateStatus = (UpdateStatus) jceInputStream.read(cache_updateStatus, 0, true);
    }
}
