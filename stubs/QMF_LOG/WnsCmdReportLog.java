// Stand-in for the WNS log-report struct of the same name (QMF_LOG):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_LOG;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Uploads pieces of a log file with the feedback that goes with it.
 */
public final class WnsCmdReportLog extends JceStruct {

	public byte[] UID = null;
	public String sUID = "";
	public int plat = 0;
	public int size = 0;
	public ArrayList<LogInfo> loglist = null;
	public String sFeedbackTitle = "";
	public String sFeedback = "";
	public String category = "";
	public int total_size = 0;
	public String attach_info = "";
	public long batchid = 0;

	public WnsCmdReportLog() {
	}

	public WnsCmdReportLog(byte[] UID, String sUID, int plat, int size, ArrayList<LogInfo> loglist, String sFeedbackTitle, String sFeedback, String category, int total_size, String attach_info, long batchid) {
		this.UID = UID;
		this.sUID = sUID;
		this.plat = plat;
		this.size = size;
		this.loglist = loglist;
		this.sFeedbackTitle = sFeedbackTitle;
		this.sFeedback = sFeedback;
		this.category = category;
		this.total_size = total_size;
		this.attach_info = attach_info;
		this.batchid = batchid;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.UID) {
			_os.write(this.UID, 0);
		}
		if (null != this.sUID) {
			_os.write(this.sUID, 1);
		}
		_os.write(this.plat, 2);
		_os.write(this.size, 3);
		if (null != this.loglist) {
			_os.write(this.loglist, 4);
		}
		if (null != this.sFeedbackTitle) {
			_os.write(this.sFeedbackTitle, 5);
		}
		if (null != this.sFeedback) {
			_os.write(this.sFeedback, 6);
		}
		if (null != this.category) {
			_os.write(this.category, 7);
		}
		_os.write(this.total_size, 8);
		if (null != this.attach_info) {
			_os.write(this.attach_info, 9);
		}
		_os.write(this.batchid, 10);
	}

	public void readFrom(JceInputStream _is) {
		this.UID = _is.read(cache_UID, 0, false);
		this.sUID = _is.readString(1, false);
		this.plat = _is.read(this.plat, 2, false);
		this.size = _is.read(this.size, 3, false);
		this.loglist = (ArrayList<LogInfo>) _is.read(cache_loglist, 4, false);
		this.sFeedbackTitle = _is.readString(5, false);
		this.sFeedback = _is.readString(6, false);
		this.category = _is.readString(7, false);
		this.total_size = _is.read(this.total_size, 8, false);
		this.attach_info = _is.readString(9, false);
		this.batchid = _is.read(this.batchid, 10, false);
	}

	static byte[] cache_UID = new byte[] { 0 };

	static ArrayList<LogInfo> cache_loglist = new ArrayList<LogInfo>();

	static {
		cache_loglist.add(new LogInfo());
	}
}
