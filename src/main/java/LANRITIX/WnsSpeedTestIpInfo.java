/*
 * Describes one access point, an int server IP, a domain name and a short port, and encodes them
 * as JCE tags 0, 1 and 2. The domain is skipped when null.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 接入点信息
 * 
 */
public final class WnsSpeedTestIpInfo extends JceStruct {

	private static final long serialVersionUID = 5976477986567166167L;

	/**
	 * 服务器IP
	 */
	public int ip = 0;
	/**
	 * 域名
	 */
	public String domain = "";
	/**
	 * 端口
	 */
	public short port = 0;

	public WnsSpeedTestIpInfo() {
	}

	public WnsSpeedTestIpInfo(int ip, String domain, short port) {
		this.ip = ip;
		this.domain = domain;
		this.port = port;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ip, 0);
		if (null != this.domain) {
			_os.write(this.domain, 1);
		}
		_os.write(this.port, 2);
	}

	/**
	 * Each tag is optional, so a missing ip or port keeps its current value.
	 */
	public void readFrom(JceInputStream _is) {
		this.ip = _is.read(this.ip, 0, false);
		this.domain = _is.readString(1, false);
		this.port = _is.read(this.port, 2, false);
	}
}
