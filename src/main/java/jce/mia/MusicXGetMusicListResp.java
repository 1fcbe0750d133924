/*
 * Response wrapping a result code, an error text and one MusicList under JCE tags 0 to 2; only tag
 * 0 is required on read, and null references are skipped on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetMusicListResp extends JceStruct {

	/**
	 * Template instance the reader uses to decode the struct at tag 2; being static, it is shared
	 * by all instances of this class.
	 */
	static MusicList cache_data = new MusicList();

	public MusicXGetMusicListResp() {
	}

	public MusicXGetMusicListResp(int ret, String errorMsg, MusicList data) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.data = data;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.data) {
			_os.write(this.data, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.data = (MusicList) _is.read(cache_data, 2, false);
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
	 * 歌单
	 */
	public MusicList data = null;
}
