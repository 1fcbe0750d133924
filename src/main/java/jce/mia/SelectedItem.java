/*
 * Describes one entry of a song-request selection list as a JCE struct with 37 tagged fields,
 * numbered 0 to 36, and converts it to and from the JCE binary format. writeTo emits each field
 * under its tag in ascending order, and readFrom pulls the fields back in that same order, so the
 * tag numbers in the two methods must stay paired. Tags 0 to 5 are mandatory on read and the rest
 * are optional. Nested OpProgram entries are decoded with the help of a static prototype list
 * built once when the class loads.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 点歌 选歌列表Item
 */
public final class SelectedItem extends JceStruct
{
	/**
	 * Prototype list holding a single blank OpProgram; readFrom hands it to the decoder for tag 12
	 * so the stream knows what element type to build.
	 */
	static ArrayList<OpProgram> programListCache;
	static int domainCache;
	static int resTypeCache;
	static int mediaTypeCache;
	static int programTypeCache;
	static {
		programListCache = new ArrayList<OpProgram>();
		OpProgram tmpVal0 = new OpProgram();
		programListCache.add(tmpVal0);
		domainCache = 0;
		resTypeCache = 0;
		mediaTypeCache = 0;
		programTypeCache = 0;
	}

	public int iProviderId = 0;

	public String sTypeName = "";

	public String sResourceId = "";

	public String sName = "";

	public String sAuthor = "";

	public String sAnchor = "";

	public long update_time = 0L;

	public int iOrder = 0;

	public String sAlbumId = "";

	public String sUrl = "";

	public String sParams = "";

	public int iSerialStatus = 0;

	/**
	 * Unlike the string fields this starts as null, and writeTo leaves tag 12 out entirely while
	 * it stays null.
	 */
	public ArrayList<OpProgram> vProgramList = null;

	public boolean isAlbum = false;

	public String coverImageUrl = "";

	public int uPlayTime = 0;

	public String publishTime = "";

	public String provider = "";

	public String authorImageUrl = "";

	public int section = 0;

	public String lyricist = "";

	public String composer = "";

	public String lable = "";

	public int expire = 0;

	public int domain = 0;

	public String albumName = "";

	public String lyric = "";

	/**
	 * Defaults to true, so an object decoded from a stream without tag 27 reports itself as a
	 * series.
	 */
	public boolean isSeries = true;

	public int resType = 0;

	public String brief = "";

	public int mediaType = 0;

	public String programList = "";

	public int programType = 0;

	public String rawName = "";

	public int selectedOrder = 0;

	public boolean isFragment = false;

	public String fragmentFlagList = "";

	public SelectedItem()
	{
	}

	/**
	 * Assigns every argument straight to its field, so the list and strings are shared with the
	 * caller rather than copied; nulls in the optional string or list fields later make writeTo
	 * skip those tags.
	 */
	public SelectedItem(int iProviderId, String sTypeName, String sResourceId, String sName, String sAuthor, String sAnchor, long update_time, int iOrder, String sAlbumId, String sUrl, String sParams, int iSerialStatus, ArrayList<OpProgram> vProgramList, boolean isAlbum, String coverImageUrl, int uPlayTime, String publishTime, String provider, String authorImageUrl, int section, String lyricist, String composer, String lable, int expire, int domain, String albumName, String lyric, boolean isSeries, int resType, String brief, int mediaType, String programList, int programType, String rawName, int selectedOrder, boolean isFragment, String fragmentFlagList)
	{
		this.iProviderId = iProviderId;
		this.sTypeName = sTypeName;
		this.sResourceId = sResourceId;
		this.sName = sName;
		this.sAuthor = sAuthor;
		this.sAnchor = sAnchor;
		this.update_time = update_time;
		this.iOrder = iOrder;
		this.sAlbumId = sAlbumId;
		this.sUrl = sUrl;
		this.sParams = sParams;
		this.iSerialStatus = iSerialStatus;
		this.vProgramList = vProgramList;
		this.isAlbum = isAlbum;
		this.coverImageUrl = coverImageUrl;
		this.uPlayTime = uPlayTime;
		this.publishTime = publishTime;
		this.provider = provider;
		this.authorImageUrl = authorImageUrl;
		this.section = section;
		this.lyricist = lyricist;
		this.composer = composer;
		this.lable = lable;
		this.expire = expire;
		this.domain = domain;
		this.albumName = albumName;
		this.lyric = lyric;
		this.isSeries = isSeries;
		this.resType = resType;
		this.brief = brief;
		this.mediaType = mediaType;
		this.programList = programList;
		this.programType = programType;
		this.rawName = rawName;
		this.selectedOrder = selectedOrder;
		this.isFragment = isFragment;
		this.fragmentFlagList = fragmentFlagList;
	}

	/**
	 * Writes fields in ascending tag order from 0 to 36; primitives are always written, while
	 * optional strings and the list are written only when non-null. Tags 0 to 5 are written
	 * without a null check because readFrom demands them.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(iProviderId, 0);
		_os.write(sTypeName, 1);
		_os.write(sResourceId, 2);
		_os.write(sName, 3);
		_os.write(sAuthor, 4);
		_os.write(sAnchor, 5);
		_os.write(update_time, 6);
		_os.write(iOrder, 7);
		// From tag 8 on, a null field is simply omitted, and on read the absent tag counts as
		// missing optional data rather than an error.
		if (null != sAlbumId) 
		{
			_os.write(sAlbumId, 8);
		}
		if (null != sUrl) 
		{
			_os.write(sUrl, 9);
		}
		if (null != sParams) 
		{
			_os.write(sParams, 10);
		}
		_os.write(iSerialStatus, 11);
		if (null != vProgramList) 
		{
			_os.write(vProgramList, 12);
		}
		_os.write(isAlbum, 13);
		if (null != coverImageUrl) 
		{
			_os.write(coverImageUrl, 14);
		}
		_os.write(uPlayTime, 15);
		if (null != publishTime) 
		{
			_os.write(publishTime, 16);
		}
		if (null != provider) 
		{
			_os.write(provider, 17);
		}
		if (null != authorImageUrl) 
		{
			_os.write(authorImageUrl, 18);
		}
		_os.write(section, 19);
		if (null != lyricist) 
		{
			_os.write(lyricist, 20);
		}
		if (null != composer) 
		{
			_os.write(composer, 21);
		}
		if (null != lable) 
		{
			_os.write(lable, 22);
		}
		_os.write(expire, 23);
		_os.write(domain, 24);
		if (null != albumName) 
		{
			_os.write(albumName, 25);
		}
		if (null != lyric) 
		{
			_os.write(lyric, 26);
		}
		_os.write(isSeries, 27);
		_os.write(resType, 28);
		if (null != brief) 
		{
			_os.write(brief, 29);
		}
		_os.write(mediaType, 30);
		if (null != programList) 
		{
			_os.write(programList, 31);
		}
		_os.write(programType, 32);
		if (null != rawName) 
		{
			_os.write(rawName, 33);
		}
		_os.write(selectedOrder, 34);
		_os.write(isFragment, 35);
		if (null != fragmentFlagList) 
		{
			_os.write(fragmentFlagList, 36);
		}
	}

	/**
	 * Reads tags in the same ascending order writeTo uses. Primitive reads pass the current field
	 * value as the default, so an absent optional tag leaves that value unchanged; for example, a
	 * fresh object read from a stream missing tag 27 keeps isSeries true.
	 */
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 to 5 are read with required set to true, so a stream lacking any of them makes
		// the decoder throw instead of falling back to defaults.
		this.iProviderId = _is.read(this.iProviderId, 0, true);
		this.sTypeName = _is.readString(1, true);
		this.sResourceId = _is.readString(2, true);
		this.sName = _is.readString(3, true);
		this.sAuthor = _is.readString(4, true);
		this.sAnchor = _is.readString(5, true);
		this.update_time = _is.read(this.update_time, 6, false);
		this.iOrder = _is.read(this.iOrder, 7, false);
		this.sAlbumId = _is.readString(8, false);
		this.sUrl = _is.readString(9, false);
		this.sParams = _is.readString(10, false);
		this.iSerialStatus = _is.read(this.iSerialStatus, 11, false);
		// The decoder returns a generic object shaped after programListCache, hence the unchecked
		// cast back to a list of OpProgram.
		this.vProgramList = (ArrayList<OpProgram>) _is.read(programListCache, 12, false);
		this.isAlbum = _is.read(this.isAlbum, 13, false);
		this.coverImageUrl = _is.readString(14, false);
		this.uPlayTime = _is.read(this.uPlayTime, 15, false);
		this.publishTime = _is.readString(16, false);
		this.provider = _is.readString(17, false);
		this.authorImageUrl = _is.readString(18, false);
		this.section = _is.read(this.section, 19, false);
		this.lyricist = _is.readString(20, false);
		this.composer = _is.readString(21, false);
		this.lable = _is.readString(22, false);
		this.expire = _is.read(this.expire, 23, false);
		this.domain = _is.read(this.domain, 24, false);
		this.albumName = _is.readString(25, false);
		this.lyric = _is.readString(26, false);
		this.isSeries = _is.read(this.isSeries, 27, false);
		this.resType = _is.read(this.resType, 28, false);
		this.brief = _is.readString(29, false);
		this.mediaType = _is.read(this.mediaType, 30, false);
		this.programList = _is.readString(31, false);
		this.programType = _is.read(this.programType, 32, false);
		this.rawName = _is.readString(33, false);
		this.selectedOrder = _is.read(this.selectedOrder, 34, false);
		this.isFragment = _is.read(this.isFragment, 35, false);
		this.fragmentFlagList = _is.readString(36, false);
	}
}
