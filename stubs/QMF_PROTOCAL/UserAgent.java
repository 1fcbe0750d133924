// Stand-in for the WNS access protocol struct of the same name (QMF_PROTOCAL):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The app version, its channel and the platform.
 */
public final class UserAgent extends JceStruct {

	public String version = "";
	public String channel = "";
	public int platform = 0;

	public UserAgent() {
	}

	public UserAgent(String version, String channel, int platform) {
		this.version = version;
		this.channel = channel;
		this.platform = platform;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.version) {
			_os.write(this.version, 0);
		}
		if (null != this.channel) {
			_os.write(this.channel, 1);
		}
		_os.write(this.platform, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.version = _is.readString(0, false);
		this.channel = _is.readString(1, false);
		this.platform = _is.read(this.platform, 2, false);
	}
}
