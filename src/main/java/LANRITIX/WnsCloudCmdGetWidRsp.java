/*
 * Encodes the wid reply as a JCE struct with the wid at tag 0, the server key at tag 1 and the B2
 * payload at tag 2. Both byte-array tags are optional in each direction: a null array is not
 * written, and a missing tag does not fail the read.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The wid given out, the server half of the key agreement and the B2 ticket reply
 * (a WnsCloudCmdGetB2Rsp, encrypted when a server key is present).
 */
public final class WnsCloudCmdGetWidRsp extends JceStruct {

	public long wid = 0;
	public byte[] public_serverkey = null;
	public byte[] encode_B2 = null;

	public WnsCloudCmdGetWidRsp() {
	}

	public WnsCloudCmdGetWidRsp(long wid, byte[] public_serverkey, byte[] encode_B2) {
		this.wid = wid;
		this.public_serverkey = public_serverkey;
		this.encode_B2 = encode_B2;
	}

	public void writeTo(JceOutputStream _os) {
		// The wid is written unconditionally; only the two arrays are skipped when null.
		_os.write(this.wid, 0);
		if (null != this.public_serverkey) {
			_os.write(this.public_serverkey, 1);
		}
		if (null != this.encode_B2) {
			_os.write(this.encode_B2, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.wid = _is.read(this.wid, 0, false);
		this.public_serverkey = _is.read(cache_public_serverkey, 1, false);
		// encode_B2 holds bytes as received; turning them into a WnsCloudCmdGetB2Rsp is left to
		// the caller.
		this.encode_B2 = _is.read(cache_encode_B2, 2, false);
	}

	/**
	 * Type prototypes for read; they are not filled with decoded data.
	 */
	static byte[] cache_public_serverkey = new byte[] { 0 };

	static byte[] cache_encode_B2 = new byte[] { 0 };
}
