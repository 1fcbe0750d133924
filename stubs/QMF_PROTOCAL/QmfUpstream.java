// Stand-in for the WNS access protocol struct of the same name (QMF_PROTOCAL):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One request to the access server: the command, its body (BusiBuff) and the WUP extra data.
 */
public final class QmfUpstream extends JceStruct {

	public int Seq = 0;
	public int Appid = 0;
	public long Uin = 0;
	public String Qua = "";
	public String ServiceCmd = "";
	public String DeviceInfo = "";
	public QmfTokenInfo Token = null;
	public QmfClientIpInfo IpInfo = null;
	public byte[] BusiBuff = null;
	public byte[] Extra = null;
	public long AppOption = 0;
	public long SessionID = 0;
	public String Uid = "";
	public UserAgent Agent = null;

	public QmfUpstream() {
	}

	public QmfUpstream(int Seq, int Appid, long Uin, String Qua, String ServiceCmd, String DeviceInfo, QmfTokenInfo Token, QmfClientIpInfo IpInfo, byte[] BusiBuff, byte[] Extra, long AppOption, long SessionID, String Uid, UserAgent Agent) {
		this.Seq = Seq;
		this.Appid = Appid;
		this.Uin = Uin;
		this.Qua = Qua;
		this.ServiceCmd = ServiceCmd;
		this.DeviceInfo = DeviceInfo;
		this.Token = Token;
		this.IpInfo = IpInfo;
		this.BusiBuff = BusiBuff;
		this.Extra = Extra;
		this.AppOption = AppOption;
		this.SessionID = SessionID;
		this.Uid = Uid;
		this.Agent = Agent;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.Seq, 0);
		_os.write(this.Appid, 1);
		_os.write(this.Uin, 2);
		if (null != this.Qua) {
			_os.write(this.Qua, 3);
		}
		if (null != this.ServiceCmd) {
			_os.write(this.ServiceCmd, 4);
		}
		if (null != this.DeviceInfo) {
			_os.write(this.DeviceInfo, 5);
		}
		if (null != this.Token) {
			_os.write(this.Token, 6);
		}
		if (null != this.IpInfo) {
			_os.write(this.IpInfo, 7);
		}
		if (null != this.BusiBuff) {
			_os.write(this.BusiBuff, 8);
		}
		if (null != this.Extra) {
			_os.write(this.Extra, 9);
		}
		_os.write(this.AppOption, 10);
		_os.write(this.SessionID, 11);
		if (null != this.Uid) {
			_os.write(this.Uid, 12);
		}
		if (null != this.Agent) {
			_os.write(this.Agent, 13);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.Seq = _is.read(this.Seq, 0, false);
		this.Appid = _is.read(this.Appid, 1, false);
		this.Uin = _is.read(this.Uin, 2, false);
		this.Qua = _is.readString(3, false);
		this.ServiceCmd = _is.readString(4, false);
		this.DeviceInfo = _is.readString(5, false);
		this.Token = (QmfTokenInfo) _is.read(cache_Token, 6, false);
		this.IpInfo = (QmfClientIpInfo) _is.read(cache_IpInfo, 7, false);
		this.BusiBuff = _is.read(cache_BusiBuff, 8, false);
		this.Extra = _is.read(cache_Extra, 9, false);
		this.AppOption = _is.read(this.AppOption, 10, false);
		this.SessionID = _is.read(this.SessionID, 11, false);
		this.Uid = _is.readString(12, false);
		this.Agent = (UserAgent) _is.read(cache_Agent, 13, false);
	}

	static QmfTokenInfo cache_Token = new QmfTokenInfo();

	static QmfClientIpInfo cache_IpInfo = new QmfClientIpInfo();

	static byte[] cache_BusiBuff = new byte[] { 0 };

	static byte[] cache_Extra = new byte[] { 0 };

	static UserAgent cache_Agent = new UserAgent();
}
