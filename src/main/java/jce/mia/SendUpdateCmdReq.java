/*
 * Wraps an optional UpdateCmd at tag 0. writeTo omits it when null and readFrom reads it as not
 * required, so an empty request round-trips with updateCmd still null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendUpdateCmdReq extends JceStruct {

    /**
     * This prototype tells the stream to decode tag 0 as an UpdateCmd.
     */
    static UpdateCmd cache_updateCmd = new UpdateCmd();
    public UpdateCmd updateCmd = null;

    public SendUpdateCmdReq() {
    }

    public SendUpdateCmdReq(UpdateCmd updateCmd) {
        this.updateCmd = updateCmd;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.updateCmd != null) {
            jceOutputStream.write(this.updateCmd, 0);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.updateCmd = (UpdateCmd) jceInputStream.read(cache_updateCmd, 0, false);
    }
}
