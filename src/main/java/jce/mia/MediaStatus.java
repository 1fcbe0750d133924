/*
 * Reports the state of one media item as a JCE struct under tags 0 to 8. mediaId, mediaType,
 * status and volume are mandatory: they are written without checks and required on read, while the
 * later fields are optional. showLyrics is an int here, not a boolean.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaStatus extends JceStruct {
	public String mediaId = "";
	public int mediaType = 0;
	public int status = 0;
	public int volume = 0;
	public long elapse = 0;
	public int showLyrics = 0;
	public int reason = 0;
	public long timeout = 0;
	public String resourceId = "";

	public MediaStatus() {
	}

	public MediaStatus(String mediaId, int mediaType, int status, int volume, long elapse, int showLyrics, int reason, long timeout, String resourceId) {
		this.mediaId = mediaId;
		this.mediaType = mediaType;
		this.status = status;
		this.volume = volume;
		this.elapse = elapse;
		this.showLyrics = showLyrics;
		this.reason = reason;
		this.timeout = timeout;
		this.resourceId = resourceId;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.mediaId, 0);
		_os.write(this.mediaType, 1);
		_os.write(this.status, 2);
		_os.write(this.volume, 3);
		_os.write(this.elapse, 4);
		_os.write(this.showLyrics, 5);
		_os.write(this.reason, 6);
		_os.write(this.timeout, 7);
		if (null != this.resourceId) {
			_os.write(this.resourceId, 8);
		}
	}

	static int statusTemplate = 0;

	/**
	 * A missing tag from 0 to 3 makes the decode fail. For tags 4 to 7 the current values stand in
	 * when a tag is absent, and resourceId takes whatever readString yields for a missing tag 8.
	 */
	public void readFrom(JceInputStream _is) {
		this.mediaId = _is.readString(0, true);
		this.mediaType = _is.read(this.mediaType, 1, true);
		this.status = _is.read(this.status, 2, true);
		this.volume = _is.read(this.volume, 3, true);
		this.elapse = _is.read(this.elapse, 4, false);
		this.showLyrics = _is.read(this.showLyrics, 5, false);
		this.reason = _is.read(this.reason, 6, false);
		this.timeout = _is.read(this.timeout, 7, false);
		this.resourceId = _is.readString(8, false);
	}
}
