/*
 * Request carrying one playlist id as JCE tag 0, written on every writeTo and read back as a
 * required field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetMusicListReq extends JceStruct {

	public MusicXGetMusicListReq() {
	}

	public MusicXGetMusicListReq(String id) {
		this.id = id;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.id = _is.readString(0, true);
	}

	/**
	 * 歌单id
	 */
	public String id = "";
}
