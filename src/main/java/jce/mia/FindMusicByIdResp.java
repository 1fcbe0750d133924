/*
 * Wraps one required MusicResult at JCE tag 0. The static cache_music instance tells the decoder
 * which struct type to build, and writeTo emits music with no null check, so it must be non-null
 * before encoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FindMusicByIdResp extends JceStruct {
    static MusicResult cache_music = new MusicResult();
    public MusicResult music;

    public FindMusicByIdResp() {
        this.music = null;
    }

    public FindMusicByIdResp(MusicResult music) {
        this.music = null;
        this.music = music;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.music = (MusicResult) jceInputStream.read(cache_music, 0, true);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.music, 0);
    }
}
