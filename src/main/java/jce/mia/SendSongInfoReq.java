/*
 * Sends song details, together with a type, an operation and a long time value, as a JCE struct at
 * tags 0 to 3. writeTo checks no field for null, and readFrom marks all four tags as required.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 向设备发送歌曲信息。
*/

public final class SendSongInfoReq extends JceStruct {
	/**
	 * 信息类型。
	 */
	public int type = 0;

	/**
	 * 操作。
	 */
	public int op = 0;

	/**
	 * 时间。
	 */
	public long time = 0;

	/**
	 * 歌曲信息。
	 */
	public SongInfo song = null;

	public SendSongInfoReq() {
	}

	public SendSongInfoReq(int type, int op, long time, SongInfo song) {
		this.type = type;
		this.op = op;
		this.time = time;
		this.song = song;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.op, 1);
		_os.write(this.time, 2);
		_os.write(this.song, 3);
	}

	/**
	 * Template that tells the stream to decode tag 3 as a SongInfo.
	 */
	static SongInfo cache_song;
	static {
		cache_song = new SongInfo();
	}

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, true);
		this.op = _is.read(this.op, 1, true);
		this.time = _is.read(this.time, 2, true);
		this.song = (SongInfo) _is.read(cache_song, 3, true);
	}

}
