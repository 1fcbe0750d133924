/*
 * Request struct with two ints, listTag at tag 0 and mediaType at tag 1. Both are always written
 * and both are read as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMediaActionListReq extends JceStruct {

	public GetMediaActionListReq() {
		this.listTag = 0;

		this.mediaType = 0;
	}

	public GetMediaActionListReq(int listTag, int mediaType) {
		this.listTag = listTag;
		this.mediaType = mediaType;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.listTag, 0);
		os.write(this.mediaType, 1);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// A missing tag leaves the current value in place, which is 0 after the no-argument
		// constructor.
		this.listTag = is.read(this.listTag, 0, false);

		this.mediaType = is.read(this.mediaType, 1, false);

	}

	public int listTag;

	public int mediaType;

}
