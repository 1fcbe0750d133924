/*
 * A single int at tag 0. readFrom marks it optional and passes the current value as the fallback,
 * so a missing tag leaves the value unchanged (0 after the default constructor).
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WakeUpSpeakerNewNotify extends JceStruct {

    public int empty;

    public WakeUpSpeakerNewNotify(int empty) {
        this.empty = empty;
    }

    public WakeUpSpeakerNewNotify() {
        this.empty = 0;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.empty, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.empty = is.read(this.empty, 0, false);
    }
}
