/*
 * Holds a notification's integer type, an action string, and an optional title and content, mapped
 * to JCE tags 0–3. type and action are required on read, but title and content may be absent. A
 * missing optional string reads back as null, so after decoding these fields can be null even
 * though they start as empty strings.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NotificationMessage extends JceStruct {
    public int type = 0;
    public String action = "";
    public String title = "";
    public String content = "";

    public NotificationMessage() {
    }

    public NotificationMessage(int type, String action, String title, String content) {
        this.type = type;
        this.action = action;
        this.title = title;
        this.content = content;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.action, 1);
        // The null checks keep title and content optional on the wire, matching the false flags in
        // readFrom. action is written with no check, so it must be non-null.
        if (this.title != null) {
            jceOutputStream.write(this.title, 2);
        }
        if (this.content != null) {
            jceOutputStream.write(this.content, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, true);
        this.action = jceInputStream.readString(1, true);
        this.title = jceInputStream.readString(2, false);
        this.content = jceInputStream.readString(3, false);
    }

}
