/*
 * Reports the state of a management action, identified by its sequence string, as two optional JCE
 * string tags; writeTo skips either string when it is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 管理行为状态汇报上报请求
 */
public final class SendActionStatusReq extends JceStruct
{
	public String actionSeq = "";

	public String state = "";

	public SendActionStatusReq()
	{
	}

	public SendActionStatusReq(String actionSeq, String state)
	{
		this.actionSeq = actionSeq;
		this.state = state;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != actionSeq) 
		{
			_os.write(actionSeq, 0);
		}
		if (null != state) 
		{
			_os.write(state, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.actionSeq = _is.readString(0, false);
		this.state = _is.readString(1, false);
	}
}
