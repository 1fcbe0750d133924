/*
 * Sends a list of SystemCustom entries at JCE tag 0, which is always written and required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SystemCustomSkillReq extends JceStruct
{
	/**
	 * Holds one default SystemCustom so the stream knows the element type of the tag 0 list; it is
	 * shared by all instances.
	 */
	static ArrayList<SystemCustom> cacheCustoms = new ArrayList<SystemCustom>();
	static 
	{
		SystemCustom temp = new SystemCustom();
		cacheCustoms.add(temp);
	}
	
	public SystemCustomSkillReq()
	{
		customs = null;
	}

	public SystemCustomSkillReq(ArrayList<SystemCustom> customs)
	{
		this.customs = customs;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(customs, 0);
	}

	public void readFrom(JceInputStream is)
	{
		customs = (ArrayList<SystemCustom>)is.read(cacheCustoms, 0, true);
	}

	public ArrayList<SystemCustom> customs;
}
