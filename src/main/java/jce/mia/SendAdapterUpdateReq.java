/*
 * Wraps a binding change notice that can carry an UpdateStatus, an UpdateInfo, or both, beside an
 * int placed at tag 0, and encodes them as JCE tags 0 to 2. Each nested struct is written only
 * when non-null and is optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 谈歌绑定信息变更通知请求
 */
public final class SendAdapterUpdateReq extends JceStruct
{
	/**
	 * Blank prototypes that readFrom passes to the decoder so it knows which struct class to build
	 * for tags 1 and 2.
	 */
	static UpdateStatus updateStatusCache;
	static UpdateInfo updateInfoCache;
	static {
		updateStatusCache = new UpdateStatus();
		updateInfoCache = new UpdateInfo();
	}

	public int empty = 0;

	/**
	 * adapter update struct
	 */
	public UpdateStatus updateStatus = null;

	/**
	 * user update struct
	 */
	public UpdateInfo updateInfo = null;

	public SendAdapterUpdateReq()
	{
	}

	public SendAdapterUpdateReq(int empty, UpdateStatus updateStatus, UpdateInfo updateInfo)
	{
		this.empty = empty;
		this.updateStatus = updateStatus;
		this.updateInfo = updateInfo;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(empty, 0);
		if (null != updateStatus) 
		{
			_os.write(updateStatus, 1);
		}
		if (null != updateInfo) 
		{
			_os.write(updateInfo, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.empty = _is.read(this.empty, 0, false);
		this.updateStatus = (UpdateStatus) _is.read(updateStatusCache, 1, false);
		this.updateInfo = (UpdateInfo) _is.read(updateInfoCache, 2, false);
	}
}
