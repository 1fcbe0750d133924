// Stand-in for the WNS access protocol struct of the same name (QMF_PROTOCAL):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's address.
 */
public final class QmfClientIpInfo extends JceStruct {

	public byte IpType = 0;
	public short ClientPort = 0;
	public int ClientIpV4 = 0;
	public byte[] ClientIpV6 = null;

	public QmfClientIpInfo() {
	}

	public QmfClientIpInfo(byte IpType, short ClientPort, int ClientIpV4, byte[] ClientIpV6) {
		this.IpType = IpType;
		this.ClientPort = ClientPort;
		this.ClientIpV4 = ClientIpV4;
		this.ClientIpV6 = ClientIpV6;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.IpType, 0);
		_os.write(this.ClientPort, 1);
		_os.write(this.ClientIpV4, 2);
		if (null != this.ClientIpV6) {
			_os.write(this.ClientIpV6, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.IpType = _is.read(this.IpType, 0, false);
		this.ClientPort = _is.read(this.ClientPort, 1, false);
		this.ClientIpV4 = _is.read(this.ClientIpV4, 2, false);
		this.ClientIpV6 = _is.read(cache_ClientIpV6, 3, false);
	}

	static byte[] cache_ClientIpV6 = new byte[] { 0 };
}
