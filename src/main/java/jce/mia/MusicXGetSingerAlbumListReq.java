/*
 * Paged request for one singer's albums: artist id under tag 0 and page index, page size and order
 * under tags 1 to 3.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetSingerAlbumListReq extends JceStruct {

	public MusicXGetSingerAlbumListReq() {
	}

	public MusicXGetSingerAlbumListReq(String artistId, int pageIndex,
			int pageSize, int order) {
		this.artistId = artistId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.order = order;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.artistId, 0);
		_os.write(this.pageIndex, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.order, 3);
	}

	/**
	 * Only artistId is required; a missing paging tag leaves that field as it was, for example
	 * pageSize stays 20 on a new instance.
	 */
	public void readFrom(JceInputStream _is) {
		this.artistId = _is.readString(0, true);
		this.pageIndex = _is.read(this.pageIndex, 1, false);
		this.pageSize = _is.read(this.pageSize, 2, false);
		this.order = _is.read(this.order, 3, false);
	}

	/**
	 * 歌手id
	 */
	public String artistId = "";

	/**
	 * 分页索引
	 */
	public int pageIndex = 0;

	/**
	 * 页大小
	 */
	public int pageSize = 20;

	/**
	 * 排序
	 */
	public int order = 0;
}
