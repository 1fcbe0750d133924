/*
 * Carries one page of results under JCE tags 0 to 2: a ResourceInfoPage, a page count and a
 * ResourceResult. All three are optional when read, and writeTo skips either nested struct when it
 * is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSelectedListResp extends JceStruct 
{
	public ResourceInfoPage page = null;
	public int totalPage = 0;
	public ResourceResult result = null;

	public GetSelectedListResp() 
	{
	}

	public GetSelectedListResp(ResourceInfoPage page, int totalPage, ResourceResult result) 
	{ 
		this.page = page;
		this.totalPage = totalPage;
		this.result = result;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != page)
		{
			_os.write(page, 0);
		}
		_os.write(totalPage, 1);
		if (null != result)
		{
			_os.write(result, 2);
		}
	}

	/**
	 * Static sample structs, created once per class, that tell read which struct type to decode
	 * for tags 0 and 2.
	 */
	static ResourceInfoPage cache_page = new ResourceInfoPage();
	static ResourceResult cache_result = new ResourceResult();
	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		page = (ResourceInfoPage) _is.read(cache_page, 0, false);
		totalPage = _is.read(totalPage, 1, false);
		result = (ResourceResult) _is.read(cache_result, 2, false);
	}

}
