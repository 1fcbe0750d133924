/*
 * Wraps a single UpdateInfo as a JCE struct under tag 0. writeTo writes it without a null check,
 * and readFrom marks it required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 升级信息通知
 */
public final class SpeakerUpdateInfoNotify extends JceStruct {

    public UpdateInfo updateInfo = null;

    public SpeakerUpdateInfoNotify() {
    }

    public SpeakerUpdateInfoNotify(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.updateInfo, 0);
    }

    public void readFrom(JceInputStream _is) {
        // The static cache_updateInfo instance is the decode template that tells the stream which
        // struct type tag 0 holds.
        this.updateInfo = (UpdateInfo) _is.read(cache_updateInfo, 0, true);
    }

    static UpdateInfo cache_updateInfo;
    static {
        cache_updateInfo = new UpdateInfo();
    }
}
