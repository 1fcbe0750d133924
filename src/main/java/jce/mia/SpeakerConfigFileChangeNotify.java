/*
 * Notification carrying one file name under tag 0. The name is written only when non-null and is
 * read as optional, so a message may carry no name at all.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpeakerConfigFileChangeNotify extends JceStruct {

	public String fileName = "";

    public SpeakerConfigFileChangeNotify() {
	}

	public SpeakerConfigFileChangeNotify(String fileName) {
		this.fileName = fileName;
	}



	public void writeTo(JceOutputStream _os) {
		if (fileName != null) {
			_os.write(fileName, 0);
		}
	}

    public void readFrom(JceInputStream _is) {
        fileName = _is.readString(0, false);
	}
}
