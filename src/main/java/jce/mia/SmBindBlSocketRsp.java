/*
 * Response struct holding an integer ret (tag 0), an error message (tag 1) and a string map (tag
 * 2). Only ret is always written and required. writeTo omits a null message or map, and readFrom
 * reads both as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SmBindBlSocketRsp extends JceStruct {

	// Sample map whose entry tells the stream the key and value types
	static Map<String, String> paramsTemplate = new HashMap<String, String>();

	static {
		paramsTemplate.put("", "");
	}

	public int ret = 0;
	public String errorMsg = "";
	public Map<String, String> params = null;

    public SmBindBlSocketRsp() {
	}

	public SmBindBlSocketRsp(int ret, String errorMsg, Map<String, String> params) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.params = params;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
		if (errorMsg != null) {
			_os.write(errorMsg, 1);
		}
		if (params != null) {
			_os.write(params, 2);
		}
	}

    public void readFrom(JceInputStream _is) {
        ret =  _is.read(ret, 0, true);
        errorMsg = _is.readString(1, false);
        // The map is decoded through a one-entry template like the request's, so keys and values
        // come back as Strings.
        params = (Map<String, String>) _is.read(paramsTemplate, 2, false); 
	}
}
