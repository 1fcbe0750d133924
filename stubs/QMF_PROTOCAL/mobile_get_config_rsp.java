// Stand-in for the WNS access protocol struct of the same name (QMF_PROTOCAL):
// outside code that no registry serves. A plain JCE struct with the fields and tags its
// callers in com/tencent/wns use.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The configuration: its version (cookies), the scene flags, and per main key the values as
 * WUP (UniAttribute) bytes.
 */
public final class mobile_get_config_rsp extends JceStruct {

	public String cookies = "";
	public int scene_flag = 0;
	public Map<String, byte[]> configs = null;

	public mobile_get_config_rsp() {
	}

	public mobile_get_config_rsp(String cookies, int scene_flag, Map<String, byte[]> configs) {
		this.cookies = cookies;
		this.scene_flag = scene_flag;
		this.configs = configs;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.cookies) {
			_os.write(this.cookies, 0);
		}
		_os.write(this.scene_flag, 1);
		if (null != this.configs) {
			_os.write(this.configs, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.cookies = _is.readString(0, false);
		this.scene_flag = _is.read(this.scene_flag, 1, false);
		this.configs = (Map<String, byte[]>) _is.read(cache_configs, 2, false);
	}

	static Map<String, byte[]> cache_configs = new HashMap<String, byte[]>();

	static {
		cache_configs.put("", new byte[] { 0 });
	}
}
