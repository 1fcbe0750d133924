/*
 * Request naming one singer by artist id under JCE tag 0, which writeTo always emits and readFrom
 * reads as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetSingerInfoReq extends JceStruct {

	public MusicXGetSingerInfoReq() {
	}

	public MusicXGetSingerInfoReq(String artistId) {
		this.artistId = artistId;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.artistId, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.artistId = _is.readString(0, true);
	}

	/**
	 * 歌手id
	 */
	public String artistId = "";
}
