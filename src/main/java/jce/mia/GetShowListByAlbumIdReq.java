/*
 * Holds a request for an album's shows under JCE tags 0 to 2: a string id, an int offset and a
 * client address. Only tag 0 is required on read, and albumId is written with no null check.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetShowListByAlbumIdReq extends JceStruct 
{
	public String albumId = "";
	public int offset = 0;
	public String clientIp = "";

	public GetShowListByAlbumIdReq() 
	{
	}

	public GetShowListByAlbumIdReq(String albumId, int offset, String clientIp) 
	{ 
		this.albumId = albumId;
		this.offset = offset;
		this.clientIp = clientIp;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(albumId, 0);
		_os.write(offset, 1);
		// clientIp is skipped when null, so tag 2 may be absent.
		if (null != clientIp)
		{
			_os.write(clientIp, 2);
		}
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		albumId = _is.readString(0, true);
		offset = _is.read(offset, 1, false);
		clientIp = _is.readString(2, false);
	}

}
