/*
 * Request holding one int type code at tag 0, which is required on decode.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetReminderListReq extends JceStruct {
    static int cache_type = 0;
    public int type = 0;

    public GetReminderListReq() {
    }

    public GetReminderListReq(int type) {
        this.type = type;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.type, 0);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // Required read: data without tag 0 fails to decode rather than keeping type at 0.
        this.type = jis.read(this.type, 0, true);
    }
}
