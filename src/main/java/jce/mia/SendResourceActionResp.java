/*
 * Reply to a resource action request in JCE form: the result code at tag 0 and the error message
 * at tag 1. Both are optional on read, and a null message is left out.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 资源操作响应。
*/

public final class SendResourceActionResp extends JceStruct {
	public int ret = 0;

	public String errorMsg = "";

	public SendResourceActionResp() {
	}

	public SendResourceActionResp(int ret, String errorMsg) {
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
