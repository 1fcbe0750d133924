/*
 * Holds a return code at tag 0 and error text at tag 1. Both are optional on read, and the text is
 * skipped on write when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncSmartDeviceListResp extends JceStruct
{	
	public SyncSmartDeviceListResp()
	{
		ret = 0;
		errMsg = "";
	}

	public SyncSmartDeviceListResp(int ret, String errMsg)
	{
		this.ret = ret;
		this.errMsg = errMsg;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(ret, 0);
		if (errMsg != null) 
		{
			os.write(errMsg, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		ret = is.read(ret, 0, false);
		errMsg = is.readString(1, false);
	}

	public int ret;
	public String errMsg;
}
