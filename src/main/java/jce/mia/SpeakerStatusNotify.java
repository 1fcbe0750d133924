/*
 * Carries one integer device status code as a JCE struct: writeTo encodes it under tag 0, and
 * readFrom reads that same tag as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 设备的状态信息更新，比如正在听，正在说等
 */
public final class SpeakerStatusNotify extends JceStruct {

    public int status = 0;

    public SpeakerStatusNotify() {
    }

    public SpeakerStatusNotify(int status) {
        this.status = status;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.status, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.status = _is.read(this.status, 0, true);
    }
}
