/*
 * Response with a required int ret under tag 0 and an optional errorMsg under tag 1. writeTo omits
 * errorMsg when it is null, and readFrom accepts a stream that lacks tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QuitGroupResp extends JceStruct
{
	public QuitGroupResp()
	{
	}

	public QuitGroupResp(int ret, String errorMsg)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		if (null != this.errorMsg)
		{
			_os.write(this.errorMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
	}

	public int ret = 0;

	public String errorMsg = "";
}
