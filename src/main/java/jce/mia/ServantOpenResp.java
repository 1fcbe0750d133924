/*
 * Response with a code string at tag 0, a message string at tag 1 and a SportAgainstData struct at
 * tag 2. All three are optional both ways: writeTo skips nulls and readFrom passes false, so any
 * of them may decode as null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ServantOpenResp extends JceStruct {

    /**
     * This prototype tells the stream to decode tag 2 as SportAgainstData.
     */
    static SportAgainstData cache_data = new SportAgainstData();
    public String code = "";
    public String message = "";
    public SportAgainstData data = null;

    public ServantOpenResp() {
    }

    public ServantOpenResp(String code, String message, SportAgainstData data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.code != null) {
            jceOutputStream.write(this.code, 0);
        }
        if (this.message != null) {
            jceOutputStream.write(this.message, 1);
        }
        if (this.data != null) {
            jceOutputStream.write(this.data, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.code = jceInputStream.readString(0, false);
        this.message = jceInputStream.readString(1, false);
        this.data = (SportAgainstData) jceInputStream.read(cache_data, 2, false);
    }
}
