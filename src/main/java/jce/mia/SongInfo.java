/*
 * A smaller track record. Tags 0 to 5 (id, title, singer, two image URLs, album name) are
 * required, and tag 6 holds isFav. All seven fields are written unconditionally.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SongInfo extends JceStruct {

	public long songId = 0L;
	public String title = "";
	public String singer = "";
	public String albumImageUrl = "";
	public String singerImageUrl = "";
	public String albumName = "";
	/**
	 * Defaults to true, unlike Song, so a fresh SongInfo is written as a favourite unless the
	 * value is changed.
	 */
	public boolean isFav = true;

    public SongInfo() {
	}

	public SongInfo(long songId, String title, String singer, String albumImageUrl, String singerImageUrl, String albumName, boolean isFav) {
		this.songId = songId;
		this.title = title;
		this.singer = singer;
		this.albumImageUrl = albumImageUrl;
		this.singerImageUrl = singerImageUrl;
		this.albumName = albumName;
		this.isFav = isFav;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(songId, 0);
        _os.write(title, 1);
        _os.write(singer, 2);
        _os.write(albumImageUrl, 3);
        _os.write(singerImageUrl, 4);
        _os.write(albumName, 5);
        _os.write(isFav, 6);
	}

    public void readFrom(JceInputStream _is) {
        songId =  _is.read(songId, 0, true);
        title = _is.readString(1, true);
        singer = _is.readString(2, true);
        albumImageUrl = _is.readString(3, true);
        singerImageUrl = _is.readString(4, true);
        albumName = _is.readString(5, true);
        // isFav is the only optional tag. Because the current value is passed as the fallback, a
        // missing tag 6 leaves a fresh object at true.
        isFav =  _is.read(isFav, 6, false);
	}
}
