/*
 * Sends a long id and an int action under JCE tags 0 and 1. The id is required on read, while an
 * absent action leaves the field at its current value, which is 0 for a default-constructed
 * request.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncCustomStateReq extends JceStruct
{	
	static int cacheAction = 0;

	public SyncCustomStateReq()
	{
		id = 0;
		action = 0;
	}

	public SyncCustomStateReq(long id, int action)
	{
		this.id = id;
		this.action = action;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(id, 0);
		os.write(action, 1);
	}

	public void readFrom(JceInputStream is)
	{
		id = is.read(id, 0, true);
		action = is.read(action, 1, false);
	}

	public long id;
	public int action;
}
