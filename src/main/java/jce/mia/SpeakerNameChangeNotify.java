/*
 * Notification carrying a speaker name under tag 0. Unlike the config notifications, the name is
 * written without a null check and is required on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpeakerNameChangeNotify extends JceStruct {

	public String name = "";

    public SpeakerNameChangeNotify() {
	}

	public SpeakerNameChangeNotify(String name) {
		this.name = name;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(name, 0);
	}

    public void readFrom(JceInputStream _is) {
        name = _is.readString(0, true);
	}
}
