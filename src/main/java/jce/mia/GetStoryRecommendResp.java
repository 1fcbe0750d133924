/*
 * Recommendation response with two album lists: the banner list at tag 2 and the recommended list
 * at tag 3, after the usual return code at tag 0 and error message at tag 1. Each list has its own
 * static template and is written and decoded on its own, so either list may be present without the
 * other.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 故事推荐
 */
public final class GetStoryRecommendResp extends JceStruct {
    static ArrayList<AlbumBrief> cache_bannerList = new ArrayList<>();
    /**
     * This template is created in the static block rather than here; class initialization fills it
     * before any readFrom call can use it.
     */
    static ArrayList<AlbumBrief> cache_recommendList;
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * banner区
     */
    public ArrayList<AlbumBrief> bannerList = null;
    /**
     * 推荐列表
     */
    public ArrayList<AlbumBrief> recommendList = null;

    static {
        // Each template gets one AlbumBrief, so the decoder knows the element type of its list.
        cache_bannerList.add(new AlbumBrief());
        cache_recommendList = new ArrayList<>();
        cache_recommendList.add(new AlbumBrief());
    }

    public GetStoryRecommendResp() {
    }

    public GetStoryRecommendResp(int ret, String errorMsg, ArrayList<AlbumBrief> bannerList,
            ArrayList<AlbumBrief> recommendList) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.bannerList = bannerList;
        this.recommendList = recommendList;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<AlbumBrief> bannerList = this.bannerList;
        if (bannerList != null) {
            jceOutputStream.write(bannerList, 2);
        }
        // A null recommendList leaves tag 3 out, while tag 2 can still be written.
        ArrayList<AlbumBrief> recommendList = this.recommendList;
        if (recommendList != null) {
            jceOutputStream.write(recommendList, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.bannerList = (ArrayList) jceInputStream.read(cache_bannerList, 2, false);
        this.recommendList = (ArrayList) jceInputStream.read(cache_recommendList, 3, false);
    }
}
