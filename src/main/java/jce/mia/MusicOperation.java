/*
 * A music operation made of an op type code at tag 0, a song id at tag 1 and a volume at tag 2.
 * Only the op type is required on read. The song id and volume keep their current values when
 * their tags are absent, which is 0 on a new instance.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicOperation extends JceStruct {

    public int opType = 0;
    public long songId = 0;
    public int volume = 0;
    
    public MusicOperation() {		
    }

    public MusicOperation(int opType, long songId, int volume) {
        this.opType = opType;
        this.songId = songId;
        this.volume = volume;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(opType, 0);
        jos.write(songId, 1);
        jos.write(volume, 2);
    }
    
    static int cache_opType;
    static {
        cache_opType = 0;
    }
    
    public void readFrom(JceInputStream jis) {
        opType = jis.read(opType, 0, true);
        songId = jis.read(songId, 1, false);
        volume = jis.read(volume, 2, false);
    }

}
