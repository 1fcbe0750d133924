/*
 * Holds a request for shows under JCE tags 0 and 1: a list of string ids and a client address. The
 * id list is written with no null check and is required on read. clientIp is optional in both
 * directions.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetShowByIdReq extends JceStruct 
{
	public java.util.ArrayList<String> mediaIds = null;
	public String clientIp = "";

	public GetShowByIdReq() 
	{
	}

	public GetShowByIdReq(java.util.ArrayList<String> mediaIds, String clientIp) 
	{ 
		this.mediaIds = mediaIds;
		this.clientIp = clientIp;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(mediaIds, 0);
		if (null != clientIp)
		{
			_os.write(clientIp, 1);
		}
	}

	/**
	 * One-element sample list that tells read to decode tag 0 as strings.
	 */
	static java.util.ArrayList<String> cache_mediaIds = new ArrayList<String>();
	static 
	{
		String var_arr0 = "";
		cache_mediaIds.add(var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		mediaIds = (java.util.ArrayList) _is.read(cache_mediaIds, 0, true);
		clientIp = _is.readString(1, false);
	}

}
