/*
 * Single-field JCE struct: the APN byte sits at tag 0, is always written and is read as optional,
 * keeping its current value when absent.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the addresses to speed-test for this operator (APN type).
 */
public final class WnsCmdGetTestSpeedIpListReq extends JceStruct {

	public byte apn = 0;

	public WnsCmdGetTestSpeedIpListReq() {
	}

	public WnsCmdGetTestSpeedIpListReq(byte apn) {
		this.apn = apn;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.apn, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.apn = _is.read(this.apn, 0, false);
	}
}
