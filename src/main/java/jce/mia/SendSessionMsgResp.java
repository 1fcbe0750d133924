/*
 * Reply to a session message push: the result code at JCE tag 0 and the error message at tag 1.
 * Unlike several sibling replies, readFrom marks the code as required, while the message stays
 * optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 向设备发送会话消息通知的回应。
*/

public final class SendSessionMsgResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public SendSessionMsgResp() {
	}

	public SendSessionMsgResp(int ret, String errorMsg) {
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
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
	}

}
