/*
 * Carries a page response as a JCE struct: a result code at tag 0, an error message at tag 1 and a
 * ResourceInfoPage at tag 2. The message and page are written only when non-null. The static
 * cache_page instance is the reader's template for tag 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistPageResp extends JceStruct
{
	static ResourceInfoPage cache_page;

	public int ret = 0;
	public String errorMsg = "";
	public ResourceInfoPage page = null;

	public PlaylistPageResp()
	{
	}

	public PlaylistPageResp(int ret, String errorMsg, ResourceInfoPage page)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.page = page;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.page) {
			_os.write(this.page, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.page = (ResourceInfoPage )_is.read(cache_page, 2, false);
	}

	static {
		cache_page = new ResourceInfoPage();
	}
}
