/*
 * Carries a result code, an error text and a list of MusicList entries through JCE tag encoding;
 * writeTo skips null fields and readFrom demands only tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicUiResp extends JceStruct {

	/**
	 * Template for decoding tag 2: the one placeholder added below tells the reader which element
	 * type the list holds.
	 */
	static ArrayList<MusicList> cache_data = new ArrayList<MusicList>();

	static {
		MusicList tmp = new MusicList();
		cache_data.add(tmp);
	}

	public MusicUiResp() {
	}

	public MusicUiResp(int ret, String errorMsg, ArrayList<MusicList> data) {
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
		this.data = (ArrayList<MusicList>) _is.read(cache_data, 2, false);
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
	 * 分类列表
	 */
	public ArrayList<MusicList> data = null;
}
