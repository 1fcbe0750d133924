/*
 * Carries one Bell as optional tag 0. A null bell writes nothing, so the encoded struct is empty,
 * and readFrom rebuilds the Bell using the shared cacheBell as the type template.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;





public final class StopBellReq extends JceStruct
{
	static Bell cacheBell = new Bell();
	public StopBellReq()
	{
		bell = null;
	}

	public StopBellReq(Bell bell)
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
