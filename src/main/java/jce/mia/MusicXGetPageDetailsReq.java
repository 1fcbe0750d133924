/*
 * Paged request for a playlist's contents, identified by id and name, with page index, page size
 * and sort order as JCE tags 2 to 4.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetPageDetailsReq extends JceStruct {

	public MusicXGetPageDetailsReq() {
	}

	public MusicXGetPageDetailsReq(String id, String name, int pageIndex,
			int pageSize, int order) {
		this.id = id;
		this.name = name;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.order = order;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		_os.write(this.name, 1);
		_os.write(this.pageIndex, 2);
		_os.write(this.pageSize, 3);
		_os.write(this.order, 4);
	}

	/**
	 * id and name are required, while the three paging ints are optional and fall back to the
	 * field's current value, so a fresh instance missing tag 3 keeps a page size of 20.
	 */
	public void readFrom(JceInputStream _is) {
		this.id = _is.readString(0, true);
		this.name = _is.readString(1, true);
		this.pageIndex = _is.read(this.pageIndex, 2, false);
		this.pageSize = _is.read(this.pageSize, 3, false);
		this.order = _is.read(this.order, 4, false);
	}

	/**
	 * 歌单id
	 */
	public String id = "";

	/**
	 * 歌单名称
	 */
	public String name = "";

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
