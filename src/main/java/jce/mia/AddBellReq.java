/*
 * JCE request wrapping a single Bell struct at tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddBellReq extends JceStruct {
	
	/**
	 * Type template for decoding tag 0, shared by all instances.
	 */
	static Bell cache_bell = new Bell();
	public Bell bell = null;

	public AddBellReq() {
	}

	public AddBellReq(Bell bell) {
		this.bell = bell;
	}
	
	public void writeTo(JceOutputStream localJceOutputStream) {
		// A null bell writes nothing, which the optional read at tag 0 accepts.
		if (this.bell != null) {
			localJceOutputStream.write(this.bell, 0);
		}
	}

	public void readFrom(JceInputStream localJceInputStream) {
		this.bell = ((Bell) localJceInputStream.read(cache_bell, 0, false));
	}

}
