/*
 * Holds a message paging request: a long start sequence under JCE tag 0 and a page size under tag
 * 1. readFrom requires tag 0 but allows tag 1 to be absent, in which case pageSize keeps its
 * current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetSessionMsgReq extends JceStruct 
{
	public long startSeq = 0L;
	public int pageSize = 0;

	public GetSessionMsgReq() 
	{
	}

	public GetSessionMsgReq(long startSeq, int pageSize) 
	{ 
		this.startSeq = startSeq;
		this.pageSize = pageSize;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(startSeq, 0);
		_os.write(pageSize, 1);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		startSeq = _is.read(startSeq, 0, true);
		pageSize = _is.read(pageSize, 1, false);
	}

}
