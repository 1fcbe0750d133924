/*
 * Response struct for lyrics: a status code, a message, the lyric text and a tts string under tags
 * 0 to 3.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetLyricsResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public String lyrics = "";
	public String tts = "";

	public GetLyricsResp() {
	}

	public GetLyricsResp(int ret, String errorMsg, String lyrics, String tts) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.lyrics = lyrics;
		this.tts = tts;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != lyrics) {
			os.write(lyrics, 2);
		}
		if (null != tts) {
			os.write(tts, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Only tag 0 is required; tags 1 to 3 may be absent, matching how writeTo skips null
		// strings.
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
		this.lyrics = is.readString(2, false);
		this.tts = is.readString(3, false);
	}

}
