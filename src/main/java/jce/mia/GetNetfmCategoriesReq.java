/*
 * Request struct with one int, mediaType, at JCE tag 0.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNetfmCategoriesReq extends JceStruct {

	public GetNetfmCategoriesReq() {
		this.mediaType = 0;
	}

	public GetNetfmCategoriesReq(int mediaType) {
		this.mediaType = mediaType;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.mediaType, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// This is an optional read: a missing tag 0 keeps the current value, which is 0 after the
		// no-argument constructor.
		this.mediaType = is.read(this.mediaType, 0, false);

	}

	public int mediaType;

}
