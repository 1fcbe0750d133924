/*
 * Carries one MusicStatus struct as the only JCE field at tag 0. It is always written and required
 * when read back.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendMusicStatusReq extends JceStruct {
    /**
     * Static prototype that tells the stream which struct type to decode at tag 0.
     */
    static MusicStatus cache_status = new MusicStatus();
    public MusicStatus status = null;

    public SendMusicStatusReq() {
    }

    public SendMusicStatusReq(MusicStatus status) {
        this.status = status;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) this.status, 0);
    }

    public void readFrom(JceInputStream is) {
        this.status = (MusicStatus) is.read((JceStruct) cache_status, 0, true);
    }
}
