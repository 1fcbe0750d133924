/*
 * Carries one MusicResult under Jce tag 0; writeTo and readFrom must use the same tag for the
 * value to survive a round trip.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAlbumDetailResp extends JceStruct {

    /**
     * Template passed to the reader, which builds the decoded tag-0 struct in its shape.
     */
    static MusicResult cache_music = new MusicResult();

    public MusicResult music = null;

    public GetAlbumDetailResp() {
    }

    public GetAlbumDetailResp(MusicResult _music) {
        this.music = _music;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(music, 0);
    }

    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as required, so a payload without it raises a decode error.
        music = (MusicResult) _is.read(cache_music, 0, true);
    }
}
