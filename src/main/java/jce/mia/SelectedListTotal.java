/*
 * Holds the count of songs of one media type in the request list and encodes it as JCE tags 0 to
 * 2, leaving out mediaName when it is null; all three tags are optional when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 返回点歌列表中各类型歌的总数
 */
public final class SelectedListTotal extends JceStruct
{
	public int mediaType = 0;

	public String mediaName = "";

	public int total = 0;

	public SelectedListTotal()
	{
	}

	public SelectedListTotal(int mediaType, String mediaName, int total)
	{
		this.mediaType = mediaType;
		this.mediaName = mediaName;
		this.total = total;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(mediaType, 0);
		if (null != mediaName) 
		{
			_os.write(mediaName, 1);
		}
		_os.write(total, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.mediaType = _is.read(this.mediaType, 0, false);
		this.mediaName = _is.readString(1, false);
		this.total = _is.read(this.total, 2, false);
	}
}
