/*
 * Notification struct carrying a single media type int under tag 0, which readFrom requires, so an
 * input without tag 0 fails to decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 资源列表变化通知
*/
public final class MediaListChangeNotify extends JceStruct {
	public int mediaType = 0;

	public MediaListChangeNotify() {
	}

	public MediaListChangeNotify(int mediaType) {
		this.mediaType = mediaType;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.mediaType, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.mediaType = _is.read(this.mediaType, 0, true);
	}
}
