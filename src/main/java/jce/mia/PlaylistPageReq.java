/*
 * Forms a page request as a JCE struct: an optional MiaContext at tag 0, an optional
 * ResourcePendingItem at tag 1, then media type, page number and page size at tags 2 to 4. Null
 * nested structs are skipped on write. On read, the static cache_context and cache_item instances,
 * created once at class load, act as the reader's templates for the nested structs.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistPageReq extends JceStruct
{
	/**
	 * Shared across all instances and used only as decoding templates; writeTo never touches them.
	 */
	static MiaContext cache_context;
	static ResourcePendingItem cache_item;

	public MiaContext context = null;
	public ResourcePendingItem item = null;
	public int mediaType = 0;
	public int pageNo = 0;
	public int pageSize = 0;

	public PlaylistPageReq()
	{
	}

	public PlaylistPageReq(MiaContext context, ResourcePendingItem item, int mediaType, int pageNo, int pageSize)
	{
		this.context = context;
		this.item = item;
		this.mediaType = mediaType;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != this.context) {
			_os.write(this.context, 0);
		}
		if (null != this.item) {
			_os.write(this.item, 1);
		}
		_os.write(this.mediaType, 2);
		_os.write(this.pageNo, 3);
		_os.write(this.pageSize, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		this.context = (MiaContext )_is.read(cache_context, 0, false);
		this.item = (ResourcePendingItem )_is.read(cache_item, 1, false);
		this.mediaType = _is.read(this.mediaType, 2, false);
		this.pageNo = _is.read(this.pageNo, 3, false);
		this.pageSize = _is.read(this.pageSize, 4, false);
	}

	static {
		cache_context = new MiaContext();
		cache_item = new ResourcePendingItem();
	}
}
