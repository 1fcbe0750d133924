/*
 * Response wrapping a result code, error text and one AppHome struct under tags 0 to 2, with every
 * tag optional on read.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AppGetHomePageResp extends JceStruct {
    /**
     * Empty AppHome whose only job is to tell the decoder which struct type tag 2 holds.
     */
    static AppHome cache_content = new AppHome();
    public AppHome content = null;
    public String errorMsg = "";
    public int ret = 0;

    public AppGetHomePageResp() {
    }

    public AppGetHomePageResp(int ret, String errorMsg, AppHome content) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.content = content;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        AppHome appHome = this.content;
        // A null content leaves out tag 2 entirely.
        if (appHome != null) {
            jceOutputStream.write(appHome, 2);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.content = (AppHome) jceInputStream.read(cache_content, 2, false);
    }
}
