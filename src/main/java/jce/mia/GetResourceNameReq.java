/*
 * Holds a single name lookup request under JCE tags 0 and 1: a provider number and a resource id
 * string. Both tags are required on read, and writeTo writes resId with no null check.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetResourceNameReq extends JceStruct 
{
	public int provider = 0;
	public String resId = "";

	public GetResourceNameReq() 
	{
	}

	public GetResourceNameReq(int provider, String resId) 
	{ 
		this.provider = provider;
		this.resId = resId;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(provider, 0);
		_os.write(resId, 1);
	}

	static int cache_provider = 0;

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		provider = _is.read(provider, 0, true);
		resId = _is.readString(1, true);
	}

}
