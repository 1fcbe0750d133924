/*
 * Response struct with a status code, an error message and an Album, at JCE tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmAlbumByIdResp extends JceStruct {

	/**
	 * Prototype Album that tells the reader the struct type for tag 2.
	 */
	static Album cache_album;

	static {
		cache_album = new Album();
	}

	public GetNetfmAlbumByIdResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.album = null;
	}

	public GetNetfmAlbumByIdResp(int ret, String errorMsg, Album album) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.album = album;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Null fields are skipped, leaving their tags absent.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.album) {
			os.write(this.album, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// ret is optional here, so a stream without tag 0 still decodes and keeps the current
		// value.
		this.ret = is.read(this.ret, 0, false);

		this.errorMsg = is.readString(1, false);

		this.album = (Album) is.read(cache_album, 2, false);

	}

	public int ret;

	public String errorMsg;

	public Album album;

}
