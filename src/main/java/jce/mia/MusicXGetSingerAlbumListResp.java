/*
 * A page of AlbumBrief entries with the total count and a has-more flag, after the usual result
 * code and error text. writeTo always emits tags 0, 3 and 4 and skips a null error text or album
 * list.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MusicXGetSingerAlbumListResp extends JceStruct {

	/**
	 * Decoding template for tag 2; its one AlbumBrief placeholder gives the element type.
	 */
	static ArrayList<AlbumBrief> cache_albums = new ArrayList<AlbumBrief>();

	static {
		AlbumBrief tmp = new AlbumBrief();
		cache_albums.add(tmp);
	}

	public MusicXGetSingerAlbumListResp() {
	}

	public MusicXGetSingerAlbumListResp(int ret, String errorMsg,
			ArrayList<AlbumBrief> albums, int total, boolean hasMore) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.albums = albums;
		this.total = total;
		this.hasMore = hasMore;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.albums) {
			_os.write(this.albums, 2);
		}
		_os.write(this.total, 3);
		_os.write(this.hasMore, 4);
	}

	/**
	 * hasMore defaults to true, so when tag 4 is absent on a new instance the reader reports
	 * another page.
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.albums = (ArrayList<AlbumBrief>) _is.read(cache_albums,
				2, false);
		this.total = _is.read(this.total, 3, false);
		this.hasMore = _is.read(this.hasMore, 4, false);
	}

	/**
	 * 错误码
	 */
	public int ret = 0;

	/**
	 * 错误描述
	 */
	public String errorMsg = "";

	/**
	 * 专辑列表
	 */
	public ArrayList<AlbumBrief> albums = null;

	/**
	 * 总数
	 */
	public int total = 0;

	/**
	 * 是否有下一页
	 */
	public boolean hasMore = true;
}
