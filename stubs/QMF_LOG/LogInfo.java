// Stand-in for the WNS log-report struct of the same name (QMF_LOG):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_LOG;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One piece of a log file.
 */
public final class LogInfo extends JceStruct {

	public long time = 0;
	public int hint1 = 0;
	public int hint2 = 0;
	public int loglevel = 0;
	public String log_detail = "";
	public byte[] log_binary_detail = null;
	public int offset = 0;

	public LogInfo() {
	}

	public LogInfo(long time, int hint1, int hint2, int loglevel, String log_detail, byte[] log_binary_detail, int offset) {
		this.time = time;
		this.hint1 = hint1;
		this.hint2 = hint2;
		this.loglevel = loglevel;
		this.log_detail = log_detail;
		this.log_binary_detail = log_binary_detail;
		this.offset = offset;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.time, 0);
		_os.write(this.hint1, 1);
		_os.write(this.hint2, 2);
		_os.write(this.loglevel, 3);
		if (null != this.log_detail) {
			_os.write(this.log_detail, 4);
		}
		if (null != this.log_binary_detail) {
			_os.write(this.log_binary_detail, 5);
		}
		_os.write(this.offset, 6);
	}

	public void readFrom(JceInputStream _is) {
		this.time = _is.read(this.time, 0, false);
		this.hint1 = _is.read(this.hint1, 1, false);
		this.hint2 = _is.read(this.hint2, 2, false);
		this.loglevel = _is.read(this.loglevel, 3, false);
		this.log_detail = _is.readString(4, false);
		this.log_binary_detail = _is.read(cache_log_binary_detail, 5, false);
		this.offset = _is.read(this.offset, 6, false);
	}

	static byte[] cache_log_binary_detail = new byte[] { 0 };
}
