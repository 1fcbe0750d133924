/*
 * Encodes the wid request as a JCE struct: the wid goes under tag 0 and the optional client key
 * under tag 1.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a wid (the device's account number). public_clientkey is the client half of the key
 * agreement; null when none is sent.
 */
public final class WnsCloudCmdGetWidReq extends JceStruct {

	public long wid = 0;
	public byte[] public_clientkey = null;

	public WnsCloudCmdGetWidReq() {
	}

	public WnsCloudCmdGetWidReq(long wid, byte[] public_clientkey) {
		this.wid = wid;
		this.public_clientkey = public_clientkey;
	}

	public void writeTo(JceOutputStream _os) {
		// The wid is always written, even when it is 0, so tag 0 is present in every encoded
		// request.
		_os.write(this.wid, 0);
		if (null != this.public_clientkey) {
			_os.write(this.public_clientkey, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.wid = _is.read(this.wid, 0, false);
		// A missing tag 0 leaves wid at its current value; tag 1 is decoded as a byte array, using
		// the static prototype below to pick that type.
		this.public_clientkey = _is.read(cache_public_clientkey, 1, false);
	}

	static byte[] cache_public_clientkey = new byte[] { 0 };
}
