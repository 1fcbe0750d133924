/*
 * Refrain lookup result: result code, error text, a has-refrain flag and begin and end values
 * under JCE tags 0 to 4. Every tag but the error text is written unconditionally, and only tag 0
 * is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXPlayRefrainResp extends JceStruct {

	public MusicXPlayRefrainResp() {
	}

	public MusicXPlayRefrainResp(int ret, String errorMsg, boolean hasRefrain,
			int begin, int end) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.hasRefrain = hasRefrain;
		this.begin = begin;
		this.end = end;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		_os.write(this.hasRefrain, 2);
		_os.write(this.begin, 3);
		_os.write(this.end, 4);
	}

	/**
	 * hasRefrain defaults to true, so on a new instance a stream missing tag 2 still reports a
	 * refrain, with begin and end left at 0.
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.hasRefrain = _is.read(this.hasRefrain, 2, false);
		this.begin = _is.read(this.begin, 3, false);
		this.end = _is.read(this.end, 4, false);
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
	 * 是否有高潮
	 */
	public boolean hasRefrain = true;

	/**
	 * 高潮开始时间
	 */
	public int begin = 0;

	/**
	 * 高潮结束时间
	 */
	public int end = 0;
}
