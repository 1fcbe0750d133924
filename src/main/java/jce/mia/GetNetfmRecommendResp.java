/*
 * Returns two lists of album briefs, a banner list and a recommend list, plus a status code and
 * message, as optional JCE tags 0 to 3. Each list field has its own static one-element sample that
 * readFrom passes to the decoder so it can build AlbumBrief elements. writeTo omits any null
 * string or list, so missing input tags stay missing when re-encoded.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetNetfmRecommendResp extends JceStruct {
    /**
     * Both samples hold a fresh AlbumBrief and are shared by all instances; they only describe the
     * element type.
     */
    static ArrayList<AlbumBrief> cache_bannerList;
    static ArrayList<AlbumBrief> cache_recommendList;
    public ArrayList<AlbumBrief> bannerList;
    public String errorMsg;
    public ArrayList<AlbumBrief> recommendList;
    public int ret;

    static {
        cache_bannerList = new ArrayList<>();
        cache_bannerList.add(new AlbumBrief());
        cache_recommendList = new ArrayList<>();
        cache_recommendList.add(new AlbumBrief());
    }

    public GetNetfmRecommendResp() {
        this.ret = 0;
        this.errorMsg = "";
        this.bannerList = null;
        this.recommendList = null;
    }

    public GetNetfmRecommendResp(int ret, String errorMsg, ArrayList<AlbumBrief> bannerList,
            ArrayList<AlbumBrief> recommendList) {
        this.ret = 0;
        this.errorMsg = "";
        this.bannerList = null;
        this.recommendList = null;
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.bannerList = bannerList;
        this.recommendList = recommendList;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // A missing tag 0 keeps ret at its prior value, 0 on a new object, and missing tags 1 to 3
        // give null fields.
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.bannerList = (ArrayList) jceInputStream.read(cache_bannerList, 2, false);
        this.recommendList = (ArrayList) jceInputStream.read(cache_recommendList, 3, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.bannerList != null) {
            jceOutputStream.write(this.bannerList, 2);
        }
        if (this.recommendList != null) {
            jceOutputStream.write(this.recommendList, 3);
        }
    }
}
