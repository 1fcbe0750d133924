/*
 * Request holding one string gid, written under JCE tag 0 and read back as required, so a stream
 * without tag 0 cannot be decoded into it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QueryAllEnrolledReq extends JceStruct
{
	public QueryAllEnrolledReq()
	{
	}

	public QueryAllEnrolledReq(String gid)
	{
		this.gid = gid;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.gid, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.gid = _is.readString(0, true);
	}

	public String gid = "";
}
