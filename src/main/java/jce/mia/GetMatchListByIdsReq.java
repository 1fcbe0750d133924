/*
 * Request struct asking for matches by id, carrying a list of id strings under tag 0 that writeTo
 * omits when null and readFrom reads as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMatchListByIdsReq extends JceStruct{

	public ArrayList<String> matchIds = null;

	public GetMatchListByIdsReq() {
	}

	public GetMatchListByIdsReq(ArrayList<String> matchIds) {
		this.matchIds = matchIds;
	}

	@Override
	public void writeTo(JceOutputStream os) {
		if (null != matchIds) {
			os.write(matchIds, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		this.matchIds = (ArrayList<String>) is.read(cache_matchIds, 0, false);
	}

	/**
	 * A single empty string tells the reader to decode each list item as a String.
	 */
	static ArrayList<String> cache_matchIds = new ArrayList<String>();
	static {
		cache_matchIds.add("");
	}

}
