/*
 * JCE notification carrying one optional Bell struct at tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddBellNotify extends JceStruct {
	public Bell bell = null;

	public AddBellNotify() {
	}

	public AddBellNotify(Bell bell) {
		this.bell = bell;
	}
	
	/**
	 * Prototype passed to the stream so that readFrom decodes tag 0 as a Bell.
	 */
	static Bell cache_bell = new Bell();

	public void writeTo(JceOutputStream localJceOutputStream) {
		if (this.bell != null) {
			localJceOutputStream.write(this.bell, 0);
		}
	}

	public void readFrom(JceInputStream localJceInputStream) {
		// The read is optional, so a message without tag 0 still decodes.
		this.bell = ((Bell) localJceInputStream.read(cache_bell, 0, false));
	}

}
