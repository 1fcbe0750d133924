/*
 * Encodes the handshake reply as a JCE struct. The redirect list sits at tag 0, clientinfo at tag
 * 1, and the two one-byte fields at tags 2 and 3. The list is the only required tag when reading,
 * so encoder and decoder must agree on always sending it.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Handshake reply: the servers to move to (empty for none; always written, and read as required),
 * the client's network as the server sees it, the IP strategy to use and whether the client
 * reaches the server across operators (1).
 */
public final class WnsCmdHandShakeRsp extends JceStruct {

	public ArrayList<WnsIpInfo> redirect = new ArrayList<WnsIpInfo>();
	public String clientinfo = "";
	public byte uprinciple = 0;
	public byte cross_opr = 0;

	public WnsCmdHandShakeRsp() {
	}

	public WnsCmdHandShakeRsp(ArrayList<WnsIpInfo> redirect, String clientinfo, byte uprinciple, byte cross_opr) {
		// Passing a null redirect here makes writeTo omit tag 0, and decoding that output then
		// fails because readFrom requires the tag.
		this.redirect = redirect;
		this.clientinfo = clientinfo;
		this.uprinciple = uprinciple;
		this.cross_opr = cross_opr;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.redirect) {
			_os.write(this.redirect, 0);
		}
		if (null != this.clientinfo) {
			_os.write(this.clientinfo, 1);
		}
		_os.write(this.uprinciple, 2);
		_os.write(this.cross_opr, 3);
	}

	public void readFrom(JceInputStream _is) {
		// The true flag makes a missing tag 0 a decode error instead of a silent default.
		this.redirect = (ArrayList<WnsIpInfo>) _is.read(cache_redirect, 0, true);
		// clientinfo is read with readString, which takes no default value, unlike the byte fields
		// below that keep their current values.
		this.clientinfo = _is.readString(1, false);
		this.uprinciple = _is.read(this.uprinciple, 2, false);
		this.cross_opr = _is.read(this.cross_opr, 3, false);
	}

	/**
	 * The single WnsIpInfo in this prototype selects the element type that read uses for each
	 * redirect entry.
	 */
	static ArrayList<WnsIpInfo> cache_redirect = new ArrayList<WnsIpInfo>();

	static {
		cache_redirect.add(new WnsIpInfo());
	}
}
