/*
 * Requests play records for a sid and uid, with a list of media type ints and the maxSize,
 * listType and type values, as JCE tags 0 to 5. Only sid at tag 0 is required: readFrom fails
 * without it, and writeTo always emits it. Of the other fields, only mediaTypes can be left out of
 * the encoding, when it is null.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPlayRecordsReq extends JceStruct {
    /**
     * One-element sample holding Integer 0 so the decoder reads tag 2 as a list of ints.
     */
    static ArrayList<Integer> cache_mediaTypes;
    public int listType;
    public ArrayList<Integer> mediaTypes;
    public int maxSize;
    public long sid;
    public int type;
    public long uid;

    static {
        cache_mediaTypes = new ArrayList<>();
        cache_mediaTypes.add(Integer.valueOf(0));
    }

    public GetPlayRecordsReq() {
        this.sid = 0;
        this.uid = 0;
        this.mediaTypes = null;
        // maxSize defaults to 1, not 0. Because readFrom keeps the current value when tag 3 is
        // absent, a fresh object decoded from input without tag 3 ends with maxSize 1.
        this.maxSize = 1;
        this.listType = 0;
        this.type = 0;
    }

    public GetPlayRecordsReq(long sid, long uid, ArrayList<Integer> mediaTypes, int maxSize, int listType, int type) {
        this.sid = 0;
        this.uid = 0;
        this.mediaTypes = null;
        this.maxSize = 1;
        this.listType = 0;
        this.type = 0;
        this.sid = sid;
        this.uid = uid;
        this.mediaTypes = mediaTypes;
        this.maxSize = maxSize;
        this.listType = listType;
        this.type = type;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sid = jceInputStream.read(this.sid, 0, true);
        this.uid = jceInputStream.read(this.uid, 1, false);
        this.mediaTypes = (ArrayList) jceInputStream.read(cache_mediaTypes, 2, false);
        this.maxSize = jceInputStream.read(this.maxSize, 3, false);
        this.listType = jceInputStream.read(this.listType, 4, false);
        this.type = jceInputStream.read(this.type, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.sid, 0);
        jceOutputStream.write(this.uid, 1);
        if (this.mediaTypes != null) {
            jceOutputStream.write(this.mediaTypes, 2);
        }
        jceOutputStream.write(this.maxSize, 3);
        jceOutputStream.write(this.listType, 4);
        jceOutputStream.write(this.type, 5);
    }
}
