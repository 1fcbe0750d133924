/*
 * Carries the result of a play-record query in the JCE binary format: a status code, an error
 * message and a map from integer keys to lists of records, each under its own numeric tag. writeTo
 * and readFrom use the same tags (0, 1, 2), so an encoded object decodes back into the same
 * fields. readFrom treats every tag as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetPlayRecordsResp extends JceStruct {
    /**
     * Static prototype shared by every instance. readFrom passes it to the decoder and stores the
     * map the decoder returns.
     */
    static Map<Integer, ArrayList<PlayRecord>> cache_records;
    public int ret = 0;
    public String errorMsg = "";
    public Map<Integer, ArrayList<PlayRecord>> records = null;

    static {
        // Sample entry that gives the decoder the map's key and value types
        cache_records = new HashMap<Integer, ArrayList<PlayRecord>>();
        ArrayList<PlayRecord> list = new ArrayList<PlayRecord>();
        PlayRecord record = new PlayRecord();
        list.add(record);
        cache_records.put(0, list);
    }

    public GetPlayRecordsResp() {
    }

    public GetPlayRecordsResp(int ret, String errorMsg, Map<Integer, ArrayList<PlayRecord>> records) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.records = records;
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.ret, 0);
        if (errorMsg != null) {
            jos.write(errorMsg, 1);
        }
        // A null map writes no tag 2, so a reader sees the field as absent.
        if (null != this.records) {
            jos.write(this.records, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jis) {
        this.ret = jis.read(this.ret, 0, false);
        this.errorMsg = jis.readString(1, false);
        this.records = (Map<Integer, ArrayList<PlayRecord>>) jis.read(cache_records, 2, false);
    }
}
