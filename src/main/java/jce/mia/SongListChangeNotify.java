/*
 * Notification carrying a single integer type under tag 0. It is always written and required on
 * read, and readFrom passes the current value as the fallback.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SongListChangeNotify extends JceStruct {

	public int type = 0;

    public SongListChangeNotify() {
	}

	public SongListChangeNotify(int type) {
		this.type = type;
	}



	public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
	}

    public void readFrom(JceInputStream _is) {
        type =  _is.read(type, 0, true);
	}
}
