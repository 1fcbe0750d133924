/*
 * Wraps one MusicResult as the required JCE tag 0 of a music search reply, and readFrom fails if
 * that tag is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SearchMusicResp extends JceStruct {
	static MusicResult musicDefault;
	public MusicResult music;

	static {
		// Serves only as the struct prototype handed to the decoder for tag 0.
		musicDefault = new MusicResult();
	}

	public SearchMusicResp() {
		this.music = null;
	}

	public SearchMusicResp(MusicResult music) {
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
