/*
 * Notification struct with two ints: listTag under tag 0, which is required when read, and
 * mediaType under tag 1, which is optional and keeps its current value when absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 动作列表变化通知
*/
public final class MediaActionListChangeNotify extends JceStruct {
	public int listTag = 0;
	public int mediaType = 0;

	public MediaActionListChangeNotify() {
	}

	public MediaActionListChangeNotify(int listTag, int mediaType) {
		this.listTag = listTag;
		this.mediaType = mediaType;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.listTag, 0);
		_os.write(this.mediaType, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.listTag = _is.read(this.listTag, 0, true);
		this.mediaType = _is.read(this.mediaType, 1, false);
	}
}
