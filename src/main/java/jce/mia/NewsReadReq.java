/*
 * Carries a list of news id strings at JCE tag 0, which readFrom requires. The static sample list
 * with one empty string tells the reader the element type.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NewsReadReq extends JceStruct
{
	static ArrayList<String> cache_newsIds;
	
	public NewsReadReq()
	{
		newsIds = null;
	}

	public NewsReadReq(ArrayList<String> newsIds)
	{
		this.newsIds = null;
		this.newsIds = newsIds;
	}

	public void writeTo(JceOutputStream jceoutputstream)
	{
		// Written without a null check, in line with tag 0 being mandatory on read.
		jceoutputstream.write(newsIds, 0);
	}

	public void readFrom(JceInputStream jceinputstream)
	{
		newsIds = (ArrayList<String>) jceinputstream
				.read(cache_newsIds, 0, true);
	}

	static
	{
		cache_newsIds = new ArrayList<String>();
		cache_newsIds.add("");
	}
	public ArrayList<String> newsIds;
}
