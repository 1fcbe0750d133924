/*
 * Carries a refresh result as a JCE struct: a result code at tag 0, an error message at tag 1 and
 * a ResourceInfo at tag 2. Null message or resource are left out on write, and the static
 * cache_resInfo instance is the reader's template for tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistRefreshResourceResp extends JceStruct
{
	static ResourceInfo cache_resInfo;

	public int ret = 0;
	public String errorMsg = "";
	public ResourceInfo resInfo = null;

	public PlaylistRefreshResourceResp()
	{
	}

	public PlaylistRefreshResourceResp(int ret, String errorMsg, ResourceInfo resInfo)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.resInfo = resInfo;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.resInfo) {
			_os.write(this.resInfo, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.resInfo = (ResourceInfo )_is.read(cache_resInfo, 2, false);
	}

	static {
		cache_resInfo = new ResourceInfo();
	}
}
