/*
 * Holds type, title, singer and a list of media ids under JCE tags 0 to 3. Type and title are
 * always written and are required on read; singer and the id list are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SwitchVersionReq extends JceStruct
{
	/**
	 * One empty-string placeholder tells the stream that the tag 3 list holds strings.
	 */
	static ArrayList<String> cacheMediaIds = new ArrayList<String>();
	static 
	{
		String tmp = "";
		cacheMediaIds.add(tmp);
	}
	
	public SwitchVersionReq()
	{
		type = 0;
		title = "";
		singer = "";
		mediaIds = null;
	}

	public SwitchVersionReq(int type, String title, String singer, ArrayList<String> mediaIds)
	{
		this.type = type;
		this.title = title;
		this.singer = singer;
		this.mediaIds = mediaIds;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(type, 0);
		os.write(title, 1);
		if (singer != null) 
		{
			os.write(singer, 2);
		}
		if (mediaIds != null) 
		{
			os.write(mediaIds, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		type = is.read(type, 0, true);
		title = is.readString(1, true);
		singer = is.readString(2, false);
		mediaIds = (ArrayList<String>)is.read(cacheMediaIds, 3, false);
	}

	public int type;


	public String title;

	public String singer;

	public ArrayList<String> mediaIds;
}
