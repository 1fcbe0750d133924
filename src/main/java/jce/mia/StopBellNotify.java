/*
 * Wraps one optional Bell under JCE tag 0. writeTo omits it when null, and readFrom decodes it
 * using the static Bell as a type template.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class StopBellNotify extends JceStruct
{
	static Bell cacheBell = new Bell();

	public StopBellNotify()
	{
		bell = null;
	}

	public StopBellNotify(Bell bell)
	{
		this.bell = bell;
	}

	public void writeTo(JceOutputStream os)
	{
		if (bell != null) 
		{
			os.write(bell, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		bell = (Bell)is.read(cacheBell, 0, false);
	}

	public Bell bell;
}
