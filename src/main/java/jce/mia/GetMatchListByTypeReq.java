/*
 * Request struct that carries one int, matchType, at JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMatchListByTypeReq extends JceStruct {

	public GetMatchListByTypeReq() {
		this.matchType = 0;
	}

	public GetMatchListByTypeReq(int matchType) {
		this.matchType = matchType;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.matchType, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// This is an optional read: if tag 0 is missing, the current value is returned as the
		// default, so a fresh object keeps 0.
		this.matchType = is.read(this.matchType, 0, false);

	}

	public int matchType;

}
