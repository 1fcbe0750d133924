/*
 * Holds a status code, an error message and a list of Match records as a JCE struct at tags 0, 1
 * and 2. writeTo and readFrom must agree on every tag and type, or the two sides cannot decode
 * each other.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMatchListByIdsResp extends JceStruct {

	/**
	 * Prototype list holding one Match, passed to the reader so it knows the element type to
	 * decode at tag 2.
	 */
	static ArrayList<Match> cache_list;

	static {
		cache_list = new ArrayList<Match>();
		Match match = new Match();
		cache_list.add(match);

	}

	public GetMatchListByIdsResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.list = null;
	}

	public GetMatchListByIdsResp(int ret, String errorMsg, ArrayList<Match> list) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.list = list;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.list) {
			os.write(this.list, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// Every tag is read as optional; if tag 0 is missing, the current ret is passed as the
		// default and kept.
		this.ret = is.read(this.ret, 0, false);
		this.errorMsg = is.readString(1, false);
		this.list = (ArrayList<Match>) is.read(cache_list, 2, false);

	}

	public int ret;

	public String errorMsg;

	public ArrayList<Match> list;

}
