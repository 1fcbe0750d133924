/*
 * Result of a music request, made of a required code at tag 0 and an optional error message, tts
 * string and Music payload at tags 1 to 3. Each optional field is written only when it is
 * non-null, which matches its optional read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicResult extends JceStruct {

    public int ret = 0;		
    public String errorMsg = "";				
    public String tts = "";				
    public Music music = null;
    
    public MusicResult() {		
    }

    public MusicResult(int ret, String errorMsg, String tts, Music music) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.tts = tts;
        this.music = music;
    }
    
    public void writeTo(JceOutputStream jos) {
        jos.write(ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        if (tts != null) {
            jos.write(tts, 2);
        }
        if (music != null) {
            jos.write(music, 3);
        }
    }
    
    /**
     * Empty Music prototype that tells the reader which struct type to decode for tag 3.
     */
    static Music cache_music;
    static {
        cache_music = new Music();
    }
    
    public void readFrom(JceInputStream jis) {
        ret = jis.read(ret, 0, true);
        errorMsg = jis.readString(1, false);
        tts = jis.readString(2, false);
        music = (Music) jis.read(cache_music, 3, false);
    }
}
