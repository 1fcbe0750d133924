/*
 * Encodes one speed-test result for a tested address under JCE tags 0 to 8. It carries the return
 * code, IP, domain and port, a nested latency struct, signal, apn, location text and client IP.
 * Strings are skipped when null, while the nested struct and the primitives are always written.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsReportTestIpInfo extends JceStruct {

	private static final long serialVersionUID = 5402222696671754270L;

	public short retCmd = 0;
	public int ip = 0;
	public String domain = "";
	public short port = 0;
	public WnsSpeedLatencyInfo latencyInfo = null;
	public String signal = "";
	public byte apn = 0;
	public String lbs = "";
	public int clientip = 0;

	public WnsReportTestIpInfo() {
	}

	public WnsReportTestIpInfo(short retCmd, int ip, String domain, short port, WnsSpeedLatencyInfo latencyInfo, String signal, byte apn, String lbs, int clientip) {
		this.retCmd = retCmd;
		this.ip = ip;
		this.domain = domain;
		this.port = port;
		this.latencyInfo = latencyInfo;
		this.signal = signal;
		this.apn = apn;
		this.lbs = lbs;
		this.clientip = clientip;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.retCmd, 0);
		_os.write(this.ip, 1);
		if (null != this.domain) {
			_os.write(this.domain, 2);
		}
		_os.write(this.port, 3);
		_os.write(this.latencyInfo, 4);
		if (null != this.signal) {
			_os.write(this.signal, 5);
		}
		_os.write(this.apn, 6);
		if (null != this.lbs) {
			_os.write(this.lbs, 7);
		}
		_os.write(this.clientip, 8);
	}

	/**
	 * Tags 0, 4 and 6 are read as required, so input lacking the return code, latency struct or
	 * apn makes decoding fail instead of keeping defaults. All other tags are optional.
	 */
	public void readFrom(JceInputStream _is) {
		this.retCmd = _is.read(this.retCmd, 0, true);
		this.ip = _is.read(this.ip, 1, false);
		this.domain = _is.readString(2, false);
		this.port = _is.read(this.port, 3, false);
		// This is created lazily as the decode template for the nested struct.
		if (null == cache_latencyInfo) {
			cache_latencyInfo = new WnsSpeedLatencyInfo();
		}
		this.latencyInfo = (WnsSpeedLatencyInfo) _is.read(cache_latencyInfo, 4, true);
		this.signal = _is.readString(5, false);
		this.apn = _is.read(this.apn, 6, true);
		this.lbs = _is.readString(7, false);
		this.clientip = _is.read(this.clientip, 8, false);
	}

	static WnsSpeedLatencyInfo cache_latencyInfo;
}
