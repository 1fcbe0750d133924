/*
 * Encodes one server address entry, an int IP, a short port, a byte apn and a free-text remark, as
 * JCE tags 0 to 3. Only remark can be skipped, when it is null.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsIpInfo extends JceStruct {

	private static final long serialVersionUID = -1678250960479410736L;

	public int ip = 0;
	public short port = 0;
	public byte apn = 0;
	public String remark = "";

	public WnsIpInfo() {
	}

	public WnsIpInfo(int ip, short port, byte apn, String remark) {
		this.ip = ip;
		this.port = port;
		this.apn = apn;
		this.remark = remark;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ip, 0);
		_os.write(this.port, 1);
		_os.write(this.apn, 2);
		if (null != this.remark) {
			_os.write(this.remark, 3);
		}
	}

	/**
	 * All four tags are optional, so a missing ip, port or apn keeps the value already in the
	 * field.
	 */
	public void readFrom(JceInputStream _is) {
		this.ip = _is.read(this.ip, 0, false);
		this.port = _is.read(this.port, 1, false);
		this.apn = _is.read(this.apn, 2, false);
		this.remark = _is.readString(3, false);
	}
}
