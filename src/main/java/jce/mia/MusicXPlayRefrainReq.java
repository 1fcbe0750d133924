/*
 * Request for the refrain section of one audio resource, identified by its id under JCE tag 0,
 * always written and read as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXPlayRefrainReq extends JceStruct {

	public MusicXPlayRefrainReq() {
	}

	public MusicXPlayRefrainReq(String resourceId) {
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
