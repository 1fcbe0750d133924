/*
 * A reply with a required int ret at tag 0 and an optional errorMsg string at tag 1.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WakeUpSpeakerNewResp extends JceStruct {
	public String errorMsg;
	public int ret;
	
	public WakeUpSpeakerNewResp() {
		this.ret = 0;
		this.errorMsg = "";
	}

	public WakeUpSpeakerNewResp(int ret, String errorMsg) {
		this.ret = 0;
		this.errorMsg = "";
		this.ret = ret;
		this.errorMsg = errorMsg;
	}

	public void writeTo(JceOutputStream os) {
		os.write(this.ret, 0);
		// A null errorMsg is left out of the output. The reader treats tag 1 as optional, so such
		// a reply still decodes with ret alone.
		if (this.errorMsg != null) {
			os.write(this.errorMsg, 1);
		}
	}

	public void readFrom(JceInputStream is) {
		this.ret = is.read(this.ret, 0, true);
		this.errorMsg = is.readString(1, false);
	}

}
