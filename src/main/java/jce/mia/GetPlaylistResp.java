/*
 * Response wrapping one MusicResult struct at tag 0, which readFrom requires.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetPlaylistResp extends JceStruct {

    static MusicResult cache_music;
    public MusicResult music = null;

    static {
        // Prototype passed to the decoder so it builds a MusicResult for tag 0.
        cache_music = new MusicResult();
    }

    public GetPlaylistResp() {
    }

    public GetPlaylistResp(MusicResult music) {
        this.music = music;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.music, 0);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Required read: data without tag 0 fails to decode instead of leaving music null.
        this.music = (MusicResult) jis.read(cache_music, 0, true);
    }
}
