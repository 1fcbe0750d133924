/*
 * Wraps a single UpdateStatus as a JCE struct under tag 0. writeTo writes it with no null check,
 * and readFrom reads it with the required flag set.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 升级状态更新
 */
public final class SpeakerUpdateStatusNotify extends JceStruct {

    public UpdateStatus updateStatus = null;

    public SpeakerUpdateStatusNotify() {
    }

    public SpeakerUpdateStatusNotify(UpdateStatus updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.updateStatus, 0);
    }

    public void readFrom(JceInputStream _is) {
        // cache_updateStatus is created once in the static block and handed to read as a template
        // that names the struct type to decode.
        this.updateStatus = (UpdateStatus) _is.read(cache_updateStatus, 0, true);
    }

    static UpdateStatus cache_updateStatus;
    static {
        cache_updateStatus = new UpdateStatus();
    }
}
