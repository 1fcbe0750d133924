/*
 * Describes one media command as a JCE struct, with op under tag 0 and media type, media id and
 * volume under tags 1 to 3. Only op is required when reading, and mediaId is omitted on write when
 * it is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 媒体操作
*/
public final class MediaOperation extends JceStruct {
	public int op = 0;
	public int mediaType = 0;
	public String mediaId = "";
	public int volume = 0;

	public MediaOperation() {
	}

	public MediaOperation(int op, int mediaType, String mediaId, int volume) {
		this.op = op;
		this.mediaType = mediaType;
		this.mediaId = mediaId;
		this.volume = volume;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.op, 0);
		_os.write(this.mediaType, 1);
		if (null != this.mediaId) {
			_os.write(this.mediaId, 2);
		}
		_os.write(this.volume, 3);
	}

	static int opTemplate = 0;

	/**
	 * Optional int reads pass the current field as the default, so a missing mediaType or volume
	 * keeps its previous value.
	 */
	public void readFrom(JceInputStream _is) {
		this.op = _is.read(this.op, 0, true);
		this.mediaType = _is.read(this.mediaType, 1, false);
		this.mediaId = _is.readString(2, false);
		this.volume = _is.read(this.volume, 3, false);
	}
}
