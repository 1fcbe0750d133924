/*
 * Wraps one UpdateInfo struct at tag 0 for sending. writeTo and readFrom use the same tag, so an
 * encoded request decodes back into updateInfo, and readFrom marks that tag as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendSpeakerUpdateInfoReq extends JceStruct {

    /**
     * This prototype tells the stream to decode tag 0 as an UpdateInfo.
     */
    static UpdateInfo cache_updateInfo = new UpdateInfo();
    public UpdateInfo updateInfo = null;

    public SendSpeakerUpdateInfoReq() {
    }

    public SendSpeakerUpdateInfoReq(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.updateInfo, 0);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.updateInfo = (UpdateInfo) jceInputStream.read(cache_updateInfo, 0, true);
    }
}
