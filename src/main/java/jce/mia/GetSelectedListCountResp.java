/*
 * Carries list totals under JCE tags 0 to 2: a status, a message and a list of SelectedListTotal.
 * Every tag is optional in both directions. writeTo skips null fields, and readFrom marks all
 * three reads as not required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetSelectedListCountResp extends JceStruct 
{
	public int ret = 0;
	public String errorMsg = "";
	public java.util.ArrayList<SelectedListTotal> totals = null;

	public GetSelectedListCountResp() 
	{
	}

	public GetSelectedListCountResp(int ret, String errorMsg, java.util.ArrayList<SelectedListTotal> totals) 
	{ 
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.totals = totals;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		// errorMsg and totals are each written only when non-null. ret is always written.
		if (null != errorMsg)
		{
			_os.write(errorMsg, 1);
		}
		if (null != totals)
		{
			_os.write(totals, 2);
		}
	}

	/**
	 * Sample list holding one SelectedListTotal, built once, that tells read the element type for
	 * tag 2.
	 */
	static java.util.ArrayList<SelectedListTotal> cache_totals = new ArrayList<SelectedListTotal>();
	static 
	{
		SelectedListTotal var_arr0 = new SelectedListTotal();
		cache_totals.add(var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, false);
		errorMsg = _is.readString(1, false);
		totals = (java.util.ArrayList) _is.read(cache_totals, 2, false);
	}

}
