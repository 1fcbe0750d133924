/*
 * Serializes a player status report and the reason it changed as a JCE struct, with the status at
 * tag 0 and the reason at tag 1. A null status is left out when writing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 向设备发送播放器状态的请求。
 */

public final class SendPlayerStatusReq extends JceStruct {
	public MediaPlayerStatus status = null;

	/**
	 * 状态变化的原因。
	 */
	public int reason = 0;

	public SendPlayerStatusReq() {
	}

	public SendPlayerStatusReq(MediaPlayerStatus status, int reason) {
		this.status = status;
		this.reason = reason;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.status) {
			_os.write(this.status, 0);
		}
		_os.write(this.reason, 1);
	}

	static MediaPlayerStatus cache_status;
	static {
		cache_status = new MediaPlayerStatus();
	}

	public void readFrom(JceInputStream _is) {
		this.status = (MediaPlayerStatus) _is.read(cache_status, 0, false);
		// The current reason is passed as the default, so a missing tag 1 leaves it unchanged.
		this.reason = _is.read(this.reason, 1, false);
	}

}
