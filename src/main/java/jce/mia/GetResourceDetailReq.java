/*
 * Holds a resource detail request and converts it to and from tagged JCE binary form. writeTo
 * emits the seven fields under tags 0 to 6 in rising order. readFrom reads them back by the same
 * tags, so a new field needs a matching tag in both methods. Only tags 0 and 1 are required when
 * reading.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetResourceDetailReq extends JceStruct 
{
	public int domain = 0;
	public java.util.ArrayList<Long> resourceIds = null;
	public String clientIp = "";
	public int offset = 0;
	public int pageId = 0;
	public int numPerPage = 30;
	public int providerId = 0;

	public GetResourceDetailReq() 
	{
	}

	public GetResourceDetailReq(int domain, java.util.ArrayList<Long> resourceIds, String clientIp, int offset, int pageId, int numPerPage, int providerId) 
	{ 
		this.domain = domain;
		this.resourceIds = resourceIds;
		this.clientIp = clientIp;
		this.offset = offset;
		this.pageId = pageId;
		this.numPerPage = numPerPage;
		this.providerId = providerId;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(domain, 0);
		_os.write(resourceIds, 1);
		// clientIp is written only when it is non-null, so tag 2 can be missing from the stream.
		if (null != clientIp)
		{
			_os.write(clientIp, 2);
		}
		_os.write(offset, 3);
		_os.write(pageId, 4);
		_os.write(numPerPage, 5);
		_os.write(providerId, 6);
	}

	static int cache_domain = 0;
	/**
	 * Sample list passed to read so it knows the element type for tag 1. It is static, so it is
	 * built once and shared by all instances.
	 */
	static java.util.ArrayList<Long> cache_resourceIds = new ArrayList<Long>();
	static 
	{
		Long var_long0 = 0L;
		cache_resourceIds.add(var_long0);
	}

	static int cache_providerId = 0;

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		domain = _is.read(domain, 0, true);
		resourceIds = (java.util.ArrayList) _is.read(cache_resourceIds, 1, true);
		clientIp = _is.readString(2, false);
		offset = _is.read(offset, 3, false);
		pageId = _is.read(pageId, 4, false);
		// Each optional read passes the field's current value as its fallback. For example, a
		// fresh object read from a stream with no tag 5 keeps numPerPage at 30.
		numPerPage = _is.read(numPerPage, 5, false);
		providerId = _is.read(providerId, 6, false);
	}

}
