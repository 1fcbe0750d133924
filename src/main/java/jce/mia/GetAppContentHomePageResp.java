/*
 * Response for the content home page, grouping a return code, an error message, banner items,
 * category tabs, one recommended section and per-category recommended sections under tags 0 to 5.
 * writeTo emits ret and then each non-null reference in tag order; readFrom decodes each tag with
 * a static template of the matching type and requires only ret. Adding a field means choosing a
 * new tag and updating both methods and, for a list, the template block.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAppContentHomePageResp extends JceStruct {

    /**
     * ret
     **/
    public int ret = 0;

    /**
     * 错误信息
     **/
    public String errorMsg = "";

    /**
     * 内容banners
     **/
    public ArrayList<ShowItem> banners = null;

    /**
     * 可选的内容分类tab
     **/
    public ArrayList<Category> categorys = null;

    /**
     * 内容精选
     **/
    public ShowItemList contentRecommends = null;

    /**
     * 各分类条目精选
     **/
    public ArrayList<ShowItemList> categoryRecommends = null;

    public GetAppContentHomePageResp() {
    }

    public GetAppContentHomePageResp(int _ret, String _errorMsg,
            ArrayList<ShowItem> _banners, ArrayList<Category> _categorys,
            ShowItemList _contentRecommends,
            ArrayList<ShowItemList> _categoryRecommends) {
        this.ret = _ret;
        this.errorMsg = _errorMsg;
        this.banners = _banners;
        this.categorys = _categorys;
        this.contentRecommends = _contentRecommends;
        this.categoryRecommends = _categoryRecommends;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.errorMsg != null) {
            _os.write(this.errorMsg, 1);
        }
        if (this.banners != null) {
            _os.write(this.banners, 2);
        }
        if (this.categorys != null) {
            _os.write(this.categorys, 3);
        }
        if (this.contentRecommends != null) {
            _os.write(this.contentRecommends, 4);
        }
        if (this.categoryRecommends != null) {
            _os.write(this.categoryRecommends, 5);
        }
    }

    public void readFrom(JceInputStream _is) {
        // ret is the only required tag, so a stream without tag 0 fails to decode, while the other
        // five tags may be absent.
        this.ret = _is.read(this.ret, 0, true);
        this.errorMsg = _is.readString(1, false);
        this.banners = (ArrayList<ShowItem>) _is.read(cache_banners, 2, false);
        this.categorys = (ArrayList<Category>) _is.read(cache_categorys, 3,
                false);
        // cache_contentRecommends is a plain struct template, so it needs no seeding, unlike the
        // three list templates.
        this.contentRecommends = (ShowItemList) _is.read(cache_contentRecommends, 4, false);
        this.categoryRecommends = (ArrayList<ShowItemList>) _is.read(
                cache_categoryRecommends, 5, false);
    }

    static ArrayList<ShowItem> cache_banners = new ArrayList<ShowItem>();

    static ArrayList<Category> cache_categorys = new ArrayList<Category>();

    static ShowItemList cache_contentRecommends = new ShowItemList();

    static ArrayList<ShowItemList> cache_categoryRecommends = new ArrayList<ShowItemList>();

    static {
        // Each list template gets one blank element, which the reader uses to decode the entries
        // of tags 2, 3 and 5 respectively.
        ShowItem item = new ShowItem();
        cache_banners.add(item);
        Category category = new Category();
        cache_categorys.add(category);
        ShowItemList list = new ShowItemList();
        cache_categoryRecommends.add(list);
    }
}
