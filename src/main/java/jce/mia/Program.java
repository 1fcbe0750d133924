/*
 * Carries one playable program's metadata over the JCE tagged binary format. writeTo emits each
 * field under a fixed numeric tag, and readFrom reads the same tags back into the fields. Tags 0
 * to 9 are read as required, and the writer always emits them. Tags 10 to 22 are optional, and the
 * writer skips the strings and the map among them when they are null. The static map is shared by
 * every instance and is used only as a type sample when decoding tag 22.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class Program extends JceStruct
{
	/**
	 * Shared sample map holding one String-to-String entry; readFrom passes it to the stream only
	 * so that tag 22 is decoded as a map of strings.
	 */
	static Map<String, String> ttsValsCache;

	static
	{
		ttsValsCache = new HashMap<String, String>();
		ttsValsCache.put("", "");
	}

	public Program()
	{
	}

	public Program(String programId, String programTitle, String anchor,
			String programImageUrl, String anchorImageUrl, String playUrl,
			String albumName, int section, int duration, String publishTime,
			String provider, boolean isFav, boolean isAlbum,
			boolean isSerilized, String albumId, String author,
			String totalSections, String updateSections, int elapse,
			boolean finish, String mediaId, long expiredTimeSecond,
			Map<String, String> ttsVals)
	{
		this.programId = programId;
		this.programTitle = programTitle;
		this.anchor = anchor;
		this.programImageUrl = programImageUrl;
		this.anchorImageUrl = anchorImageUrl;
		this.playUrl = playUrl;
		this.albumName = albumName;
		this.section = section;
		this.duration = duration;
		this.publishTime = publishTime;
		this.provider = provider;
		this.isFav = isFav;
		this.isAlbum = isAlbum;
		this.isSerilized = isSerilized;
		this.albumId = albumId;
		this.author = author;
		this.totalSections = totalSections;
		this.updateSections = updateSections;
		this.elapse = elapse;
		this.finish = finish;
		this.mediaId = mediaId;
		this.expiredTimeSecond = expiredTimeSecond;
		this.ttsVals = ttsVals;
	}

	/**
	 * Tags must match readFrom one for one. Fields that readFrom requires (tags 0 to 9) are
	 * written without null checks. Optional object fields are written only when non-null, so a
	 * null albumId just omits tag 14.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.programId, 0);
		_os.write(this.programTitle, 1);
		_os.write(this.anchor, 2);
		_os.write(this.programImageUrl, 3);
		_os.write(this.anchorImageUrl, 4);
		_os.write(this.playUrl, 5);
		_os.write(this.albumName, 6);
		_os.write(this.section, 7);
		_os.write(this.duration, 8);
		_os.write(this.publishTime, 9);
		if (null != this.provider)
		{
			_os.write(this.provider, 10);
		}
		_os.write(this.isFav, 11);
		_os.write(this.isAlbum, 12);
		_os.write(this.isSerilized, 13);
		if (null != this.albumId)
		{
			_os.write(this.albumId, 14);
		}
		if (null != this.author)
		{
			_os.write(this.author, 15);
		}
		if (null != this.totalSections)
		{
			_os.write(this.totalSections, 16);
		}
		if (null != this.updateSections)
		{
			_os.write(this.updateSections, 17);
		}
		_os.write(this.elapse, 18);
		_os.write(this.finish, 19);
		if (null != this.mediaId)
		{
			_os.write(this.mediaId, 20);
		}
		_os.write(this.expiredTimeSecond, 21);
		if (null != this.ttsVals)
		{
			_os.write(this.ttsVals, 22);
		}
	}

	/**
	 * A true flag makes the stream fail on a missing tag. Primitive reads pass in the current
	 * field value, which comes back when an optional tag is absent, so on a fresh object a missing
	 * tag 12 leaves isAlbum true.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.programId = _is.readString(0, true);
		this.programTitle = _is.readString(1, true);
		this.anchor = _is.readString(2, true);
		this.programImageUrl = _is.readString(3, true);
		this.anchorImageUrl = _is.readString(4, true);
		this.playUrl = _is.readString(5, true);
		this.albumName = _is.readString(6, true);
		this.section = _is.read(this.section, 7, true);
		this.duration = _is.read(this.duration, 8, true);
		this.publishTime = _is.readString(9, true);
		this.provider = _is.readString(10, false);
		this.isFav = _is.read(this.isFav, 11, false);
		this.isAlbum = _is.read(this.isAlbum, 12, false);
		this.isSerilized = _is.read(this.isSerilized, 13, false);
		this.albumId = _is.readString(14, false);
		this.author = _is.readString(15, false);
		this.totalSections = _is.readString(16, false);
		this.updateSections = _is.readString(17, false);
		this.elapse = _is.read(this.elapse, 18, false);
		this.finish = _is.read(this.finish, 19, false);
		this.mediaId = _is.readString(20, false);
		this.expiredTimeSecond = _is.read(this.expiredTimeSecond, 21, false);
		this.ttsVals = ((Map) _is.read(ttsValsCache, 22, false));
	}

	public String programId = "";

	public String programTitle = "";

	public String anchor = "";

	public String programImageUrl = "";

	public String anchorImageUrl = "";

	public String playUrl = "";

	public String albumName = "";

	public int section = 0;

	public int duration = 0;

	public String publishTime = "";

	/**
	 * Non-null by default, so tag 10 is written unless a caller sets provider to null.
	 */
	public String provider = "FM";

	public boolean isFav = false;

	public boolean isAlbum = true;

	public boolean isSerilized = true;

	public String albumId = "";

	public String author = "";

	public String totalSections = "";

	public String updateSections = "";

	public int elapse = 0;

	public boolean finish = false;

	public String mediaId = "";

	public long expiredTimeSecond = 0L;

	/**
	 * Null by default, so tag 22 is omitted from output until a map is assigned.
	 */
	public Map<String, String> ttsVals = null;
}
