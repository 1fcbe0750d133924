/*
 * Carries three one-byte connection fields as a JCE struct: writeTo puts them under tags 0, 1 and
 * 2, and readFrom reads the same tags back. Both sides must keep these tag numbers for the
 * encoding to match.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Connection state sent with a handshake or heartbeat: the IP strategy, the APN type and whether
 * the app is in the background (1).
 */
public final class SdkConnMgrInfo extends JceStruct {

	public byte ipPrinciple = 0;
	public byte apnType = 0;
	public byte isBackground = 0;

	public SdkConnMgrInfo() {
	}

	public SdkConnMgrInfo(byte ipPrinciple, byte apnType, byte isBackground) {
		this.ipPrinciple = ipPrinciple;
		this.apnType = apnType;
		this.isBackground = isBackground;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ipPrinciple, 0);
		_os.write(this.apnType, 1);
		_os.write(this.isBackground, 2);
	}

	public void readFrom(JceInputStream _is) {
		// Every read is optional. When a tag is missing, read returns the value passed in, so the
		// field keeps its current value, which is 0 on a new object.
		this.ipPrinciple = _is.read(this.ipPrinciple, 0, false);
		this.apnType = _is.read(this.apnType, 1, false);
		this.isBackground = _is.read(this.isBackground, 2, false);
	}
}
