/*
 * Reply to a playlist control request in JCE form: the result code at tag 0, the error message at
 * tag 1 and a ResourceResult struct at tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 播放列表控制请求的回应。
 */

public final class SendPlaylistCtrlResp extends JceStruct
{
	public int ret = 0;

	public String errorMsg = "";

	/**
	 * 资源信息。
	 */
    public ResourceResult result = null;

	public SendPlaylistCtrlResp()
	{
	}

	public SendPlaylistCtrlResp(int ret, String errorMsg, ResourceResult result)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.result = result;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		// Null fields are skipped rather than written as empty values.
		if (null != this.errorMsg)
		{
			_os.write(this.errorMsg, 1);
		}
		if (null != this.result)
		{
			_os.write(this.result, 2);
		}
	}

	/**
	 * Template that tells the stream to decode tag 2 as a ResourceResult.
	 */
	static ResourceResult cache_result;

	static
	{
		cache_result = new ResourceResult();
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.result = (ResourceResult) _is.read(cache_result, 2, false);
	}

}
