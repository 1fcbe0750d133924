/*
 * Describes an audio clip: a format string, then rate, bits and channel count as longs, then the
 * raw bytes. Tags 0 to 4 are all required on read. The defaults are "ogg", 16000, 16 and 1, with
 * data left null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoiceSpec extends JceStruct {
    public byte[] data;
    public String   fmt;
    public long     rate;
    public long     bits;
    public long     ch;

    public VoiceSpec() {
        this.fmt = "ogg";
        this.rate = 16000;
        this.bits = 16;
        this.ch = 1;
        this.data = null;
    }

    public VoiceSpec(String fmt, long rate, long bits, long ch, byte[] data) {
        this.fmt = "ogg";
        this.rate = 16000;
        this.bits = 16;
        this.ch = 1;
        this.data = null;
        this.fmt = fmt;
        this.rate = rate;
        this.bits = bits;
        this.ch = ch;
        this.data = data;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.fmt, 0);
        os.write(this.rate, 1);
        os.write(this.bits, 2);
        os.write(this.ch, 3);
        os.write(this.data, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.fmt = is.readString(0, true);
        this.rate = is.read(this.rate, 1, true);
        this.bits = is.read(this.bits, 2, true);
        this.ch = is.read(this.ch, 3, true);
        // cache_data serves only as the template that selects the byte-array read for tag 4.
        this.data = is.read(cache_data, 4, true);
    }

    /**
     * This is a static template shared by every instance. It is built once in the static block and
     * not changed afterwards in this class.
     */
    static byte[] cache_data;

    static {
        cache_data = new byte[1];
        cache_data[0] = 0;
    }
}
