/*
 * Home page content split into a header list of ShowItem and a body list of ContentSummary, after
 * a result code and error text, under JCE tags 0 to 3. Null lists are left out on write, and on
 * read only tag 0 is required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXHomePageResp extends JceStruct {

	/**
	 * Decoding templates for tags 2 and 3; each gets one placeholder element in the static blocks
	 * below to give the reader its element type.
	 */
	static ArrayList<ShowItem> cache_header = new ArrayList<ShowItem>();

	static ArrayList<ContentSummary> cache_body = new ArrayList<ContentSummary>();

	static {
		ShowItem tmp = new ShowItem();
		cache_header.add(tmp);
	}

	static {
		ContentSummary tmp = new ContentSummary();
		cache_body.add(tmp);
	}

	public MusicXHomePageResp() {
	}

	public MusicXHomePageResp(int ret, String errorMsg,
			ArrayList<ShowItem> header, ArrayList<ContentSummary> body) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.header = header;
		this.body = body;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.header) {
			_os.write(this.header, 2);
		}
		if (null != this.body) {
			_os.write(this.body, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.header = (ArrayList<ShowItem>) _is
				.read(cache_header, 2, false);
		this.body = (ArrayList<ContentSummary>) _is.read(cache_body,
				3, false);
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
	 * 头部分布信息
	 */
	public ArrayList<ShowItem> header = null;

	/**
	 * 摘要信息
	 */
	public ArrayList<ContentSummary> body = null;
}
