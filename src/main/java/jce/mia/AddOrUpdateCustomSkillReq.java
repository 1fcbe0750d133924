/*
 * JCE request wrapping one Custom struct at tag 0; writeTo writes it unconditionally and readFrom
 * requires it.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AddOrUpdateCustomSkillReq extends JceStruct {
	/**
	 * Type template that tells the stream to decode tag 0 as a Custom.
	 */
	static Custom cache_req =  new Custom();

	public Custom req = null;

	public AddOrUpdateCustomSkillReq() {
	}

	public AddOrUpdateCustomSkillReq(Custom req) {
		this.req = req;
	}

	@Override
	public void writeTo(JceOutputStream localJceOutputStream) {
		localJceOutputStream.write(this.req, 0);
	}

	@Override
	public void readFrom(JceInputStream localJceInputStream) {
		this.req = ((Custom) localJceInputStream.read(cache_req, 0, true));
	}

}
