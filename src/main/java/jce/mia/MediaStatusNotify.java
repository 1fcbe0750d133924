/*
 * Wraps one MediaStatus under tag 0, written unconditionally and required on read. statusTemplate
 * is the prototype that tells the stream which struct type to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaStatusNotify extends JceStruct {
	public MediaStatus status = null;

	public MediaStatusNotify() {
	}

	public MediaStatusNotify(MediaStatus status) {
		this.status = status;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.status, 0);
	}

	static MediaStatus statusTemplate = new MediaStatus();

	public void readFrom(JceInputStream _is) {
		this.status = (MediaStatus) _is.read(statusTemplate, 0, true);
	}
}
