/*
 * Carries two lists, access points to speed-test and per-address test reports, serialised as JCE
 * tags 0 and 1. Either list may be null, and a null list is left out of the output.
 */
package LANRITIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 测试接入点速度请求
 * 
 */
public final class WnsCmdSpeed4TestReq extends JceStruct {

	private static final long serialVersionUID = -4652699884616603615L;

	public ArrayList<WnsIpInfo> speed4test = null;
	public ArrayList<WnsReportTestIpInfo> test_ip_info = null;

	public WnsCmdSpeed4TestReq() {
	}

	public WnsCmdSpeed4TestReq(ArrayList<WnsIpInfo> speed4test, ArrayList<WnsReportTestIpInfo> test_ip_info) {
		this.speed4test = speed4test;
		this.test_ip_info = test_ip_info;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.speed4test) {
			_os.write(this.speed4test, 0);
		}
		if (null != this.test_ip_info) {
			_os.write(this.test_ip_info, 1);
		}
	}

	/**
	 * Each static list is built once with a single default element, which the stream uses as the
	 * element template when decoding. The casts back to typed lists rely on that template matching
	 * the stored entries.
	 */
	public void readFrom(JceInputStream _is) {
		if (null == cache_speed4test) {
			cache_speed4test = new ArrayList<WnsIpInfo>();
			WnsIpInfo ipInfo = new WnsIpInfo();
			cache_speed4test.add(ipInfo);
		}
		this.speed4test = (ArrayList<WnsIpInfo>) _is.read(cache_speed4test, 0, false);
		if (null == cache_test_ip_info) {
			cache_test_ip_info = new ArrayList<WnsReportTestIpInfo>();
			WnsReportTestIpInfo testIpInfo = new WnsReportTestIpInfo();
			cache_test_ip_info.add(testIpInfo);
		}
		this.test_ip_info = (ArrayList<WnsReportTestIpInfo>) _is.read(cache_test_ip_info, 1, false);
	}

	static ArrayList<WnsIpInfo> cache_speed4test;

	static ArrayList<WnsReportTestIpInfo> cache_test_ip_info;
}
