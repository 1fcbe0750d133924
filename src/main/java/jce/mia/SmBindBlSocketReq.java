/*
 * Request struct pairing a long sid (tag 0) with a string-to-string parameter map (tag 1). Both
 * are written unconditionally and required on read. readFrom hands the stream the shared template
 * map, whose single empty-string entry supplies the key and value types.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SmBindBlSocketReq extends JceStruct {

	// Sample map whose entry tells the stream the key and value types
	static Map<String, String> paramsTemplate = new HashMap<String, String>();

	static {
		paramsTemplate.put("", "");
	}

	public long sid = 0L;
	public Map<String, String> params = null;

    public SmBindBlSocketReq() {
	}

	public SmBindBlSocketReq(long sid, Map<String, String> params) {
		this.sid = sid;
		this.params = params;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(sid, 0);
        _os.write(params, 1);
	}

    public void readFrom(JceInputStream _is) {
        sid =  _is.read(sid, 0, true);
        params = (Map<String, String>) _is.read(paramsTemplate, 1, true); 
	}
}
