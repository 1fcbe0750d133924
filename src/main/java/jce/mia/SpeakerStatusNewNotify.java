/*
 * Notification carrying one integer status under tag 0. It is always written and required on read,
 * and the current value is passed as the read fallback.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpeakerStatusNewNotify extends JceStruct {

	public int status = 0;

    public SpeakerStatusNewNotify() {
	}

	public SpeakerStatusNewNotify(int status) {
		this.status = status;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(status, 0);
	}

    public void readFrom(JceInputStream _is) {
        status =  _is.read(status, 0, true);
	}
}
