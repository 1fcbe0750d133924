/*
 * Notification wrapping one MusicStatus at tag 0, written without a null check and required on
 * read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicStatusNotify extends JceStruct {

    public MusicStatus status = null;
    
    public MusicStatusNotify() {		
    }

    public MusicStatusNotify(MusicStatus status) {
        this.status = status;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(status, 0);
    }
    
    /**
     * Prototype instance naming the struct type the reader builds for tag 0.
     */
    static MusicStatus cache_status;
    static {
        cache_status = new MusicStatus();
    }
    
    public void readFrom(JceInputStream jis) {
        status = (MusicStatus) jis.read(cache_status, 0, true);
    }

}
