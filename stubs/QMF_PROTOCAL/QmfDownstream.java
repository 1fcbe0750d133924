// Stand-in for the WNS access protocol struct of the same name (QMF_PROTOCAL):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One reply or push from the access server: the codes, the body (BusiBuff) and the WUP extra data.
 */
public final class QmfDownstream extends JceStruct {

	public int Seq = 0;
	public long Uin = 0;
	public int WnsCode = 0;
	public int BizCode = 0;
	public byte[] BusiBuff = null;
	public byte[] Extra = null;
	public String BizErrorMsg = "";
	public String Uid = "";

	public QmfDownstream() {
	}

	public QmfDownstream(int Seq, long Uin, int WnsCode, int BizCode, byte[] BusiBuff, byte[] Extra, String BizErrorMsg, String Uid) {
		this.Seq = Seq;
		this.Uin = Uin;
		this.WnsCode = WnsCode;
		this.BizCode = BizCode;
		this.BusiBuff = BusiBuff;
		this.Extra = Extra;
		this.BizErrorMsg = BizErrorMsg;
		this.Uid = Uid;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.Seq, 0);
		_os.write(this.Uin, 1);
		_os.write(this.WnsCode, 2);
		_os.write(this.BizCode, 3);
		if (null != this.BusiBuff) {
			_os.write(this.BusiBuff, 4);
		}
		if (null != this.Extra) {
			_os.write(this.Extra, 5);
		}
		if (null != this.BizErrorMsg) {
			_os.write(this.BizErrorMsg, 6);
		}
		if (null != this.Uid) {
			_os.write(this.Uid, 7);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.Seq = _is.read(this.Seq, 0, false);
		this.Uin = _is.read(this.Uin, 1, false);
		this.WnsCode = _is.read(this.WnsCode, 2, false);
		this.BizCode = _is.read(this.BizCode, 3, false);
		this.BusiBuff = _is.read(cache_BusiBuff, 4, false);
		this.Extra = _is.read(cache_Extra, 5, false);
		this.BizErrorMsg = _is.readString(6, false);
		this.Uid = _is.readString(7, false);
	}

	static byte[] cache_BusiBuff = new byte[] { 0 };

	static byte[] cache_Extra = new byte[] { 0 };
}
