/*
 * Response that bundles an error code, a message, the category list, a list of per-category album
 * groups and one recommended album group under JCE tags 0 to 4. writeTo skips any null reference
 * field, and readFrom decodes every field after ret as optional. The prototypes built in the
 * static block are passed to the decoder so it knows which element and struct types to create for
 * tags 2, 3 and 4.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class APPGetCatesAndRecommendResp extends JceStruct {
    // 错误码
    public int ret = 0;
    public String errorMsg = "";
    // 所有分类信息
    public ArrayList<Category> categorys = null;

    // 分类信息
    public ArrayList<APPRecordList> cateAndAlbums = null;

    // 推荐
    public APPRecordList recommendAlbums = null;

    public APPGetCatesAndRecommendResp() {
    }

    /**
     * Stores the given references as they are, so the caller and this object share the same lists
     * and the same struct.
     */
    public APPGetCatesAndRecommendResp(int ret, String errorMsg, ArrayList<Category> categorys, ArrayList<APPRecordList> cateAndAlbums, APPRecordList recommendAlbums) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.categorys = categorys;
        this.cateAndAlbums = cateAndAlbums;
        this.recommendAlbums = recommendAlbums;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        if (this.errorMsg != null) {
            jceOutputStream.write(this.errorMsg, 1);
        }
        if (this.categorys != null) {
            jceOutputStream.write(this.categorys, 2);
        }
        if (this.cateAndAlbums != null) {
            jceOutputStream.write(this.cateAndAlbums, 3);
        }
        if (this.recommendAlbums != null) {
            jceOutputStream.write(this.recommendAlbums, 4);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.categorys = (ArrayList<Category>) jceInputStream.read(cache_categorys, 2, false);
        this.cateAndAlbums = (ArrayList<APPRecordList>) jceInputStream.read(cache_cateAndAlbums, 3, false);
        this.recommendAlbums = (APPRecordList) jceInputStream.read(cache_recommendAlbums, 4, false);
    }

    static ArrayList<Category> cache_categorys = new ArrayList<>();
    static ArrayList<APPRecordList> cache_cateAndAlbums;
    static APPRecordList cache_recommendAlbums;

    static {
        // Each prototype list holds a single default element, which is enough for the decoder to
        // infer the type of the list entries.
        Category temp = new Category();
        cache_categorys.add(temp);
        cache_cateAndAlbums = new ArrayList<>();
        APPRecordList temp1 = new APPRecordList();
        cache_cateAndAlbums.add(temp1);
        cache_recommendAlbums = new APPRecordList();
    }
}
