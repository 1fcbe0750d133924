/*
 * Pairs an optional Bell at tag 0 with an int volume at tag 1 for JCE encoding and decoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuditionBellNotify extends JceStruct {
    /**
     * Type template for reading the nested Bell; the result of that read is what gets assigned to
     * bell.
     */
    static Bell cache_bell = new Bell();
    public Bell bell = null;
    public int volume = 0;

    public AuditionBellNotify() {
    }

    public AuditionBellNotify(Bell bell, int volume) {
        this.bell = bell;
        this.volume = volume;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        Bell bell = this.bell;
        if (bell != null) {
            bos.write(bell, 0);
        }
        // volume is always written, so a receiver sees 0 rather than a missing tag when it was
        // never set.
        bos.write(this.volume, 1);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        this.bell = (Bell) bis.read(cache_bell, 0, false);
        this.volume = bis.read(this.volume, 1, false);
    }
}
