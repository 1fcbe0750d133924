/*
 * Holds one session message of eleven fields at tags 0 through 10, in declaration order. readFrom
 * requires tags 0 to 4 (the two session longs, type, content and domain) and reads tags 5 to 10 as
 * optional. writeTo always writes the numeric fields and the byte content, and writes the four
 * strings only when they are non-null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SessionMessage extends JceStruct {

    static int cache_type = 0;
    /**
     * This one-byte array, filled in the static block, only signals that tag 3 decodes as a byte
     * array.
     */
    static byte[] cache_content;
    static int cache_domain = 0;
    public long sessionId = 0L;
    public long sessionTime = 0L;
    public int type = 0;
    public byte[] content = null;
    public int domain = 0;
    public long timeout = 0L;
    public String tts = "";
    public int flag = 0;
    public String contextId = "";
    public String feedback = "";
    public String rid = "";

    static {
        cache_content = new byte[1];
        cache_content[0] = 0;
    }

    public SessionMessage() {
    }

    public SessionMessage(long sessionId, long sessionTime, int type, byte[] content, int domain, long timeout,
            String tts, int flag, String contextId, String feedback, String rid) {
        this.sessionId = sessionId;
        this.sessionTime = sessionTime;
        this.type = type;
        this.content = content;
        this.domain = domain;
        this.timeout = timeout;
        this.tts = tts;
        this.flag = flag;
        this.contextId = contextId;
        this.feedback = feedback;
        this.rid = rid;
    }

    /**
     * For example, a message with tts and rid null writes tags 0 to 5 and 7 to 9, leaving out tags
     * 6 and 10.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sessionId, 0);
        jceOutputStream.write(this.sessionTime, 1);
        jceOutputStream.write(this.type, 2);
        jceOutputStream.write(this.content, 3);
        jceOutputStream.write(this.domain, 4);
        jceOutputStream.write(this.timeout, 5);
        if (this.tts != null) {
            jceOutputStream.write(this.tts, 6);
        }
        jceOutputStream.write(this.flag, 7);
        if (this.contextId != null) {
            jceOutputStream.write(this.contextId, 8);
        }
        if (this.feedback != null) {
            jceOutputStream.write(this.feedback, 9);
        }
        if (this.rid != null) {
            jceOutputStream.write(this.rid, 10);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sessionId = jceInputStream.read(this.sessionId, 0, true);
        this.sessionTime = jceInputStream.read(this.sessionTime, 1, true);
        this.type = jceInputStream.read(this.type, 2, true);
        this.content = jceInputStream.read(cache_content, 3, true);
        this.domain = jceInputStream.read(this.domain, 4, true);
        // For optional numeric tags, the current field value is passed as the default, so an
        // absent timeout or flag keeps whatever the object already holds, which is 0 on a fresh
        // instance.
        this.timeout = jceInputStream.read(this.timeout, 5, false);
        // Absent optional strings decode as null, so in the example above, tts and rid come back
        // null.
        this.tts = jceInputStream.readString(6, false);
        this.flag = jceInputStream.read(this.flag, 7, false);
        this.contextId = jceInputStream.readString(8, false);
        this.feedback = jceInputStream.readString(9, false);
        this.rid = jceInputStream.readString(10, false);
    }
}
