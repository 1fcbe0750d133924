/*
 * Response struct with a status code, an error message and a MusicStatus, at JCE tags 0, 1 and 2.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMusicStatusResp extends JceStruct {

	/**
	 * Prototype MusicStatus that tells the reader the struct type to decode at tag 2.
	 */
	static MusicStatus cache_status;

	static {
		cache_status = new MusicStatus();
	}

	public GetMusicStatusResp() {
		this.ret = 0;

		this.errorMsg = "";

		this.status = null;
	}

	public GetMusicStatusResp(int ret, String errorMsg, MusicStatus status) {
		this.ret = ret;
		this.errorMsg = errorMsg;
		this.status = status;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// Null fields are left out, so those tags are absent.
		if (null != this.errorMsg) {
			os.write(this.errorMsg, 1);
		}
		if (null != this.status) {
			os.write(this.status, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream is) {
		// ret is required; a stream without tag 0 makes the read throw.
		this.ret = is.read(this.ret, 0, true);

		this.errorMsg = is.readString(1, false);

		this.status = (MusicStatus) is.read(cache_status, 2, false);

	}

	public int ret;

	public String errorMsg;

	public MusicStatus status;

}
