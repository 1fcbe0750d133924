/*
 * Lyrics lookup result: a result code at tag 0, an error text at tag 1 and the lyric text at tag
 * 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetLyricsResp extends JceStruct {

	public MusicXGetLyricsResp() {
	}

	public MusicXGetLyricsResp(int ret, String errorMsg, String lyrics) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.lyrics = lyrics;
	}

	/**
	 * Tag 0 is always written; the two strings are written only when non-null, so a null lyrics
	 * field simply leaves tag 2 out.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.lyrics) {
			_os.write(this.lyrics, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.lyrics = _is.readString(2, false);
	}

	/**
	 * 错误码
	 */
	public int ret = 0;

	/**
	 * 错误描述
	 */
	public String errorMsg = "";

	/**
	 * 歌词文本
	 */
	public String lyrics = "";
}
