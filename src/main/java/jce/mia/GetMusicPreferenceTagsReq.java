/*
 * Request struct with a single int named empty at JCE tag 0; it is always written and read as
 * optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetMusicPreferenceTagsReq extends JceStruct {

	public GetMusicPreferenceTagsReq() {
		this.empty = 0;
	}

	public GetMusicPreferenceTagsReq(int empty) {
		this.empty = empty;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.empty, 0);
	}

	@Override
	public void readFrom(JceInputStream is) {
		// If tag 0 is absent, the current value is passed back as the default.
		this.empty = is.read(this.empty, 0, false);

	}

	public int empty;

}
