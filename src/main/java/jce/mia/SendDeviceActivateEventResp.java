/*
 * Answers an activation report with a return code, required on read at tag 0, and an optional
 * error message at tag 1 that writeTo skips when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 音箱激活上报回包
 */
public final class SendDeviceActivateEventResp extends JceStruct
{
	public int ret = 0;

	public String errorMsg = "";

	public SendDeviceActivateEventResp()
	{
	}

	public SendDeviceActivateEventResp(int ret, String errorMsg)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		if (null != errorMsg) 
		{
			_os.write(errorMsg, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
	}
}
