/*
 * Carries a list of session messages at JCE tag 0, which is the only field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
* 向设备发送会话消息通知。
*/

public final class SendSessionMsgReq extends JceStruct {
	/**
	 * 消息列表。
	 */
	public ArrayList<SessionMessage> msgList = null;

	public SendSessionMsgReq() {
	}

	public SendSessionMsgReq(ArrayList<SessionMessage> msgList) {
		this.msgList = msgList;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgList, 0);
	}

	/**
	 * One-element sample list that tells the stream which element type to decode at tag 0.
	 */
	static ArrayList<SessionMessage> cache_msgList;
	static {
		cache_msgList = new ArrayList<SessionMessage>();
		SessionMessage message = new SessionMessage();
		cache_msgList.add(message);
	}

	public void readFrom(JceInputStream _is) {
		// Tag 0 is marked required here, so the list must be present in the input.
		this.msgList = (ArrayList<SessionMessage>) _is.read(cache_msgList, 0, true);
	}

}
