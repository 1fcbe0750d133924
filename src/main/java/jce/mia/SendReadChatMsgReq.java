/*
 * Carries a single long sequence number as JCE tag 0. If the tag is missing on read, seq keeps its
 * current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 发送消息已读请求。
*/

public final class SendReadChatMsgReq extends JceStruct {
	/**
	 * 已读消息的序号。
	 */
	public long seq = 0;

	public SendReadChatMsgReq() {
	}

	public SendReadChatMsgReq(long seq) {
		this.seq = seq;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.seq, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.seq = _is.read(this.seq, 0, false);
	}

}
