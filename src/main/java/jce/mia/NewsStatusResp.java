/*
 * Holds a return code at required JCE tag 0 and an optional error message at tag 1, which writeTo
 * leaves out when null. A fresh object starts with code 0 and an empty message.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewsStatusResp extends JceStruct
{
	public NewsStatusResp()
	{
		ret = 0;
		errorMsg = "";
	}

	public NewsStatusResp(int ret, String errorMsg)
	{
		this.ret = 0;
		this.errorMsg = "";
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(ret, 0);
		if (errorMsg != null)
		{
			jceoutputstream.write(errorMsg, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		ret = jceinputstream.read(ret, 0, true);
		errorMsg = jceinputstream.readString(1, false);
	}

	public int ret;
	public String errorMsg;
}
