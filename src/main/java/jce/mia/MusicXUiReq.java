/*
 * Holds a single int at JCE tag 0, default 0, which readFrom treats as optional and leaves
 * unchanged when the tag is missing.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXUiReq extends JceStruct
{
	public MusicXUiReq()
	{
		empty = 0;
	}

	public MusicXUiReq(int empty)
	{
		this.empty = 0;
		this.empty = empty;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(empty, 0);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		empty = jceinputstream.read(empty, 0, false);
	}

	public int empty;
}
