/*
 * Holds a request for selected items under JCE tags 0 to 3: a list of ResourceId values, a client
 * address and paging settings. Only the list is required on read. writeTo and readFrom go through
 * the tags in the same rising order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetSelectedItemReq extends JceStruct 
{
	public java.util.ArrayList<ResourceId> resourceIds = null;
	public String clientIp = "";
	public int pageId = 0;
	public int numPerPage = 10;

	public GetSelectedItemReq() 
	{
	}

	public GetSelectedItemReq(java.util.ArrayList<ResourceId> resourceIds, String clientIp, int pageId, int numPerPage) 
	{ 
		this.resourceIds = resourceIds;
		this.clientIp = clientIp;
		this.pageId = pageId;
		this.numPerPage = numPerPage;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(resourceIds, 0);
		// clientIp is optional; a null value leaves out tag 1.
		if (null != clientIp)
		{
			_os.write(clientIp, 1);
		}
		_os.write(pageId, 2);
		_os.write(numPerPage, 3);
	}

	/**
	 * One-element sample list that tells read the element type for tag 0.
	 */
	static java.util.ArrayList<ResourceId> cache_resourceIds = new ArrayList<ResourceId>();
	static 
	{
		ResourceId var_arr0 = new ResourceId();
		cache_resourceIds.add(var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		resourceIds = (java.util.ArrayList) _is.read(cache_resourceIds, 0, true);
		clientIp = _is.readString(1, false);
		pageId = _is.read(pageId, 2, false);
		// The current numPerPage is the fallback, so a fresh request with no tag 3 keeps 10.
		numPerPage = _is.read(numPerPage, 3, false);
	}

}
