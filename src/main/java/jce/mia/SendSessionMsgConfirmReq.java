/*
 * Confirms a session message by its record id, the only field, sent as JCE string tag 0. A null id
 * writes nothing, and the tag is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 向设备发送消息确认。
*/

public final class SendSessionMsgConfirmReq extends JceStruct {
	/**
	 * 消息的记录id。
	 */
	public String recordId = "";

	public SendSessionMsgConfirmReq() {
	}

	public SendSessionMsgConfirmReq(String recordId) {
		this.recordId = recordId;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.recordId) {
			_os.write(this.recordId, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.recordId = _is.readString(0, false);
	}

}
