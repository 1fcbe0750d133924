/*
 * Singer lookup result: result code at tag 0, error text at tag 1 and the singer's image url at
 * tag 2, with only tag 0 required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetSingerInfoResp extends JceStruct {

	public MusicXGetSingerInfoResp() {
	}

	public MusicXGetSingerInfoResp(int ret, String errorMsg,
			String singerImageUrl) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.singerImageUrl = singerImageUrl;
	}

	/**
	 * The two strings are written only when non-null, so a null image url leaves tag 2 out of the
	 * stream.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.singerImageUrl) {
			_os.write(this.singerImageUrl, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.singerImageUrl = _is.readString(2, false);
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
	 * 歌手图片url
	 */
	public String singerImageUrl = "";
}
