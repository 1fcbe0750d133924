/*
 * Requests a resource search as a JCE struct: the media type at tag 0, a string-to-string
 * condition map at tag 1 and the client source at tag 2. A null map is left out when writing, and
 * every tag is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询资源信息列表。
 */

public final class SendSearchResourceReq extends JceStruct {
	/**
	 * 资源的类型。
	 */
	public int mediaType = 0;

	/**
	 * 用于搜索的条件。
	 */
	public Map<String, String> condition = null;

	/**
	 * 指示该请求来自哪个客户端。
	 */
	public int cmdSource = 0;

	public SendSearchResourceReq() {
	}

	public SendSearchResourceReq(int mediaType, Map<String, String> condition, int cmdSource) {
		this.mediaType = mediaType;
		this.condition = condition;
		this.cmdSource = cmdSource;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.mediaType, 0);
		if (null != this.condition) {
			_os.write(this.condition, 1);
		}
		_os.write(this.cmdSource, 2);
	}

	/**
	 * Sample map whose single entry shows the stream that the keys and values at tag 1 are
	 * Strings.
	 */
	static Map<String, String> cache_condition;
	static {
		cache_condition = new HashMap<String, String>();
		cache_condition.put("", "");
	}

	public void readFrom(JceInputStream _is) {
		this.mediaType = _is.read(this.mediaType, 0, false);
		// This unchecked cast relies on the String-typed template above.
		this.condition = (Map<String, String>) _is.read(cache_condition, 1, false);
		this.cmdSource = _is.read(this.cmdSource, 2, false);
	}

}
