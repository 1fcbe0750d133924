/*
 * Carries the reply to a resource detail request under JCE tags 0 to 2: a status code, a message,
 * and a map from long keys to lists of ResourceDetail. readFrom reads the same tags as writeTo,
 * and tags 0 and 1 are required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class GetResourceDetailResp extends JceStruct 
{
	public int ret = 0;
	public String errorMsg = "";
	public java.util.Map<Long, java.util.ArrayList<ResourceDetail>> result = null;

	public GetResourceDetailResp() 
	{
	}

	public GetResourceDetailResp(int ret, String errorMsg, java.util.Map<Long, java.util.ArrayList<ResourceDetail>> result) 
	{ 
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.result = result;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		// errorMsg has no null check here, and readFrom reads tag 1 as required, so the tag must
		// always be present.
		_os.write(errorMsg, 1);
		// The map is optional; a null result leaves tag 2 out of the stream.
		if (null != result)
		{
			_os.write(result, 2);
		}
	}

	/**
	 * One-entry sample map whose key and list element tell read which types to decode for tag 2.
	 */
	static java.util.Map<Long, java.util.ArrayList<ResourceDetail>> cache_result  = new HashMap<Long, ArrayList<ResourceDetail>>();
	static 
	{
		Long var_long0 = 0L;
		ArrayList<ResourceDetail> var_arr0 = new ArrayList<ResourceDetail>();
		ResourceDetail tmpval = new ResourceDetail();
		var_arr0.add(tmpval);
		cache_result.put(var_long0, var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		errorMsg = _is.readString(1, true);
		result = (java.util.Map) _is.read(cache_result, 2, false);
	}

}
