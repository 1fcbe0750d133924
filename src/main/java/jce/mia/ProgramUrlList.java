/*
 * Carries an optional list of ProgramBrief entries under JCE tag 0. The static one-element list
 * tells the reader the element type, and a null list is omitted on writing and allowed on reading.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ProgramUrlList extends JceStruct
{
	static ArrayList<ProgramBrief> listCache;

	static
	{
		listCache = new ArrayList<ProgramBrief>();
		ProgramBrief brief = new ProgramBrief();
		listCache.add(brief);
	}

	public ProgramUrlList()
	{
	}

	public ProgramUrlList(ArrayList<ProgramBrief> list)
	{
		this.list = list;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != this.list)
		{
			_os.write(this.list, 0);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.list = ((ArrayList) _is.read(listCache, 0, false));
	}

	public ArrayList<ProgramBrief> list = null;
}
