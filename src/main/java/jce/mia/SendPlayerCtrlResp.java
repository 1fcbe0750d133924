/*
 * Carries the reply to a player control request as a JCE struct: a result code at tag 0, an error
 * message at tag 1 and a player status struct at tag 2. writeTo and readFrom must use the same tag
 * numbers, and these must match the peer's schema.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendPlayerCtrlResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public MediaPlayerStatus status = null;

	public SendPlayerCtrlResp() {
	}

	public SendPlayerCtrlResp(int ret, String errorMsg, MediaPlayerStatus status) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.status = status;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.status) {
			_os.write(this.status, 2);
		}
	}

	/**
	 * Type template handed to the stream so that tag 2 is decoded as a MediaPlayerStatus.
	 */
	static MediaPlayerStatus cache_status;
	static {
		cache_status = new MediaPlayerStatus();
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.status = (MediaPlayerStatus) _is.read(cache_status, 2, false);
	}

}
