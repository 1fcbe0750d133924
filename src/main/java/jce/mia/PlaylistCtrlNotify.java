/*
 * Carries a control command as a JCE struct, with command code, page number, resource id, playlist
 * version, series and command source at tags 0 to 5 in that order. writeTo skips resId when it is
 * null. readFrom treats every tag as optional and keeps current numeric values for missing tags.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistCtrlNotify extends JceStruct
{

	public int cmd = 0;
	public int pageNo = 0;
	public String resId = "";
	public long playlistVersion = 0L;
	public int series = 0;
	public int cmdSource = 0;

	public PlaylistCtrlNotify()
	{
	}

	public PlaylistCtrlNotify(int cmd, int pageNo, String resId, long playlistVersion, int series, int cmdSource)
	{
		this.cmd = cmd;
		this.pageNo = pageNo;
		this.resId = resId;
		this.playlistVersion = playlistVersion;
		this.series = series;
		this.cmdSource = cmdSource;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.cmd, 0);
		_os.write(this.pageNo, 1);
		if (null != this.resId) {
			_os.write(this.resId, 2);
		}
		_os.write(this.playlistVersion, 3);
		_os.write(this.series, 4);
		_os.write(this.cmdSource, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		this.cmd = _is.read(this.cmd, 0, false);
		this.pageNo = _is.read(this.pageNo, 1, false);
		// readString has no fallback argument, so the initial resId value is not what remains when
		// tag 2 is absent.
		this.resId = _is.readString(2, false);
		this.playlistVersion = _is.read(this.playlistVersion, 3, false);
		this.series = _is.read(this.series, 4, false);
		this.cmdSource = _is.read(this.cmdSource, 5, false);
	}
}
