/*
 * Carries a notice that the song-request list changed, with the operation code in op, and maps it
 * onto JCE tags 0 to 5. Every field is optional on read, and writeTo drops resId or albumId when
 * null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 点歌列表变化的通知
 */
public final class SelectedListChangeNotify extends JceStruct
{
	public int listType = 0;

	public int mediaType = 0;

	/**
	 * 0:add;1:delete;2:clear
	 */
	public int op = 0;

	public String resId = "";

	public String albumId = "";

	public boolean saveAsAlbum = false;

	public SelectedListChangeNotify()
	{
	}

	public SelectedListChangeNotify(int listType, int mediaType, int op, String resId, String albumId, boolean saveAsAlbum)
	{
		this.listType = listType;
		this.mediaType = mediaType;
		this.op = op;
		this.resId = resId;
		this.albumId = albumId;
		this.saveAsAlbum = saveAsAlbum;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(listType, 0);
		_os.write(mediaType, 1);
		_os.write(op, 2);
		if (null != resId) 
		{
			_os.write(resId, 3);
		}
		if (null != albumId) 
		{
			_os.write(albumId, 4);
		}
		_os.write(saveAsAlbum, 5);
	}

	/**
	 * Each primitive read falls back to the field's current value when its tag is absent, so a
	 * notice with no tag 2 keeps op at 0, which the op comment lists as add.
	 */
	public void readFrom(JceInputStream _is)
	{
		this.listType = _is.read(this.listType, 0, false);
		this.mediaType = _is.read(this.mediaType, 1, false);
		this.op = _is.read(this.op, 2, false);
		this.resId = _is.readString(3, false);
		this.albumId = _is.readString(4, false);
		this.saveAsAlbum = _is.read(this.saveAsAlbum, 5, false);
	}
}
