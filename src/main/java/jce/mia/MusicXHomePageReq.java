/*
 * Home page request with no real parameters; the int at tag 0 is a filler that writeTo always
 * emits and readFrom treats as optional, keeping 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MusicXHomePageReq extends JceStruct {

	public MusicXHomePageReq() {
	}

	public MusicXHomePageReq(int empty) {
		this.empty = empty;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.empty, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.empty = _is.read(this.empty, 0, false);
	}

	/**
	 * 无意义
	 */
	public int empty = 0;
}
