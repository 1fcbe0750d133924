/*
 * Holds a required return code at tag 0 and an optional message at tag 1, which writeTo leaves out
 * when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SystemCustomSkillResp extends JceStruct
{	
	public SystemCustomSkillResp()
	{
		ret = 0;
		msg = "";
	}

	public SystemCustomSkillResp(int ret, String msg)
	{
		this.ret = ret;
		this.msg = msg;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(ret, 0);
		if (msg != null) 
		{
			os.write(msg, 1);
		}
		
	}

	public void readFrom(JceInputStream is)
	{
		ret = is.read(ret, 0, true);
		msg = is.readString(1, false);
	}

	public int ret;
	public String msg;
}
