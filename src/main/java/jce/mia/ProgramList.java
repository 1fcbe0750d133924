/*
 * Wraps an ordered list of Program records together with a current index and mode values for JCE
 * transport. The static lists are one-element type samples: one Program tells the reader how to
 * decode the elements of tag 0, and one String does the same for tag 4.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ProgramList extends JceStruct
{
	static ArrayList<Program> listCache;
	static ArrayList<String> albumIdsCache;

	static
	{
		listCache = new ArrayList<Program>();
		Program program = new Program();
		listCache.add(program);

		albumIdsCache = new ArrayList<String>();
		albumIdsCache.add("");
	}

	public ProgramList()
	{
	}

	public ProgramList(ArrayList<Program> list, int currentIdx, int playMode,
			int searchMode, ArrayList<String> albumIds, int mediaType)
	{
		this.list = list;
		this.currentIdx = currentIdx;
		this.playMode = playMode;
		this.searchMode = searchMode;
		this.albumIds = albumIds;
		this.mediaType = mediaType;
	}

	/**
	 * list and currentIdx are written without null checks because readFrom requires tags 0 and 1;
	 * albumIds, optional on reading, is written only when non-null.
	 */
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.list, 0);
		_os.write(this.currentIdx, 1);
		_os.write(this.playMode, 2);
		_os.write(this.searchMode, 3);
		if (null != this.albumIds)
		{
			_os.write(this.albumIds, 4);
		}
		_os.write(this.mediaType, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		this.list = ((ArrayList) _is.read(listCache, 0, true));
		this.currentIdx = _is.read(this.currentIdx, 1, true);
		this.playMode = _is.read(this.playMode, 2, false);
		this.searchMode = _is.read(this.searchMode, 3, false);
		this.albumIds = ((ArrayList) _is.read(albumIdsCache, 4, false));
		this.mediaType = _is.read(this.mediaType, 5, false);
	}

	public ArrayList<Program> list = null;

	public int currentIdx = 0;

	/**
	 * playMode and searchMode default to -1 and keep that value after reading a fresh object when
	 * tags 2 and 3 are absent.
	 */
	public int playMode = -1;

	public int searchMode = -1;

	public ArrayList<String> albumIds = null;

	public int mediaType = 0;
}
