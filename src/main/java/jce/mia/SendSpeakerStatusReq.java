/*
 * Holds one int speaker state at JCE tag 0, always written and required when read, with the same
 * layout as SendSpeakerStatusNewReq.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 向设备发送音箱状态的请求。
*/

public final class SendSpeakerStatusReq extends JceStruct {
	/**
	 * 音箱状态。
	 */
	public int status = 0;

	public SendSpeakerStatusReq() {
	}

	public SendSpeakerStatusReq(int status) {
		this.status = status;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.status, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.status = _is.read(this.status, 0, true);
	}

}
