/*
 * Holds two byte arrays as a JCE struct under tags 0 and 1. writeTo leaves a null array out of the
 * encoding, and readFrom treats both tags as optional.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The B2 ticket and its key, as the server hands them out.
 */
public final class WnsCloudCmdGetB2Rsp extends JceStruct {

	public byte[] B2 = null;
	public byte[] GTKEY_B2 = null;

	public WnsCloudCmdGetB2Rsp() {
	}

	public WnsCloudCmdGetB2Rsp(byte[] B2, byte[] GTKEY_B2) {
		this.B2 = B2;
		this.GTKEY_B2 = GTKEY_B2;
	}

	public void writeTo(JceOutputStream _os) {
		// A null field writes no tag at all, so the reader sees the tag as absent rather than
		// empty.
		if (null != this.B2) {
			_os.write(this.B2, 0);
		}
		if (null != this.GTKEY_B2) {
			_os.write(this.GTKEY_B2, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.B2 = _is.read(cache_B2, 0, false);
		this.GTKEY_B2 = _is.read(cache_GTKEY_B2, 1, false);
	}

	/**
	 * Static prototypes shared by all instances; they are passed to read only to select byte-array
	 * decoding for the tag.
	 */
	static byte[] cache_B2 = new byte[] { 0 };

	static byte[] cache_GTKEY_B2 = new byte[] { 0 };
}
