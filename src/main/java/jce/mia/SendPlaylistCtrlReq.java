/*
 * Encodes a playlist control command with JCE, numbering its six fields in declaration order from
 * tag 0 (cmd) to tag 5 (cmdSource). Every field is read as optional, and the tag numbers must
 * match the peer's schema for decoding to line up.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 发送播放列表控制请求。
 */

public final class SendPlaylistCtrlReq extends JceStruct {
	/**
	 * 控制命令。
	 */
	public int cmd = 0;

	/**
	 * 页号。
	 */
	public int pageNo = 0;

	/**
	 * 资源id。
	 */
	public String resId = "";

	/**
	 * 播放列表的版本号。
	 */
	public long playlistVersion = 0;

	/**
	 * 资源在页内的序号。
	 */
	public int series = 0;

	/**
	 * 指示该请求来自哪个客户端。
	 */
	public int cmdSource = 0;

	public SendPlaylistCtrlReq() {
	}

	public SendPlaylistCtrlReq(int cmd, int pageNo, String resId, long playlistVersion, int series, int cmdSource) {
		this.cmd = cmd;
		this.pageNo = pageNo;
		this.resId = resId;
		this.playlistVersion = playlistVersion;
		this.series = series;
		this.cmdSource = cmdSource;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.cmd, 0);
		_os.write(this.pageNo, 1);
		// resId is the only field that can be null; it is then omitted, while the numeric fields
		// are always written.
		if (null != this.resId) {
			_os.write(this.resId, 2);
		}
		_os.write(this.playlistVersion, 3);
		_os.write(this.series, 4);
		_os.write(this.cmdSource, 5);
	}

	public void readFrom(JceInputStream _is) {
		this.cmd = _is.read(this.cmd, 0, false);
		this.pageNo = _is.read(this.pageNo, 1, false);
		this.resId = _is.readString(2, false);
		// playlistVersion is a long, so both read and write go through their long overloads.
		this.playlistVersion = _is.read(this.playlistVersion, 3, false);
		this.series = _is.read(this.series, 4, false);
		this.cmdSource = _is.read(this.cmdSource, 5, false);
	}

}
