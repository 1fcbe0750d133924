/*
 * Holds a return code, error text, total page count, a list of ResourceInfoPage and a
 * MediaPlayerStatus under JCE tags 0 to 4. writeTo skips a null message, page list or status, and
 * readFrom treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SyncPlaylistResp extends JceStruct
{
	/**
	 * These are shared templates: the one-element list fixes the element type of tag 3, and
	 * cacheStatus fixes the struct type of tag 4.
	 */
	static ArrayList<ResourceInfoPage> cachePages = new ArrayList<ResourceInfoPage>();
	static MediaPlayerStatus cacheStatus = new MediaPlayerStatus();
	static 
	{
		ResourceInfoPage temp = new ResourceInfoPage();
		cachePages.add(temp);
	}
	
	public SyncPlaylistResp()
	{
		ret = 0;
		errrorMsg = "";
		totalPage = 0;
		pages = null;
		status = null;
	}

	public SyncPlaylistResp(int ret, String errrorMsg, int totalPage, ArrayList<ResourceInfoPage> pages, MediaPlayerStatus status)
	{
		this.ret = ret;
		this.errrorMsg = errrorMsg;
		this.totalPage = totalPage;
		this.pages = pages;
		this.status = status;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(ret, 0);
		if (errrorMsg != null) 
		{
			os.write(errrorMsg, 1);
		}
		os.write(totalPage, 2);
		if (pages != null) 
		{
			os.write(pages, 3);
		}
		if (status != null) 
		{
			os.write(status, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// ret is read as optional here, so a stream with no tag 0 leaves ret at its prior value,
		// which is 0 after the default constructor.
		ret = is.read(ret, 0, false);
		errrorMsg = is.readString( 1, false);
		totalPage = is.read(totalPage, 2, false);
		pages = (ArrayList<ResourceInfoPage>)is.read(cachePages, 3, false);
		status = (MediaPlayerStatus)is.read(cacheStatus, 4, false);
	}

	public int ret;
	public String errrorMsg;
	public int totalPage;
	public ArrayList<ResourceInfoPage> pages;
	public MediaPlayerStatus status;
}
