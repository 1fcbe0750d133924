/*
 * Response struct with a status code, an error message and a MediaStatus, at JCE tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMediaStatusResp extends JceStruct {

	/**
	 * Prototype MediaStatus that tells the reader the struct type to decode at tag 2.
	 */
	static MediaStatus cache_status;

	static {
		cache_status = new MediaStatus();
	}

	public GetMediaStatusResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.status = null;
	}

	public GetMediaStatusResp(int ret, String errorMsg, MediaStatus status) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.status = status;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Null fields are skipped, so their tags are absent from the output.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.status) {
			os.write(this.status, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// ret is required; a stream lacking tag 0 makes the read throw.
		this.ret = is.read(this.ret, 0, true);

		this.errorMsg = is.readString(1, false);

		this.status = (MediaStatus) is.read(cache_status, 2, false);

	}

	public int ret;

	public String errorMsg;

	public MediaStatus status;

}
