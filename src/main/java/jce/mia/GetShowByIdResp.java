/*
 * Wraps a single ShowResult as the required JCE tag 0. writeTo writes it with no null check, and
 * readFrom decodes it using a static sample ShowResult created once per class.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetShowByIdResp extends JceStruct 
{
	public ShowResult result = null;

	public GetShowByIdResp() 
	{
	}

	public GetShowByIdResp(ShowResult result) 
	{ 
		this.result = result;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(result, 0);
	}

	static ShowResult cache_result = new ShowResult();
	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		result = (ShowResult) _is.read(cache_result, 0, true);
	}

}
