/*
 * Holds per-request protocol context as a JCE struct: the protocol and version, type and platform
 * bytes, the sid, pid, uid and gid longs, a command number, a sequence number, and optional
 * identity and client fields. Tags 0 to 9 are mandatory: they are written without null checks and
 * required on read. Tags 10 to 14 are optional, and their string fields are skipped on write when
 * null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* MIA协议相关信息
*/
public final class MiaContext extends JceStruct {
	public int protocol = 0;
	/**
	 * type and platform are single bytes, so the byte overloads of write and read are chosen, and
	 * their values are limited to -128 to 127.
	 */
	public byte type = 0;
	public byte platform = 0;
	public String version = "";
	public long sid = 0;
	public long pid = 0;
	public long uid = 0;
	public long gid = 0;
	public int cmd = 0;
	public int seq = 0;
	public String identify = "";
	public int openType = 0;
	public String openId = "";
	public String ticketId = "";
	public String clientIp = "";

	public MiaContext() {
	}

	public MiaContext(int protocol, byte type, byte platform, String version, long sid, long pid, long uid, long gid, int cmd, int seq, String identify, int openType, String openId, String ticketId, String clientIp) {
		this.protocol = protocol;
		this.type = type;
		this.platform = platform;
		this.version = version;
		this.sid = sid;
		this.pid = pid;
		this.uid = uid;
		this.gid = gid;
		this.cmd = cmd;
		this.seq = seq;
		this.identify = identify;
		this.openType = openType;
		this.openId = openId;
		this.ticketId = ticketId;
		this.clientIp = clientIp;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.protocol, 0);
		_os.write(this.type, 1);
		_os.write(this.platform, 2);
		_os.write(this.version, 3);
		_os.write(this.sid, 4);
		_os.write(this.pid, 5);
		_os.write(this.uid, 6);
		_os.write(this.gid, 7);
		_os.write(this.cmd, 8);
		_os.write(this.seq, 9);
		if (null != this.identify) {
			_os.write(this.identify, 10);
		}
		_os.write(this.openType, 11);
		if (null != this.openId) {
			_os.write(this.openId, 12);
		}
		if (null != this.ticketId) {
			_os.write(this.ticketId, 13);
		}
		if (null != this.clientIp) {
			_os.write(this.clientIp, 14);
		}
	}

	/**
	 * Reads follow the same ascending tag order that writeTo emits. A stream missing any of tags 0
	 * to 9 fails to decode, while openType keeps its current value when tag 11 is absent.
	 */
	public void readFrom(JceInputStream _is) {
		this.protocol = _is.read(this.protocol, 0, true);
		this.type = _is.read(this.type, 1, true);
		this.platform = _is.read(this.platform, 2, true);
		this.version = _is.readString(3, true);
		this.sid = _is.read(this.sid, 4, true);
		this.pid = _is.read(this.pid, 5, true);
		this.uid = _is.read(this.uid, 6, true);
		this.gid = _is.read(this.gid, 7, true);
		this.cmd = _is.read(this.cmd, 8, true);
		this.seq = _is.read(this.seq, 9, true);
		this.identify = _is.readString(10, false);
		this.openType = _is.read(this.openType, 11, false);
		this.openId = _is.readString(12, false);
		this.ticketId = _is.readString(13, false);
		this.clientIp = _is.readString(14, false);
	}
}
