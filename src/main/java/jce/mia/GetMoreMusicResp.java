/*
 * Response struct holding a single MusicResult at JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMoreMusicResp extends JceStruct {

	static MusicResult cache_music;

	static {
		cache_music = new MusicResult();
	}

	public GetMoreMusicResp() {
		this.music = null;
	}

	public GetMoreMusicResp(MusicResult music) {
		this.music = music;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.music, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Tag 0 is required and decoded with cache_music as the type prototype; without it the
		// read throws.
		this.music = (MusicResult) is.read(cache_music, 0, true);

	}

	public MusicResult music;

}
