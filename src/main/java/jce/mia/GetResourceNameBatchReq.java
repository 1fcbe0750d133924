/*
 * Wraps a list of ResourceId values for a batch name lookup and encodes it as JCE tag 0. The tag
 * is required on read, and writeTo and readFrom use the same tag.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetResourceNameBatchReq extends JceStruct 
{
	public java.util.ArrayList<ResourceId> resIds = null;

	public GetResourceNameBatchReq() 
	{
	}

	public GetResourceNameBatchReq(java.util.ArrayList<ResourceId> resIds) 
	{ 
		this.resIds = resIds;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(resIds, 0);
	}

	/**
	 * Sample list holding one ResourceId, built once, that tells read the element type for tag 0.
	 */
	static java.util.ArrayList<ResourceId> cache_resIds = new ArrayList<ResourceId>();
	static 
	{
		ResourceId var_arr0 = new ResourceId();
		cache_resIds.add(var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		resIds = (java.util.ArrayList) _is.read(cache_resIds, 0, true);
	}

}
