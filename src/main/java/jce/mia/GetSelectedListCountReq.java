/*
 * Holds one list type number as JCE tag 0. readFrom reads it as optional, so a stream with no tag
 * 0 leaves listType at its current value, which is 0 on a fresh object.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSelectedListCountReq extends JceStruct 
{
	public int listType = 0;

	public GetSelectedListCountReq() 
	{
	}

	public GetSelectedListCountReq(int listType) 
	{ 
		this.listType = listType;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(listType, 0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		listType = _is.read(listType, 0, false);
	}

}
