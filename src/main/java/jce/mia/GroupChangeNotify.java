/*
 * Notification holding text, a click URL, a title and an event type under Jce tags 0 to 3. Every
 * tag is optional on read, and null strings are skipped on write, so any subset of the fields may
 * be sent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GroupChangeNotify extends JceStruct {
    public String text = "";
    public String clickUrl = "";
    public String title = "";
    public int eventType = 0;

    public GroupChangeNotify() {
    }

    public GroupChangeNotify(String text, String clickUrl, String title, int eventType) {
        this.text = text;
        this.clickUrl = clickUrl;
        this.title = title;
        this.eventType = eventType;
    }

    public void writeTo(JceOutputStream os) {
        String text = this.text;
        if (text != null) {
            os.write(text, 0);
        }
        String clickUrl = this.clickUrl;
        if (clickUrl != null) {
            os.write(clickUrl, 1);
        }
        String title = this.title;
        if (title != null) {
            os.write(title, 2);
        }
        os.write(this.eventType, 3);
    }

    public void readFrom(JceInputStream is) {
        this.text = is.readString(0, false);
        this.clickUrl = is.readString(1, false);
        this.title = is.readString(2, false);
        // When tag 3 is missing, eventType keeps its current value, which is 0 for a new instance.
        this.eventType = is.read(this.eventType, 3, false);
    }
}
