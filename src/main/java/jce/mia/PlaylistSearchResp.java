/*
 * Carries a search result as a JCE struct: result code, error message, merge mode, a whole
 * Playlist and a ResourceResult at tags 0 to 4. The string and both nested structs are written
 * only when non-null. readFrom decodes the nested structs against static templates and treats
 * every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PlaylistSearchResp extends JceStruct
{
	/**
	 * Building cache_playlist at class load also initializes the Playlist class and its own
	 * collection templates; the instance serves only as the reader's template for tag 3.
	 */
	static Playlist cache_playlist;
	static ResourceResult cache_resResult;

	public int ret = 0;
	public String errorMsg = "";
	public int mergeMode = 0;
	public Playlist playlist = null;
	public ResourceResult resResult = null;

	public PlaylistSearchResp()
	{
	}

	public PlaylistSearchResp(int ret, String errorMsg, int mergeMode, Playlist playlist, ResourceResult resResult)
	{
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.mergeMode = mergeMode;
		this.playlist = playlist;
		this.resResult = resResult;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		_os.write(this.mergeMode, 2);
		if (null != this.playlist) {
			_os.write(this.playlist, 3);
		}
		if (null != this.resResult) {
			_os.write(this.resResult, 4);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.ret = _is.read(this.ret, 0, false);
		this.errorMsg = _is.readString(1, false);
		this.mergeMode = _is.read(this.mergeMode, 2, false);
		this.playlist = (Playlist )_is.read(cache_playlist, 3, false);
		this.resResult = (ResourceResult )_is.read(cache_resResult, 4, false);
	}

	static {
		cache_playlist = new Playlist();
		cache_resResult = new ResourceResult();
	}
}
