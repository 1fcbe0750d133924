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
 * The sign-in token sent with a request: its type, the token and extra values by key.
 */
public final class QmfTokenInfo extends JceStruct {

	public int Type = 0;
	public byte[] Key = null;
	public Map<Integer, byte[]> ext_key = null;

	public QmfTokenInfo() {
	}

	public QmfTokenInfo(int Type, byte[] Key, Map<Integer, byte[]> ext_key) {
		this.Type = Type;
		this.Key = Key;
		this.ext_key = ext_key;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.Type, 0);
		if (null != this.Key) {
			_os.write(this.Key, 1);
		}
		if (null != this.ext_key) {
			_os.write(this.ext_key, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.Type = _is.read(this.Type, 0, false);
		this.Key = _is.read(cache_Key, 1, false);
		this.ext_key = (Map<Integer, byte[]>) _is.read(cache_ext_key, 2, false);
	}

	static byte[] cache_Key = new byte[] { 0 };

	static Map<Integer, byte[]> cache_ext_key = new HashMap<Integer, byte[]>();

	static {
		cache_ext_key.put(0, new byte[] { 0 });
	}
}
