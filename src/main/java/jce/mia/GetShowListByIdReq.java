/*
 * Holds a request built around one PendingItem struct plus an optional client address, under JCE
 * tags 0 and 1. The item is written with no null check and is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetShowListByIdReq extends JceStruct 
{
	public PendingItem item = null;
	public String clientIp = "";

	public GetShowListByIdReq() 
	{
	}

	public GetShowListByIdReq(PendingItem item, String clientIp) 
	{ 
		this.item = item;
		this.clientIp = clientIp;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(item, 0);
		if (null != clientIp)
		{
			_os.write(clientIp, 1);
		}
	}

	/**
	 * Static sample PendingItem that tells read which struct type to decode for tag 0.
	 */
	static PendingItem cache_item = new PendingItem();
	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		item = (PendingItem) _is.read(cache_item, 0, true);
		clientIp = _is.readString(1, false);
	}

}
