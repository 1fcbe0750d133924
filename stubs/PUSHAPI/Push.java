// Stand-in for the WNS push struct of the same name (PUSHAPI):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package PUSHAPI;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A push: its time, the messages, and the mark and id the ack returns.
 */
public final class Push extends JceStruct {

	public long ptime = 0;
	public ArrayList<STMsg> vecMsg = null;
	public String Mark = "";
	public String sUID = "";

	public Push() {
	}

	public Push(long ptime, ArrayList<STMsg> vecMsg, String Mark, String sUID) {
		this.ptime = ptime;
		this.vecMsg = vecMsg;
		this.Mark = Mark;
		this.sUID = sUID;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ptime, 0);
		if (null != this.vecMsg) {
			_os.write(this.vecMsg, 1);
		}
		if (null != this.Mark) {
			_os.write(this.Mark, 2);
		}
		if (null != this.sUID) {
			_os.write(this.sUID, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ptime = _is.read(this.ptime, 0, false);
		this.vecMsg = (ArrayList<STMsg>) _is.read(cache_vecMsg, 1, false);
		this.Mark = _is.readString(2, false);
		this.sUID = _is.readString(3, false);
	}

	static ArrayList<STMsg> cache_vecMsg = new ArrayList<STMsg>();

	static {
		cache_vecMsg.add(new STMsg());
	}
}
