/*
 * Wraps a single int field named empty as a JCE struct at tag 0, always written; on read a missing
 * tag keeps the current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProbeHeartbeatNewNotify extends JceStruct
{

	public int empty = 0;

	public ProbeHeartbeatNewNotify()
	{
	}

	public ProbeHeartbeatNewNotify(int empty)
	{
		this.empty = empty;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.empty, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.empty = _is.read(this.empty, 0, false);
	}
}
