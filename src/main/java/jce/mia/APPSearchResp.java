/*
 * Search response with an error code, a message, the matching APPRecord list and a total result
 * count at JCE tags 0 to 3. writeTo skips a null message or a null list but always writes total,
 * and readFrom requires only ret.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class APPSearchResp extends JceStruct {
    // 错误码
    public int ret = 0;
    // 错误信息
    public String errorMsg = "";
    public ArrayList<APPRecord> records = null;
    // 搜索的结果数
    public int total = 0;

    public APPSearchResp() {
    }

    public APPSearchResp(int ret, String errorMsg, ArrayList<APPRecord> records, int total) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.records = records;
        this.total = total;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.records != null) {
            jceOutputStream.write(this.records, 2);
        }
        // total is carried separately from records, so nothing in this class ties it to the size
        // of the list.
        jceOutputStream.write(this.total, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.records = (ArrayList<APPRecord>) jceInputStream.read(cache_records, 2, false);
        this.total = jceInputStream.read(this.total, 3, false);
    }

    static ArrayList<APPRecord> cache_records = new ArrayList<>();

    static {
        APPRecord temp = new APPRecord();
        // The single default APPRecord tells the decoder the element type of the list at tag 2.
        cache_records.add(temp);
    }
}
