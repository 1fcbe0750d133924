/*
 * Response wrapping one VerifyResult with a return code and message. All three tags are written
 * without null checks and required on reading, so each must be present for readFrom to succeed.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryVerifyResultResp extends JceStruct
{
	/**
	 * Empty VerifyResult passed to the stream only as a type sample when decoding tag 0.
	 */
	static VerifyResult resultCache;

	static
	{
		resultCache = new VerifyResult();
	}

	public QueryVerifyResultResp()
	{
	}

	public QueryVerifyResultResp(VerifyResult result, int retcode, String retmsg)
	{
		this.result = result;
		this.retcode = retcode;
		this.retmsg = retmsg;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
		_os.write(this.retcode, 1);
		_os.write(this.retmsg, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.result = ((VerifyResult) _is.read(resultCache, 0, true));
		this.retcode = _is.read(this.retcode, 1, true);
		this.retmsg = _is.readString(2, true);
	}

	public VerifyResult result = null;

	public int retcode = 0;

	public String retmsg = "";
}
