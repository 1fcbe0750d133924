/*
 * Response struct that pairs a status code and an error message with a map from String keys to
 * lists of Match, at JCE tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetMatchListByTypeResp extends JceStruct {

	/**
	 * Prototype map with a single entry, a String key mapped to a one-element Match list, so the
	 * reader learns the key type, the list type and the element type for tag 2.
	 */
	static Map<String, ArrayList<Match>> cache_list;

	static {
		cache_list = new HashMap<String, ArrayList<Match>>();
		ArrayList<Match> matches = new ArrayList<Match>();
		Match match = new Match();
		matches.add(match);
		String key = "";
		cache_list.put(key, matches);

	}

	public GetMatchListByTypeResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.list = null;
	}

	public GetMatchListByTypeResp(int ret, String errorMsg,
			Map<String, ArrayList<Match>> list) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.list = list;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Null errorMsg or list is skipped, so that tag is absent on the wire.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.list) {
			os.write(this.list, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// All three tags are optional, so a message carrying only ret still decodes.
		this.ret = is.read(this.ret, 0, false);
		this.errorMsg = is.readString(1, false);
		this.list = (Map<String, ArrayList<Match>>) is.read(cache_list, 2,
				false);

	}

	public int ret;

	public String errorMsg;

	public Map<String, ArrayList<Match>> list;

}
