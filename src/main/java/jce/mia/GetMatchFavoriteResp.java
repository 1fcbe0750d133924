/*
 * Response struct for favourite matches: a status code, a message and a map from string keys to
 * lists of Match under tags 0 to 2. Here ret is read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetMatchFavoriteResp extends JceStruct{

	public int ret = 0;
	public String errorMsg = "";
	public Map<String, ArrayList<Match>> list = null;

	public GetMatchFavoriteResp() {
	}

	public GetMatchFavoriteResp(int ret, String errorMsg, Map<String, ArrayList<Match>> list) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.list = list;
	}
	
	@Override
	public void writeTo(JceOutputStream os) {
		os.write(ret, 0);
		if (null != errorMsg) {
			os.write(errorMsg, 1);
		}
		if (null != list) {
			os.write(list, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, false);
		this.errorMsg = is.readString(1, false);
		this.list = (Map<String, ArrayList<Match>>) is.read(cache_list, 2, false);
	}

	/**
	 * A prototype map with one empty key holding one blank Match, which gives the reader the key,
	 * list and element types for decoding tag 2.
	 */
	static Map<String, ArrayList<Match>> cache_list = new HashMap<String, ArrayList<Match>>();
	static {
		cache_list.put("", new ArrayList<Match>());
		cache_list.get("").add(new Match());
	}

}
