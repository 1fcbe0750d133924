/*
 * Holds one track's metadata as tagged fields 0 to 15. Tags 0 to 7 (id, title, singer, two image
 * URLs, play URL, album name, duration) are written unconditionally and required on read. Tags 8
 * to 15 are optional. The provider field starts with a fixed non-empty default, so a new Song
 * writes that text under tag 13 unless provider is reassigned.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Song extends JceStruct {

	public long songId = 0L;
	public String title = "";
	public String singer = "";
	public String albumImageUrl = "";
	public String singerImageUrl = "";
	public String playUrl = "";
	public String albumName = "";
	public int duration = 0;
	public String lyricist = "";
	public String composer = "";
	public String publishTime = "";
	public String lyricsUrl = "";
	public String mediaId = "";
	public String provider = "QQ音乐";
	public boolean isFav = false;
	public long albumId = 0L;

    public Song() {
	}

	public Song(long songId, String title, String singer, String albumImageUrl, String singerImageUrl, String playUrl, String albumName, int duration, String lyricist, String composer, String publishTime, String lyricsUrl, String mediaId, String provider, boolean isFav, long albumId) {
		this.songId = songId;
		this.title = title;
		this.singer = singer;
		this.albumImageUrl = albumImageUrl;
		this.singerImageUrl = singerImageUrl;
		this.playUrl = playUrl;
		this.albumName = albumName;
		this.duration = duration;
		this.lyricist = lyricist;
		this.composer = composer;
		this.publishTime = publishTime;
		this.lyricsUrl = lyricsUrl;
		this.mediaId = mediaId;
		this.provider = provider;
		this.isFav = isFav;
		this.albumId = albumId;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(songId, 0);
        _os.write(title, 1);
        _os.write(singer, 2);
        _os.write(albumImageUrl, 3);
        _os.write(singerImageUrl, 4);
        _os.write(playUrl, 5);
        _os.write(albumName, 6);
        _os.write(duration, 7);
		// From here on, the string fields are optional: each is written only when non-null,
		// matching the false required flag in readFrom.
		if (lyricist != null) {
			_os.write(lyricist, 8);
		}
		if (composer != null) {
			_os.write(composer, 9);
		}
		if (publishTime != null) {
			_os.write(publishTime, 10);
		}
		if (lyricsUrl != null) {
			_os.write(lyricsUrl, 11);
		}
		if (mediaId != null) {
			_os.write(mediaId, 12);
		}
		if (provider != null) {
			_os.write(provider, 13);
		}
        // isFav and albumId are primitives, so they are always written, even though readFrom
        // treats tags 14 and 15 as optional.
        _os.write(isFav, 14);
        _os.write(albumId, 15);
	}

    public void readFrom(JceInputStream _is) {
        // The first eight reads are required and pair with the unconditional writes above. Making
        // one of these fields optional means changing both methods.
        songId =  _is.read(songId, 0, true);
        title = _is.readString(1, true);
        singer = _is.readString(2, true);
        albumImageUrl = _is.readString(3, true);
        singerImageUrl = _is.readString(4, true);
        playUrl = _is.readString(5, true);
        albumName = _is.readString(6, true);
        duration =  _is.read(duration, 7, true);
        lyricist = _is.readString(8, false);
        composer = _is.readString(9, false);
        publishTime = _is.readString(10, false);
        lyricsUrl = _is.readString(11, false);
        mediaId = _is.readString(12, false);
        provider = _is.readString(13, false);
        isFav =  _is.read(isFav, 14, false);
        albumId =  _is.read(albumId, 15, false);
	}
}
