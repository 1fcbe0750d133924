/*
 * Notification with a key string (tag 0) and a value string (tag 1). Each is written only when
 * non-null and both are optional on read, so either may be absent from a decoded message.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SpeakerConfigItemNotify extends JceStruct {

	public String itemKey = "";
	public String value = "";

    public SpeakerConfigItemNotify() {
	}

	public SpeakerConfigItemNotify(String itemKey, String value) {
		this.itemKey = itemKey;
		this.value = value;
	}



	public void writeTo(JceOutputStream _os) {
		if (itemKey != null) {
			_os.write(itemKey, 0);
		}
		if (value != null) {
			_os.write(value, 1);
		}
	}

    public void readFrom(JceInputStream _is) {
        itemKey = _is.readString(0, false);
        value = _is.readString(1, false);
	}
}
