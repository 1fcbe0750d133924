/*
 * Pairs a media type int with an opaque byte list as a JCE struct. Both tags are written
 * unconditionally and both are required when read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaList extends JceStruct {
	public int mediaType = 0;
	public byte[] list = null;

	public MediaList() {
	}

	public MediaList(int mediaType, byte[] list) {
		this.mediaType = mediaType;
		this.list = list;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.mediaType, 0);
		_os.write(this.list, 1);
	}

	/**
	 * A one-byte array used only to make the stream decode tag 1 as a byte array rather than
	 * another type.
	 */
	static byte[] listTemplate;
	static {
		listTemplate = new byte[1];
		listTemplate[0] = 0;
	}

	public void readFrom(JceInputStream _is) {
		this.mediaType = _is.read(this.mediaType, 0, true);
		this.list = _is.read(listTemplate, 1, true);
	}
}
