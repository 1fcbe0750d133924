/*
 * Carries a page number, media type and playlist version as a JCE struct at tags 0, 1 and 2. All
 * three fields are primitives, so writeTo always emits every tag, and readFrom keeps a field's
 * current value when its tag is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistPageChangeNotify extends JceStruct
{

	public int pageNo = 0;
	public int mediaType = 0;
	public long playlistVersion = 0L;

	public PlaylistPageChangeNotify()
	{
	}

	public PlaylistPageChangeNotify(int pageNo, int mediaType, long playlistVersion)
	{
		this.pageNo = pageNo;
		this.mediaType = mediaType;
		this.playlistVersion = playlistVersion;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.pageNo, 0);
		_os.write(this.mediaType, 1);
		_os.write(this.playlistVersion, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.pageNo = _is.read(this.pageNo, 0, false);
		this.mediaType = _is.read(this.mediaType, 1, false);
		this.playlistVersion = _is.read(this.playlistVersion, 2, false);
	}
}
