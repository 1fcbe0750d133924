/*
 * Request naming one audio resource id for a lyrics lookup, sent under JCE tag 0; writeTo always
 * emits it and readFrom reads that tag as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXGetLyricsReq extends JceStruct {

	public MusicXGetLyricsReq() {
	}

	public MusicXGetLyricsReq(String resourceId) {
		this.resourceId = resourceId;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.resourceId, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.resourceId = _is.readString(0, true);
	}

	/**
	 * 音频文件id
	 */
	public String resourceId = "";
}
