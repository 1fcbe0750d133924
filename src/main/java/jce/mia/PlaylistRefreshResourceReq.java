/*
 * Requests a refresh of one resource as a JCE struct: an optional MiaContext, media type, resource
 * id, album id and offset at tags 0 to 4. writeTo omits the context and either string when null,
 * so the peer sees those tags as absent. readFrom decodes the context using the static
 * cache_context template and treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistRefreshResourceReq extends JceStruct
{
	static MiaContext cache_context;

	public MiaContext context = null;
	public int mediaType = 0;
	public String resId = "";
	public String albumId = "";
	public int offset = 0;

	public PlaylistRefreshResourceReq()
	{
	}

	public PlaylistRefreshResourceReq(MiaContext context, int mediaType, String resId, String albumId, int offset)
	{
		this.context = context;
		this.mediaType = mediaType;
		this.resId = resId;
		this.albumId = albumId;
		this.offset = offset;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != this.context) {
			_os.write(this.context, 0);
		}
		_os.write(this.mediaType, 1);
		if (null != this.resId) {
			_os.write(this.resId, 2);
		}
		if (null != this.albumId) {
			_os.write(this.albumId, 3);
		}
		_os.write(this.offset, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		this.context = (MiaContext )_is.read(cache_context, 0, false);
		this.mediaType = _is.read(this.mediaType, 1, false);
		// Neither readString call receives the field's initial value, so a missing tag 2 or 3 does
		// not fall back to it.
		this.resId = _is.readString(2, false);
		this.albumId = _is.readString(3, false);
		this.offset = _is.read(this.offset, 4, false);
	}

	static {
		cache_context = new MiaContext();
	}
}
