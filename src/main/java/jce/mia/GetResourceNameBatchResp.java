/*
 * Holds the batch name lookup reply under JCE tags 0, 1 and 2, in that order: a status, a message,
 * and a map from string keys to ResourceName. readFrom requires tags 0 and 1 and treats the map as
 * optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public final class GetResourceNameBatchResp extends JceStruct 
{
	public int ret = 0;
	public String errorMsg = "";
	public java.util.Map<String, ResourceName> names = null;

	public GetResourceNameBatchResp() 
	{
	}

	public GetResourceNameBatchResp(int ret, String errorMsg, java.util.Map<String, ResourceName> names) 
	{ 
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.names = names;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		_os.write(errorMsg, 1);
		// A null map is left out of the stream instead of being written.
		if (null != names)
		{
			_os.write(names, 2);
		}
	}

	/**
	 * Sample map that gives read the key and value types for tag 2.
	 */
	static java.util.Map<String, ResourceName> cache_names  = new HashMap<String, ResourceName>();
	static 
	{
		String var_key0 = "";
		ResourceName var_value0 = new ResourceName();
		cache_names.put(var_key0, var_value0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		errorMsg = _is.readString(1, true);
		names = (java.util.Map) _is.read(cache_names, 2, false);
	}

}
