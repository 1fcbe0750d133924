/*
 * Request struct for lyrics, carrying a media id string under tag 0 that writeTo always encodes
 * and readFrom requires; it is the only request here with a required field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetLyricsReq extends JceStruct{

	public String mediaId = "";

	public GetLyricsReq() {
	}

	public GetLyricsReq(String mediaId) {
		this.mediaId = mediaId;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(mediaId, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.mediaId = is.readString(0, true);
	}

}
