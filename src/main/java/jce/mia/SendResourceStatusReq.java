/*
 * Reports the playback state of one resource as a JCE struct: page number, resource id, elapsed
 * time, state code and volume at tags 0 to 4. All tags are optional on read, and only the resource
 * id is skipped when null on write.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 发送资源状态的请求。
 */

public final class SendResourceStatusReq extends JceStruct {
	/**
	 * 该状态对应的那个资源所在的页数。
	 */
	public int pageNo = 0;

	/**
	 * 该状态对应的那个资源的id。
	 */
	public String resId = "";

	/**
	 * 已经过的时间。
	 */
	public long elapse = 0;

	/**
	 * 资源当前的状态。
	 */
	public int stat = 0;

	/**
	 * 当前的音量大小。
	 */
	public int volume = 0;

	public SendResourceStatusReq() {
	}

	public SendResourceStatusReq(int pageNo, String resId, long elapse, int stat, int volume) {
		this.pageNo = pageNo;
		this.resId = resId;
		this.elapse = elapse;
		this.stat = stat;
		this.volume = volume;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.pageNo, 0);
		if (null != this.resId) {
			_os.write(this.resId, 1);
		}
		// elapse is a long, so it is written with the long overload.
		_os.write(this.elapse, 2);
		_os.write(this.stat, 3);
		_os.write(this.volume, 4);
	}

	public void readFrom(JceInputStream _is) {
		this.pageNo = _is.read(this.pageNo, 0, false);
		this.resId = _is.readString(1, false);
		this.elapse = _is.read(this.elapse, 2, false);
		this.stat = _is.read(this.stat, 3, false);
		this.volume = _is.read(this.volume, 4, false);
	}

}
