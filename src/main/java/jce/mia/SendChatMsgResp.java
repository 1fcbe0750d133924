/*
 * Acknowledges an uploaded chat message with a return code, an error text and a long sequence
 * number under JCE tags 0 to 2; all three are optional on read, and the error text is omitted from
 * the stream when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 和谈歌聊天信息上传给服务器回包
 */
public final class SendChatMsgResp extends JceStruct
{
	public int ret = 0;

	public String errorMsg = "";

	public long seq = 0L;

	public SendChatMsgResp()
	{
	}

	public SendChatMsgResp(int ret, String errorMsg, long seq)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.seq = seq;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != errorMsg) 
		{
			_os.write(errorMsg, 1);
		}
		_os.write(seq, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.seq = _is.read(this.seq, 2, false);
	}
}
