/*
 * Request holding one string rid, written under JCE tag 0 and read back as required, so a stream
 * without tag 0 cannot be decoded into it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryVerifyResultReq extends JceStruct
{
	public QueryVerifyResultReq()
	{
	}

	public QueryVerifyResultReq(String rid)
	{
		this.rid = rid;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.rid, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.rid = _is.readString(0, true);
	}

	public String rid = "";
}
