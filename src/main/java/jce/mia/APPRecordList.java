/*
 * Named group of APPRecord entries with a link for more results. The record list at JCE tag 0 is
 * required, while name and moreUrl at tags 1 and 2 are optional and are skipped on write when
 * null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class APPRecordList extends JceStruct {
    // 专辑信息列表
    public ArrayList<APPRecord> list = null;
    // 本组专辑的名称
    public String name = "";
    // 本组更多的url
    public String moreUrl = "";

    public APPRecordList() {
    }

    public APPRecordList(ArrayList<APPRecord> list, String name, String moreUrl) {
        this.list = list;
        this.name = name;
        this.moreUrl = moreUrl;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // list is written with no null check and read as required, so it must be set, even if
        // empty, before writeTo runs.
        jceOutputStream.write(this.list, 0);
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        if (this.moreUrl != null) {
            jceOutputStream.write(this.moreUrl, 2);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.list = (ArrayList<APPRecord>) jceInputStream.read(cache_list, 0, true);
        this.name = jceInputStream.readString(1, false);
        this.moreUrl = jceInputStream.readString(2, false);
    }

    static ArrayList<APPRecord> cache_list = new ArrayList<>();

    static {
        APPRecord temp = new APPRecord();
        cache_list.add(temp);
    }
}
