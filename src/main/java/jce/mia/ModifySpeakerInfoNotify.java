/*
 * Notification carrying one SpeakerInfo at tag 0, optional in both directions: a null info is not
 * written, and a missing tag is accepted on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ModifySpeakerInfoNotify extends JceStruct {

    public SpeakerInfo info = null;
    
    public ModifySpeakerInfoNotify() {		
    }

    public ModifySpeakerInfoNotify(SpeakerInfo info) {
        this.info = info;
    }
    
    public void writeTo(JceOutputStream jos) {
        if (info != null) {
            jos.write(info, 0);
        }
    }
    
    /**
     * Prototype instance naming the struct type the reader builds for tag 0.
     */
    static SpeakerInfo cache_info;
    static {
        cache_info = new SpeakerInfo();
    }
    
    public void readFrom(JceInputStream jis) {
        info = (SpeakerInfo) jis.read(cache_info, 0, false);
    }

}
