/*
 * Encodes the same two fields under the same tags as AuditionBellNotify, an optional Bell at 0 and
 * an int volume at 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AuditionBellReq extends JceStruct {
    /**
     * Static prototype passed to bis.read as the type to decode at tag 0; one instance is shared
     * by every AuditionBellReq.
     */
    static Bell cache_bell = new Bell();
    public Bell bell = null;
    public int volume = 0;

    public AuditionBellReq() {
    }

    public AuditionBellReq(Bell bell, int volume) {
        this.bell = bell;
        this.volume = volume;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        Bell bell = this.bell;
        if (bell != null) {
            bos.write(bell, 0);
        }
        bos.write(this.volume, 1);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // Both tags are optional, so a payload carrying only volume still decodes.
        this.bell = (Bell) bis.read(cache_bell, 0, false);
        this.volume = bis.read(this.volume, 1, false);
    }
}
