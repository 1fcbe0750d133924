/*
 * Holds a return code at tag 0 and error text at tag 1. The code is always written and required on
 * read, while the text is skipped when null and optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StopBellResp extends JceStruct
{
	public StopBellResp()
	{
		ret = 0;
		errorMsg = "";
	}

	public StopBellResp(int ret, String errorMsg)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(ret, 0);
		if (errorMsg != null) 
		{
			os.write(errorMsg, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		ret = is.read(ret, 0, true);
		errorMsg = is.readString(1, false);
	}

	public int ret;
	public String errorMsg;
}
