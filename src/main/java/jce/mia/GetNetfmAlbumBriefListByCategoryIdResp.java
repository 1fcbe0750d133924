/*
 * Response struct with a status code, an error message and a list of AlbumBrief, at JCE tags 0, 1
 * and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNetfmAlbumBriefListByCategoryIdResp extends JceStruct {

	/**
	 * Prototype list holding one AlbumBrief, so the reader knows the element type for tag 2.
	 */
	static ArrayList<AlbumBrief> cache_list;

	static {
		cache_list = new ArrayList<AlbumBrief>();
		AlbumBrief brief = new AlbumBrief();
		cache_list.add(brief);

	}

	public GetNetfmAlbumBriefListByCategoryIdResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.list = null;
	}

	public GetNetfmAlbumBriefListByCategoryIdResp(int ret, String errorMsg,
			ArrayList<AlbumBrief> list) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.list = list;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Null errorMsg or list is skipped, so that tag is absent.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.list) {
			os.write(this.list, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Every tag is optional here, ret included; a missing ret keeps its current value.
		this.ret = is.read(this.ret, 0, false);
		this.errorMsg = is.readString(1, false);
		this.list = (ArrayList<AlbumBrief>) is.read(cache_list, 2, false);

	}

	public int ret;

	public String errorMsg;

	public ArrayList<AlbumBrief> list;

}
