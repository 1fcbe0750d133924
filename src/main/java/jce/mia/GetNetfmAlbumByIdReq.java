/*
 * Request struct that carries one string, albumId, at JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmAlbumByIdReq extends JceStruct {

	public GetNetfmAlbumByIdReq() {
		this.albumId = "";
	}

	public GetNetfmAlbumByIdReq(String albumId) {
		this.albumId = albumId;
	}

	public void writeTo(JceOutputStream os) {
		// A null albumId is not written, so the message is then empty.
		if (null != this.albumId) {
			os.write(this.albumId, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.albumId = is.readString(0, false);

	}

	public String albumId;

}
