/*
 * Response that carries leaderboard details as a ToplistInfo list at tag 2, with the return code
 * at tag 0 and the error message at tag 1. Unlike the other responses here, readFrom requires the
 * return code, so input without tag 0 fails to decode; the message and the list stay optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取排行榜信息响应
 */
public final class GetToplistsResp extends JceStruct {
    /**
     * One-element template telling the decoder that each entry of tag 2 is a ToplistInfo; all
     * instances share it.
     */
    static ArrayList<ToplistInfo> cache_toplists = new ArrayList<>();
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * 排行榜信息
     */
    public ArrayList<ToplistInfo> toplists = null;

    static {
        cache_toplists.add(new ToplistInfo());
    }

    public GetToplistsResp() {
    }

    public GetToplistsResp(int ret, String errorMsg, ArrayList<ToplistInfo> toplists) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.toplists = toplists;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<ToplistInfo> toplists = this.toplists;
        if (toplists != null) {
            jceOutputStream.write(toplists, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.toplists = (ArrayList) jceInputStream.read(cache_toplists, 2, false);
    }
}
