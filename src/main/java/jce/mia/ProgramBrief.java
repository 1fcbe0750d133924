/*
 * Holds a short summary of one program, the element type of ProgramUrlList, and converts it to and
 * from the JCE tagged format under tags 0 to 7. Every tag is optional on reading, and every string
 * is written only when non-null, so any subset of the strings may be sent; only duration, tag 5,
 * is always written.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProgramBrief extends JceStruct
{
	public ProgramBrief()
	{
	}

	public ProgramBrief(String albumId, String programId, String programTitle,
			String programImageUrl, String playUrl, long duration,
			String anchor, String albumName)
	{
		this.albumId = albumId;
		this.programId = programId;
		this.programTitle = programTitle;
		this.programImageUrl = programImageUrl;
		this.playUrl = playUrl;
		this.duration = duration;
		this.anchor = anchor;
		this.albumName = albumName;
	}

	/**
	 * The null checks pair with the false flags in readFrom, so an omitted string tag is accepted
	 * by the reader.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if (null != this.albumId)
		{
			_os.write(this.albumId, 0);
		}
		if (null != this.programId)
		{
			_os.write(this.programId, 1);
		}
		if (null != this.programTitle)
		{
			_os.write(this.programTitle, 2);
		}
		if (null != this.programImageUrl)
		{
			_os.write(this.programImageUrl, 3);
		}
		if (null != this.playUrl)
		{
			_os.write(this.playUrl, 4);
		}
		_os.write(this.duration, 5);
		if (null != this.anchor)
		{
			_os.write(this.anchor, 6);
		}
		if (null != this.albumName)
		{
			_os.write(this.albumName, 7);
		}
	}

	/**
	 * duration is a long here, unlike the int duration in Program; when tag 5 is absent the
	 * current value comes back, so a fresh object keeps 0.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.albumId = _is.readString(0, false);
		this.programId = _is.readString(1, false);
		this.programTitle = _is.readString(2, false);
		this.programImageUrl = _is.readString(3, false);
		this.playUrl = _is.readString(4, false);
		this.duration = _is.read(this.duration, 5, false);
		this.anchor = _is.readString(6, false);
		this.albumName = _is.readString(7, false);
	}

	public String albumId = "";

	public String programId = "";

	public String programTitle = "";

	public String programImageUrl = "";

	public String playUrl = "";

	public long duration = 0L;

	public String anchor = "";

	public String albumName = "";
}
