/*
 * Request with an integer type at tag 0 and a long timestamp at tag 1, both always written. On
 * decode the type is required while the timestamp is optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendNewslistRecievedConfirmReq extends JceStruct {
    public SendNewslistRecievedConfirmReq() {
    }

    public SendNewslistRecievedConfirmReq(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.timestamp, 1);
    }

    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, true);
        // If tag 1 is absent, the current timestamp is kept as the default, which is 0 on a new
        // object.
        this.timestamp = is.read(this.timestamp, 1, false);
    }

    public int type = 0;
    public long timestamp = 0;
}
