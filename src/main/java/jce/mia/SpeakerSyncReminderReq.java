/*
 * Serializes a reminder sync request under tags 0, 1 and 2: a type code, a version string, and a
 * map from string keys to ReminderList values. writeTo writes the type every time and skips the
 * version or the map when it is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class SpeakerSyncReminderReq extends JceStruct {

	public int type = 0;

	public String version = "";

	public Map<String, ReminderList> reminders = null;

	public SpeakerSyncReminderReq() {
	}

	public SpeakerSyncReminderReq(int type, String version,
			Map<String, ReminderList> reminders) {
		this.type = type;
		this.version = version;
		this.reminders = reminders;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		if (null != this.version) {
			_os.write(this.version, 1);
		}
		if (null != this.reminders) {
			_os.write(this.reminders, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		this.version = _is.readString(1, false);
		// All three tags are read as optional. The static one-entry map is passed only as a
		// template, so the stream knows which key and value types to build for tag 2.
		this.reminders = (Map<String, ReminderList>) _is.read(
				cache_reminders, 2, false);
	}

	static int cache_type;

	static Map<String, ReminderList> cache_reminders;
	static {
		cache_type = 0;
		cache_reminders = new HashMap<String, ReminderList>();
		ReminderList _ele0 = new ReminderList();
		cache_reminders.put("", _ele0);
	}
}
