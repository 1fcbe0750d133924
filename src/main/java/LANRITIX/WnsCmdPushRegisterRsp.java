/*
 * Holds the reply to a push registration, a byte-array UID and a string sUID, encoded under JCE
 * tags 1 and 2 rather than the tag 0 the request uses for UID.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 上传手机标识回应
 * 
 */
public final class WnsCmdPushRegisterRsp extends JceStruct {

	public byte UID[] = null;
	public String sUID = "";

	public WnsCmdPushRegisterRsp() {
	}

	public WnsCmdPushRegisterRsp(byte[] UID, String sUID) {
		this.UID = UID;
		this.sUID = sUID;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.UID) {
			_os.write(this.UID, 1);
		}
		if (null != this.sUID) {
			_os.write(this.sUID, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		// The template array is created lazily on the first decode.
		if (null == cache_UID) {
			cache_UID = new byte[1];
			cache_UID[0] = 0;
		}
		this.UID = _is.read(cache_UID, 1, false);
		this.sUID = _is.readString(2, false);
	}

	static byte cache_UID[];
}
