/*
 * Response carrying a list of VPSpec entries plus a return code and message. All three are written
 * without null checks and read as required under tags 0 to 2, so a missing tag fails the read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryAllEnrolledResp extends JceStruct
{
	/**
	 * Single VPSpec sample telling the stream the element type of the list under tag 0.
	 */
	static ArrayList<VPSpec> specsCache;

	static
	{
		specsCache = new ArrayList<VPSpec>();
		VPSpec spec = new VPSpec();
		specsCache.add(spec);
	}

	public QueryAllEnrolledResp()
	{
	}

	public QueryAllEnrolledResp(ArrayList<VPSpec> specs, int retcode,
			String retmsg)
	{
		this.specs = specs;
		this.retcode = retcode;
		this.retmsg = retmsg;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.specs, 0);
		_os.write(this.retcode, 1);
		_os.write(this.retmsg, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.specs = ((ArrayList) _is.read(specsCache, 0, true));
		this.retcode = _is.read(this.retcode, 1, true);
		this.retmsg = _is.readString(2, true);
	}

	public ArrayList<VPSpec> specs = null;

	public int retcode = 0;

	public String retmsg = "";
}
