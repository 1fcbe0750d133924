/*
 * Playback status snapshot holding a song id, a status code and a volume at tags 0, 1 and 2. All
 * three are required on read, so a stream missing any of them fails to decode, and writeTo always
 * writes all three.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicStatus extends JceStruct {

    public long songId = 0;
    public int status = 0;
    public int volume = 0;
    
    public MusicStatus() {		
    }

    public MusicStatus(long songId, int status, int volume) {
        this.songId = songId;
        this.status = status;
        this.volume = volume;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(songId, 0);
        jos.write(status, 1);
        jos.write(volume, 2);
    }
    
    static int cache_status;
    static {
        cache_status = 0;
    }
    
    public void readFrom(JceInputStream jis) {
        songId = jis.read(songId, 0, true);
        status = jis.read(status, 1, true);
        volume = jis.read(volume, 2, true);
    }

}
