/*
 * Response struct with a status code, an error message and a Music struct, at JCE tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMusicContentResp extends JceStruct {

	/**
	 * Prototype Music that tells the reader the struct type for tag 2.
	 */
	static Music cache_music;

	static {
		cache_music = new Music();
	}

	public GetMusicContentResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.music = null;
	}

	public GetMusicContentResp(int ret, String errorMsg, Music music) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.music = music;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Null fields are skipped, so their tags are absent on the wire.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.music) {
			os.write(this.music, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// ret is required; the read throws if tag 0 is absent.
		this.ret = is.read(this.ret, 0, true);

		this.errorMsg = is.readString(1, false);

		this.music = (Music) is.read(cache_music, 2, false);

	}

	public int ret;

	public String errorMsg;

	public Music music;

}
