/*
 * Banner response holding an int error code, a message and a list of APPRecord entries under JCE
 * tags 0 to 2. writeTo skips a null message or a null list, and readFrom treats both as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class APPBannerResp extends JceStruct {
    // 错误码
    public int ret = 0;
    public String errorMsg = "";
    // banner条的信息
    public ArrayList<APPRecord> banners = null;

    public APPBannerResp() {
    }

    public APPBannerResp(int ret, String errorMsg, ArrayList<APPRecord> banners) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.banners = banners;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.banners != null) {
            jceOutputStream.write(this.banners, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        // Decodes tag 2 using cache_banners as a type template; ret at tag 0 is the only required
        // field.
        this.banners = (ArrayList<APPRecord>) jceInputStream.read(cache_banners, 2, false);
    }

    static ArrayList<APPRecord> cache_banners = new ArrayList<>();

    static {
        // The single default record in the static list tells the decoder which element type to
        // build.
        APPRecord temp = new APPRecord();
        cache_banners.add(temp);
    }
}
