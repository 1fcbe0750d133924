/*
 * Carries one int at JCE tag 0, which is always written. readFrom treats it as optional, so a
 * missing tag keeps the current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncPlaylistReq extends JceStruct
{
	public SyncPlaylistReq()
	{
		empty = 0;
	}

	public SyncPlaylistReq(int _empty)
	{
		empty = _empty;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(empty, 0);
	}

	public void readFrom(JceInputStream is)
	{
		empty = is.read(empty, 0, false);
	}

	public int empty;
}
