/*
 * Asks for one news item by id, with a title carried as an optional second field.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetNewsDetailByIdReq extends JceStruct {
    public String id;
    public String title;

    public GetNewsDetailByIdReq() {
        this.id = "";
        this.title = "";
    }

    public GetNewsDetailByIdReq(String id, String title) {
        this.id = "";
        this.title = "";
        this.id = id;
        this.title = title;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 (id) is required, so decoding fails without it and writeTo writes it with no null
        // check; title at tag 1 is optional and skipped when null.
        this.id = jceInputStream.readString(0, true);
        this.title = jceInputStream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.id, 0);
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
    }
}
