/*
 * Response struct with a status code, an error message and a MediaList, at JCE tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMediaPlaylistResp extends JceStruct {

	/**
	 * Prototype MediaList that tells the reader the struct type for tag 2.
	 */
	static MediaList cache_mediaList;

	static {
		cache_mediaList = new MediaList();
	}

	public GetMediaPlaylistResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.mediaList = null;
	}

	public GetMediaPlaylistResp(int ret, String errorMsg, MediaList mediaList) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.mediaList = mediaList;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// A null errorMsg or mediaList is skipped, leaving that tag absent.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.mediaList) {
			os.write(this.mediaList, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Tag 0 is required, so a stream without ret fails to decode.
		this.ret = is.read(this.ret, 0, true);

		this.errorMsg = is.readString(1, false);

		this.mediaList = (MediaList) is.read(cache_mediaList, 2, false);

	}

	public int ret;

	public String errorMsg;

	public MediaList mediaList;

}
