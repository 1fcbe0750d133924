/*
 * Request for one or more leaderboards by id, sent as a list of longs at tag 0. readFrom marks
 * that tag as required, so decoding fails if the sender left it out.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取排行榜信息请求
 */
public final class GetToplistsReq extends JceStruct {
    static ArrayList<Long> cache_toplistIds = new ArrayList<>();
    /**
     * 排行榜ID, 可多个
     */
    public ArrayList<Long> toplistIds = null;

    static {
        // The 0L entry only gives the decoder the Long element type.
        cache_toplistIds.add(0L);
    }

    public GetToplistsReq() {
    }

    public GetToplistsReq(ArrayList<Long> toplistIds) {
        this.toplistIds = toplistIds;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.toplistIds, 0);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.toplistIds = (ArrayList) jceInputStream.read(cache_toplistIds, 0, true);
    }
}
