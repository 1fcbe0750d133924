/*
 * Reply to a player status report, encoded with JCE: the result code at tag 0, the error message
 * at tag 1 and the player status at tag 2. All three are read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 向设备发送播放器状态的回应。
 */

public final class SendPlayerStatusResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public MediaPlayerStatus status = null;

	public SendPlayerStatusResp() {
	}

	public SendPlayerStatusResp(int ret, String errorMsg, MediaPlayerStatus status) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.status = status;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		// A null message or a null status is skipped, so that tag is simply absent from the
		// output.
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.status) {
			_os.write(this.status, 2);
		}
	}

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
