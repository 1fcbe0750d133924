/*
 * Request holding a long group id under JCE tag 0. writeTo always emits it, while readFrom treats
 * it as optional and keeps the current value, 0 on a fresh object, when the tag is absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QuitGroupReq extends JceStruct
{
	public QuitGroupReq()
	{
	}

	public QuitGroupReq(long gid)
	{
		this.gid = gid;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.gid, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.gid = _is.read(this.gid, 0, false);
	}

	public long gid = 0L;
}
