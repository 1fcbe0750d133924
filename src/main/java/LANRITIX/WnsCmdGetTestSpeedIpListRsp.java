/*
 * Carries a list of WnsSpeedTestIpInfo under JCE tag 0. The list is optional in both directions,
 * and readFrom casts the decoded list back to its element type.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The addresses to speed-test.
 */
public final class WnsCmdGetTestSpeedIpListRsp extends JceStruct {

	public ArrayList<WnsSpeedTestIpInfo> test_ip_info = null;

	public WnsCmdGetTestSpeedIpListRsp() {
	}

	public WnsCmdGetTestSpeedIpListRsp(ArrayList<WnsSpeedTestIpInfo> test_ip_info) {
		this.test_ip_info = test_ip_info;
	}

	public void writeTo(JceOutputStream _os) {
		// A null list is omitted entirely; an empty list is still written as tag 0.
		if (null != this.test_ip_info) {
			_os.write(this.test_ip_info, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.test_ip_info = (ArrayList<WnsSpeedTestIpInfo>) _is.read(cache_test_ip_info, 0, false);
	}

	/**
	 * The single element in this prototype list tells read which struct type each decoded list
	 * entry becomes.
	 */
	static ArrayList<WnsSpeedTestIpInfo> cache_test_ip_info = new ArrayList<WnsSpeedTestIpInfo>();

	static {
		cache_test_ip_info.add(new WnsSpeedTestIpInfo());
	}
}
