/*
 * Request struct with one int named empty at JCE tag 0, always written and read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMusicStatusReq extends JceStruct {

	public GetMusicStatusReq() {
		this.empty = 0;
	}

	public GetMusicStatusReq(int empty) {
		this.empty = empty;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.empty, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// A missing tag 0 keeps the current value.
		this.empty = is.read(this.empty, 0, false);

	}

	public int empty;

}
