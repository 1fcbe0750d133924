/*
 * Holds three playback flags and two int codes as a JCE record at tags 0 to 4. writeTo writes all
 * of them, and readFrom reads them back with every tag optional. Each read passes the current
 * value as its fallback, so a fresh object read from a stream that omits the flags keeps them
 * true.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResourceAttributes extends JceStruct {
    static int cache_decryption;
    static int cache_decoder;
    /**
     * All three flags default to true, so an absent tag leaves a freshly built object with the
     * flag set.
     */
    public boolean seekable = true;
    public boolean cacheable = true;
    public boolean hasProgress = true;
    public int decryption = 0;
    public int decoder = 0;

    public ResourceAttributes() {
    }

    public ResourceAttributes(boolean seekable, boolean cacheable, boolean hasProgress, int decryption, int decoder) {
        this.seekable = seekable;
        this.cacheable = cacheable;
        this.hasProgress = hasProgress;
        this.decryption = decryption;
        this.decoder = decoder;
    }

    /**
     * All five fields are primitives and are written on every call, with no null checks needed.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.seekable, 0);
        jceOutputStream.write(this.cacheable, 1);
        jceOutputStream.write(this.hasProgress, 2);
        jceOutputStream.write(this.decryption, 3);
        jceOutputStream.write(this.decoder, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.seekable = jceInputStream.read(this.seekable, 0, false);
        this.cacheable = jceInputStream.read(this.cacheable, 1, false);
        this.hasProgress = jceInputStream.read(this.hasProgress, 2, false);
        this.decryption = jceInputStream.read(this.decryption, 3, false);
        this.decoder = jceInputStream.read(this.decoder, 4, false);
    }

    static {
        cache_decryption = 0;
        cache_decoder = 0;
    }
}
