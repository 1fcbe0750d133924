/*
 * Encodes the handshake request as a JCE struct: need_redirect goes under tag 0 and the nested
 * SdkConnMgrInfo under tag 1. The nested struct is written and read through its own writeTo and
 * readFrom.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Opens a session. need_redirect is 1 when the client asks to be sent to a better server.
 */
public final class WnsCmdHandShakeReq extends JceStruct {

	public int need_redirect = 0;
	public SdkConnMgrInfo conn_info = null;

	public WnsCmdHandShakeReq() {
	}

	public WnsCmdHandShakeReq(int need_redirect, SdkConnMgrInfo conn_info) {
		this.need_redirect = need_redirect;
		this.conn_info = conn_info;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.need_redirect, 0);
		// When conn_info is null, tag 1 is left out and the nested struct is not encoded at all.
		if (null != this.conn_info) {
			_os.write(this.conn_info, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.need_redirect = _is.read(this.need_redirect, 0, false);
		this.conn_info = (SdkConnMgrInfo) _is.read(cache_conn_info, 1, false);
	}

	/**
	 * A prototype that tells read which struct class to decode tag 1 into.
	 */
	static SdkConnMgrInfo cache_conn_info = new SdkConnMgrInfo();
}
