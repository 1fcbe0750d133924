/*
 * Pairs a media type int with an opaque byte payload as a JCE struct. Both tags are written
 * unconditionally and both are required when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaInfo extends JceStruct {
	public int mediaType = 0;
	public byte[] info = null;

	public MediaInfo() {
	}

	public MediaInfo(int mediaType, byte[] info) {
		this.mediaType = mediaType;
		this.info = info;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.mediaType, 0);
		_os.write(this.info, 1);
	}

	/**
	 * A one-byte array used only to make the stream decode tag 1 as a byte array rather than
	 * another type.
	 */
	static byte[] infoTemplate;
	static {
		infoTemplate = new byte[1];
		infoTemplate[0] = 0;
	}

	public void readFrom(JceInputStream _is) {
		this.mediaType = _is.read(this.mediaType, 0, true);
		this.info = _is.read(infoTemplate, 1, true);
	}
}
