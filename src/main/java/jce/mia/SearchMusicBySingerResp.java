/*
 * Wraps one MusicResult as the required JCE tag 0 of a singer-search reply.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchMusicBySingerResp extends JceStruct {
	static MusicResult musicDefault;
	public MusicResult music;

	static {
		// The empty MusicResult is a type prototype that tells readFrom which struct to decode at
		// tag 0.
		musicDefault = new MusicResult();
	}

	public SearchMusicBySingerResp() {
		this.music = null;
	}

	public SearchMusicBySingerResp(MusicResult music) {
		this.music = null;
		this.music = music;
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.music, 0);
	}

	public void readFrom(JceInputStream stream) {
		this.music = ((MusicResult) stream.read(musicDefault, 0,
				true));
	}
}
