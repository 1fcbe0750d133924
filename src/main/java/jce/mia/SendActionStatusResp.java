/*
 * Answers an action status report with a return code, an error message and a result string under
 * JCE tags 0 to 2; the code is always written, the strings only when non-null, and every tag is
 * optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 谈歌管理行为状态汇报回包
 */
public final class SendActionStatusResp extends JceStruct
{
	/**
	 * ret := 0|1|2;	0 - 成功  1 - 失败  2 - 不认识的actionSeq
	 */
	public int ret = 0;

	public String errorMsg = "";

	public String result = "";

	public SendActionStatusResp()
	{
	}

	public SendActionStatusResp(int ret, String errorMsg, String result)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.result = result;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != errorMsg) 
		{
			_os.write(errorMsg, 1);
		}
		if (null != result) 
		{
			_os.write(result, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.result = _is.readString(2, false);
	}
}
