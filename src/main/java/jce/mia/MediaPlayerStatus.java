/*
 * Snapshot of a media player's state as a JCE struct: the current resource, media type, playlist
 * version, elapsed time, play mode, volume and paging fields, plus an optional nested
 * PlayerActions. Its tags run from 1 to 18, and tag 0 is not used. Every field is optional when
 * read, and only resId and actions are ever left out on write, when they are null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MediaPlayerStatus extends JceStruct {
	public int pageNo = 0;
	public String resId = "";
	public int mediaType = 0;
	public long playlistVersion = 0;
	public long elapse = 0;
	public int stat = 0;
	/**
	 * Both playMode and prevPlayMode start at 3 rather than 0. Reads pass the current value as the
	 * default, so a fresh object decoded without tag 7 or tag 12 reports 3 for that field.
	 */
	public int playMode = 3;
	public int volume = 0;
	public boolean showLyrics = false;
	public int reason = 0;
	public long timeout = 0;
	public int prevPlayMode = 3;
	public boolean isFav = false;
	public int currentPendingIdx = 0;
	public int offset = 0;
	public int totalResource = 0;
	public long timestamp = 0;
	public PlayerActions actions = null;

	public MediaPlayerStatus() {
	}

	public MediaPlayerStatus(int pageNo, String resId, int mediaType, long playlistVersion, long elapse, int stat, int playMode, int volume, boolean showLyrics, int reason, long timeout, int prevPlayMode, boolean isFav, int currentPendingIdx, int offset, int totalResource, long timestamp, PlayerActions actions) {
		this.pageNo = pageNo;
		this.resId = resId;
		this.mediaType = mediaType;
		this.playlistVersion = playlistVersion;
		this.elapse = elapse;
		this.stat = stat;
		this.playMode = playMode;
		this.volume = volume;
		this.showLyrics = showLyrics;
		this.reason = reason;
		this.timeout = timeout;
		this.prevPlayMode = prevPlayMode;
		this.isFav = isFav;
		this.currentPendingIdx = currentPendingIdx;
		this.offset = offset;
		this.totalResource = totalResource;
		this.timestamp = timestamp;
		this.actions = actions;
	}

	/**
	 * Primitive fields go out unconditionally, so every output of this method carries tag 1 and
	 * tags 3 to 17.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.pageNo, 1);
		if (null != this.resId) {
			_os.write(this.resId, 2);
		}
		_os.write(this.mediaType, 3);
		_os.write(this.playlistVersion, 4);
		_os.write(this.elapse, 5);
		_os.write(this.stat, 6);
		_os.write(this.playMode, 7);
		_os.write(this.volume, 8);
		_os.write(this.showLyrics, 9);
		_os.write(this.reason, 10);
		_os.write(this.timeout, 11);
		_os.write(this.prevPlayMode, 12);
		_os.write(this.isFav, 13);
		_os.write(this.currentPendingIdx, 14);
		_os.write(this.offset, 15);
		_os.write(this.totalResource, 16);
		_os.write(this.timestamp, 17);
		if (null != this.actions) {
			_os.write(this.actions, 18);
		}
	}

	/**
	 * Shared prototype that tells the stream to decode tag 18 as PlayerActions.
	 */
	static PlayerActions actionsTemplate = new PlayerActions();

	/**
	 * The long fields playlistVersion, elapse, timeout and timestamp pass long defaults, so the
	 * long read overload is chosen for them. An object reused across reads keeps its old values
	 * for any primitive tag the new input lacks.
	 */
	public void readFrom(JceInputStream _is) {
		this.pageNo = _is.read(this.pageNo, 1, false);
		this.resId = _is.readString(2, false);
		this.mediaType = _is.read(this.mediaType, 3, false);
		this.playlistVersion = _is.read(this.playlistVersion, 4, false);
		this.elapse = _is.read(this.elapse, 5, false);
		this.stat = _is.read(this.stat, 6, false);
		this.playMode = _is.read(this.playMode, 7, false);
		this.volume = _is.read(this.volume, 8, false);
		this.showLyrics = _is.read(this.showLyrics, 9, false);
		this.reason = _is.read(this.reason, 10, false);
		this.timeout = _is.read(this.timeout, 11, false);
		this.prevPlayMode = _is.read(this.prevPlayMode, 12, false);
		this.isFav = _is.read(this.isFav, 13, false);
		this.currentPendingIdx = _is.read(this.currentPendingIdx, 14, false);
		this.offset = _is.read(this.offset, 15, false);
		this.totalResource = _is.read(this.totalResource, 16, false);
		this.timestamp = _is.read(this.timestamp, 17, false);
		this.actions = (PlayerActions) _is.read(actionsTemplate, 18, false);
	}
}
