// Stand-in for the WNS push struct of the same name (PUSHAPI):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package PUSHAPI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Acknowledges a push; isBgMode is 1 in power-saving mode.
 */
public final class PushRsp extends JceStruct {

	public long ptime = 0;
	public String Mark = "";
	public byte isBgMode = 0;
	public String sUID = "";

	public PushRsp() {
	}

	public PushRsp(long ptime, String Mark, byte isBgMode, String sUID) {
		this.ptime = ptime;
		this.Mark = Mark;
		this.isBgMode = isBgMode;
		this.sUID = sUID;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ptime, 0);
		if (null != this.Mark) {
			_os.write(this.Mark, 1);
		}
		_os.write(this.isBgMode, 2);
		if (null != this.sUID) {
			_os.write(this.sUID, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ptime = _is.read(this.ptime, 0, false);
		this.Mark = _is.readString(1, false);
		this.isBgMode = _is.read(this.isBgMode, 2, false);
		this.sUID = _is.readString(3, false);
	}
}
