/*
 * Returns search results in JCE form: the result code at tag 0, the error message at tag 1 and a
 * ResourceResult at tag 2. Each is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 查询资源信息列表反馈。
 */

public final class SendSearchResourceResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public ResourceResult result = null;

	public SendSearchResourceResp() {
	}

	public SendSearchResourceResp(int ret, String errorMsg, ResourceResult result) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.result = result;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// A null message or a null result means that tag is not written at all.
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.result) {
			_os.write(this.result, 2);
		}
	}

	/**
	 * Type template used by readFrom to decode tag 2 as a ResourceResult.
	 */
	static ResourceResult cache_result;
	static {
		cache_result = new ResourceResult();
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.result = (ResourceResult) _is.read(cache_result, 2, false);
	}

}
