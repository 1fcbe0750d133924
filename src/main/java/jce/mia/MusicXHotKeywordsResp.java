/*
 * Hot search keywords as a list of strings under tag 2, after a result code and error text;
 * writeTo skips null references and readFrom requires only tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXHotKeywordsResp extends JceStruct {

	/**
	 * Template for decoding tag 2; the string placeholder added in the static block marks the
	 * list's elements as strings.
	 */
	static ArrayList<String> cache_keywords;

	static {
		cache_keywords = new ArrayList<String>();
		cache_keywords.add("");
	}

	public MusicXHotKeywordsResp() {
	}

	public MusicXHotKeywordsResp(int ret, String errorMsg,
			ArrayList<String> keywords) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.keywords = keywords;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.keywords) {
			_os.write(this.keywords, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.keywords = (ArrayList<String>) _is.read(cache_keywords,
				2, false);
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
	 * 热词列表
	 */
	public ArrayList<String> keywords = null;
}
