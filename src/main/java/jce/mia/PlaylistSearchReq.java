/*
 * Forms a search request as a JCE struct: an optional MiaContext at tag 0, an optional
 * ResourcePendingItem at tag 1, then media type and offset at tags 2 and 3. Null nested structs
 * are skipped on write. On read, the shared static templates cache_context and cache_item guide
 * decoding of tags 0 and 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistSearchReq extends JceStruct
{
	static MiaContext cache_context;
	static ResourcePendingItem cache_item;

	public MiaContext context = null;
	public ResourcePendingItem item = null;
	public int mediaType = 0;
	public int offset = 0;

	public PlaylistSearchReq()
	{
	}

	public PlaylistSearchReq(MiaContext context, ResourcePendingItem item, int mediaType, int offset)
	{
		this.context = context;
		this.item = item;
		this.mediaType = mediaType;
		this.offset = offset;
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
		_os.write(this.offset, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.context = (MiaContext )_is.read(cache_context, 0, false);
		this.item = (ResourcePendingItem )_is.read(cache_item, 1, false);
		this.mediaType = _is.read(this.mediaType, 2, false);
		this.offset = _is.read(this.offset, 3, false);
	}

	static {
		cache_context = new MiaContext();
		cache_item = new ResourcePendingItem();
	}
}
