/*
 * Carries a batch of session messages under JCE tags 0 to 4: a status, a message, a list of long
 * sequence numbers, a list of SessionMessage and a long maxSeq. writeTo and readFrom follow the
 * same rising tag order, and only tag 0 is required on read. Each list has its own sample list for
 * decoding.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class GetSessionMsgResp extends JceStruct 
{
	public int ret = 0;
	public String errorMsg = "";
	public java.util.ArrayList<Long> seqInfo = null;
	public java.util.ArrayList<SessionMessage> sessionInfo = null;
	public long maxSeq = 0L;

	public GetSessionMsgResp() 
	{
	}

	public GetSessionMsgResp(int ret, String errorMsg, java.util.ArrayList<Long> seqInfo, java.util.ArrayList<SessionMessage> sessionInfo, long maxSeq) 
	{ 
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.seqInfo = seqInfo;
		this.sessionInfo = sessionInfo;
		this.maxSeq = maxSeq;
	}

	//用于writeTo（）系列函数
	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		// errorMsg and both lists are written only when non-null, while ret and maxSeq are always
		// written.
		if (null != errorMsg)
		{
			_os.write(errorMsg, 1);
		}
		if (null != seqInfo)
		{
			_os.write(seqInfo, 2);
		}
		if (null != sessionInfo)
		{
			_os.write(sessionInfo, 3);
		}
		_os.write(maxSeq, 4);
	}

	/**
	 * Sample list holding one Long, so read decodes tag 2 as longs.
	 */
	static java.util.ArrayList<Long> cache_seqInfo = new ArrayList<Long>();
	static 
	{
		Long var_long0 = 0L;
		cache_seqInfo.add(var_long0);
	}

	/**
	 * Separate sample list that gives the SessionMessage element type for tag 3.
	 */
	static java.util.ArrayList<SessionMessage> cache_sessionInfo = new ArrayList<SessionMessage>();
	static 
	{
		SessionMessage var_arr0 = new SessionMessage();
		cache_sessionInfo.add(var_arr0);
	}

	//用于readFrom（）系列函数
	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		ret = _is.read(ret, 0, true);
		errorMsg = _is.readString(1, false);
		seqInfo = (java.util.ArrayList) _is.read(cache_seqInfo, 2, false);
		sessionInfo = (java.util.ArrayList) _is.read(cache_sessionInfo, 3, false);
		maxSeq = _is.read(maxSeq, 4, false);
	}

}
