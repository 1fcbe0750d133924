/*
 * Holds a paged list request as four int fields under JCE tags 0 to 3: list type, media type, page
 * number and page size. writeTo always writes all four. readFrom treats each one as optional and
 * keeps the current value when a tag is missing, so a fresh object falls back to 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSelectedListReq extends JceStruct 
{
	public int listType = 0;
	public int mediaType = 0;
	public int pageNo = 0;
	public int pageSize = 0;

	public GetSelectedListReq() 
	{
	}

	public GetSelectedListReq(int listType, int mediaType, int pageNo, int pageSize) 
	{ 
		this.listType = listType;
		this.mediaType = mediaType;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(listType, 0);
		_os.write(mediaType, 1);
		_os.write(pageNo, 2);
		_os.write(pageSize, 3);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		listType = _is.read(listType, 0, false);
		mediaType = _is.read(mediaType, 1, false);
		pageNo = _is.read(pageNo, 2, false);
		pageSize = _is.read(pageSize, 3, false);
	}

}
