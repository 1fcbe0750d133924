/*
 * Request carrying a list of Custom entries under JCE tag 0, written without a null check and
 * required on reading. The static one-element list gives the reader the element type.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RankCustomSkillReq extends JceStruct
{
	static ArrayList<Custom> customsCache;

	static
	{
		customsCache = new ArrayList<Custom>();
		Custom custom = new Custom();
		customsCache.add(custom);
	}

	public RankCustomSkillReq()
	{
	}

	public RankCustomSkillReq(ArrayList<Custom> customs)
	{
		this.customs = customs;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.customs, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.customs = ((ArrayList) _is.read(customsCache, 0, true));
	}

	public ArrayList<Custom> customs = null;
}
