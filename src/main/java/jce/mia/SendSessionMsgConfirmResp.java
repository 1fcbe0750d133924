/*
 * Reply to a session message confirmation, encoded with JCE as a result code at tag 0 and an error
 * message at tag 1. Both are optional on read, and a null message is omitted.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 向设备发送消息确认的回应。
*/

public final class SendSessionMsgConfirmResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public SendSessionMsgConfirmResp() {
	}

	public SendSessionMsgConfirmResp(int ret, String errorMsg) {
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
	}

}
