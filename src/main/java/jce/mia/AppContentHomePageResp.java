/*
 * Home page response: result code, error text, banner items, categories, one recommendation list,
 * per-category recommendation lists and content pages, under tags 0 to 6. writeTo skips any null
 * reference field, and readFrom requires only tag 0. Each nested type is decoded through a static
 * prototype, so the reader knows the shape of tags 2 to 6.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppContentHomePageResp extends JceStruct {
    /**
     * Static prototypes shared by every instance. Each list holds one empty element that only
     * fixes the element type, and cache_contentRecommends does the same for the single struct at
     * tag 4.
     */
    static ArrayList<ShowItemList> cache_categoryRecommends;
    static ArrayList<Category> cache_categorys;
    static ArrayList<ShowItemList> cache_contentPages;
    static ShowItemList cache_contentRecommends = new ShowItemList();
    public ArrayList<ShowItem> banners = null;
    public ArrayList<ShowItemList> categoryRecommends = null;
    public ArrayList<Category> categorys = null;
    public ArrayList<ShowItemList> contentPages = null;
    public ShowItemList contentRecommends = null;
    public String errorMsg = "";
    public int ret = 0;
    /**
     * Declared after the fields but filled in the static block below. That block runs after this
     * initializer in textual order, so the list already holds its element before any read.
     */
    static ArrayList<ShowItem> cache_banners = new ArrayList<>();

    public AppContentHomePageResp() {
    }

    public AppContentHomePageResp(int ret, String errorMsg, ArrayList<ShowItem> banners, ArrayList<Category> categorys, ShowItemList contentRecommends, ArrayList<ShowItemList> categoryRecommends, ArrayList<ShowItemList> contentPages) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.banners = banners;
        this.categorys = categorys;
        this.contentRecommends = contentRecommends;
        this.categoryRecommends = categoryRecommends;
        this.contentPages = contentPages;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags go out in ascending order, 0 to 6, matching the order in which readFrom asks for
        // them.
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<ShowItem> banners = this.banners;
        if (banners != null) {
            jceOutputStream.write(banners, 2);
        }
        ArrayList<Category> categorys = this.categorys;
        if (categorys != null) {
            jceOutputStream.write(categorys, 3);
        }
        ShowItemList contentRecommends = this.contentRecommends;
        if (contentRecommends != null) {
            jceOutputStream.write(contentRecommends, 4);
        }
        ArrayList<ShowItemList> categoryRecommends = this.categoryRecommends;
        if (categoryRecommends != null) {
            jceOutputStream.write(categoryRecommends, 5);
        }
        ArrayList<ShowItemList> contentPages = this.contentPages;
        if (contentPages != null) {
            jceOutputStream.write(contentPages, 6);
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // The result code is required: without tag 0 the whole read fails, while any of tags 1 to
        // 6 may be missing.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorMsg = jceInputStream.readString(1, false);
        this.banners = (ArrayList) jceInputStream.read(cache_banners, 2, false);
        this.categorys = (ArrayList) jceInputStream.read(cache_categorys, 3, false);
        // Tag 4 is a single ShowItemList rather than a list, so its prototype is a bare struct
        // instance.
        this.contentRecommends = (ShowItemList) jceInputStream.read(cache_contentRecommends, 4, false);
        this.categoryRecommends = (ArrayList) jceInputStream.read(cache_categoryRecommends, 5, false);
        this.contentPages = (ArrayList) jceInputStream.read(cache_contentPages, 6, false);
    }

    static {
        ArrayList<ShowItem> banners = cache_banners;
        ShowItem showItem = new ShowItem();
        banners.add(showItem);
        cache_categorys = new ArrayList<>();
        cache_categorys.add(new Category());
        cache_categoryRecommends = new ArrayList<>();
        cache_categoryRecommends.add(new ShowItemList());
        cache_contentPages = new ArrayList<>();
        cache_contentPages.add(new ShowItemList());
    }
}
