/*
 * Holds one long sequence number at JCE tag 0, always written and read as optional, so a missing
 * tag leaves seq at its current value.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NewChatMsgNotify extends JceStruct
{
	public NewChatMsgNotify()
	{
		seq = 0L;
	}

	public NewChatMsgNotify(long seq)
	{
		this.seq = 0L;
		this.seq = seq;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		jceoutputstream.write(seq, 0);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		seq = jceinputstream.read(seq, 0, false);
	}

	public long seq;
}
