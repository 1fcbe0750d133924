/*
 * Carries the selected item reply under JCE tags 0 to 2: a status, a message and a list of
 * SelectedItem. The status and message are required on read, and the list is optional in both
 * directions.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetSelectedItemResp extends JceStruct 
{
	public int ret = 0;
	public String errorMsg = "";
	public java.util.ArrayList<SelectedItem> details = null;

	public GetSelectedItemResp() 
	{
	}

	public GetSelectedItemResp(int ret, String errorMsg, java.util.ArrayList<SelectedItem> details) 
	{ 
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.details = details;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		_os.write(errorMsg, 1);
		// A null list is left out of the stream.
		if (null != details)
		{
			_os.write(details, 2);
		}
	}

	/**
	 * Sample list holding one SelectedItem, which tells read the element type to decode for tag 2.
	 */
	static java.util.ArrayList<SelectedItem> cache_details = new ArrayList<SelectedItem>();
	static 
	{
		SelectedItem var_arr0 = new SelectedItem();
		cache_details.add(var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		errorMsg = _is.readString(1, true);
		details = (java.util.ArrayList) _is.read(cache_details, 2, false);
	}

}
