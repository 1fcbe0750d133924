/*
 * Encodes a list of title strings at JCE tag 0 and a list of TeamMatchMaxPlayerItem entries at tag
 * 1. Both lists are written without null checks and are required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TeamMatchMaxPlayer extends JceStruct
{
	static ArrayList<String> cacheTitle = new ArrayList<String>();
	static ArrayList<TeamMatchMaxPlayerItem> cacheList = new ArrayList<TeamMatchMaxPlayerItem>();
	/**
	 * Each cache list gets one placeholder element so the stream can tell the element types of
	 * tags 0 and 1.
	 */
	static 
	{
		String strTemp = "";
		cacheTitle.add(strTemp);
		TeamMatchMaxPlayerItem itemTemp = new TeamMatchMaxPlayerItem();
		cacheList.add(itemTemp);
	}
	
	public TeamMatchMaxPlayer()
	{
		title = null;
		list = null;
	}

	public TeamMatchMaxPlayer(ArrayList<String> title, ArrayList<TeamMatchMaxPlayerItem> list)
	{
		this.title = title;
		this.list = list;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(title, 0);
		os.write(list, 1);
	}

	public void readFrom(JceInputStream is)
	{
		title = (ArrayList<String>) is.read(cacheTitle, 0, true);
		list = (ArrayList<TeamMatchMaxPlayerItem>) is.read(cacheList, 1, true);
	}
	
	public ArrayList<String> title;
	
	public ArrayList<TeamMatchMaxPlayerItem> list;

}
