/*
 * Reply to a speaker status request in JCE form: the result code at tag 0 is required on read, and
 * the error message at tag 1 is optional on read and skipped on write when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 向设备发送音箱状态请求的回应。
*/

public final class SendSpeakerStatusNewResp extends JceStruct {
	public int ret = 0;

	/**
	 * 错误信息。
	 */
	public String errorMsg = "";

	public SendSpeakerStatusNewResp() {
	}

	public SendSpeakerStatusNewResp(int ret, String errorMsg) {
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
