/*
 * Reply to a read-marker request, encoded with JCE as a result code at tag 0 and an error message
 * at tag 1. Both are optional on read, and a null message is not written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 消息已读请求的响应。
*/

public final class SendReadChatMsgResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public SendReadChatMsgResp() {
	}

	public SendReadChatMsgResp(int ret, String errorMsg) {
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
