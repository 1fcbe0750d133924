/*
 * Wraps a sports-data reply as a JCE struct. It holds a return code under tag 0, which both sides
 * treat as mandatory, plus optional errorMsg, tts and a nested SportData under tags 1 to 3; each
 * of these is skipped on write when null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
* 比赛数据
*/
public final class MatchResult extends JceStruct {
	public int ret = 0;
	public String errorMsg = "";
	public String tts = "";
	public SportData data = null;

	public MatchResult() {
	}

	public MatchResult(int ret, String errorMsg, String tts, SportData data) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.tts = tts;
		this.data = data;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		if (null != this.errorMsg) {
			_os.write(this.errorMsg, 1);
		}
		if (null != this.tts) {
			_os.write(this.tts, 2);
		}
		if (null != this.data) {
			_os.write(this.data, 3);
		}
	}

	/**
	 * Prototype that tells the stream to decode tag 3 as a SportData struct.
	 */
	static SportData dataTemplate = new SportData();

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorMsg = _is.readString(1, false);
		this.tts = _is.readString(2, false);
		this.data = (SportData) _is.read(dataTemplate, 3, false);
	}
}
