// Stand-in for the WNS push struct of the same name (PUSHAPI):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package PUSHAPI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One pushed message. Flag bit 0 turns off de-duplication by time.
 */
public final class STMsg extends JceStruct {

	public long AddTime = 0;
	public byte[] Data = null;
	public int Flag = 0;
	public String MsgTag = "";

	public STMsg() {
	}

	public STMsg(long AddTime, byte[] Data, int Flag, String MsgTag) {
		this.AddTime = AddTime;
		this.Data = Data;
		this.Flag = Flag;
		this.MsgTag = MsgTag;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.AddTime, 0);
		if (null != this.Data) {
			_os.write(this.Data, 1);
		}
		_os.write(this.Flag, 2);
		if (null != this.MsgTag) {
			_os.write(this.MsgTag, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.AddTime = _is.read(this.AddTime, 0, false);
		this.Data = _is.read(cache_Data, 1, false);
		this.Flag = _is.read(this.Flag, 2, false);
		this.MsgTag = _is.readString(3, false);
	}

	static byte[] cache_Data = new byte[] { 0 };
}
