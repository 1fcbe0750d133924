/*
 * Request for resource details: a provider id at JCE tag 0 and a list of album id strings at tag
 * 1, both required when decoded.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class APPGetResourceDetailReq extends JceStruct {
    // 数据提供商
    public int provider = 0;
    // 专辑Id
    public ArrayList<String> setId = null;

    public APPGetResourceDetailReq() {
    }

    public APPGetResourceDetailReq(int provider, ArrayList<String> setId) {
        this.provider = provider;
        this.setId = setId;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.provider, 0);
        // setId is written without a null check, and readFrom requires tag 1, so it must hold a
        // list, possibly empty, before encoding.
        jceOutputStream.write(this.setId, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.provider = jceInputStream.read(this.provider, 0, true);
        this.setId = (ArrayList<String>) jceInputStream.read(cache_setId, 1, true);
    }

    static int cache_provider = 0;
    static ArrayList<String> cache_setId = new ArrayList<>();

    static {

        cache_setId.add("");
    }
}
