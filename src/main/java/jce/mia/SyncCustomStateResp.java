/*
 * Holds a return code at tag 0, always written and required on read, and an error message at tag 1
 * that is skipped when null and optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncCustomStateResp extends JceStruct
{	
	public SyncCustomStateResp()
	{
		iRet = 0;
		sErrMsg = "";
	}

	public SyncCustomStateResp(int iRet, String sErrMsg)
	{
		this.iRet = iRet;
		this.sErrMsg = sErrMsg;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(iRet, 0);
		if (sErrMsg != null) 
		{
			os.write(sErrMsg, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		iRet = is.read(iRet, 0, true);
		sErrMsg = is.readString(1, false);
	}

	public int iRet;
	public String sErrMsg;
}
