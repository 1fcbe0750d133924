/*
 * Response that carries the filter tags as a Category list at tag 2, after the return code at tag
 * 0 and the error message at tag 1. The entries have the same type as the tags field that the
 * category album request sends at tag 5, so decoded filters can be placed there.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 响应
 */
public final class GetStoryFilterTagsResp extends JceStruct {
    static ArrayList<Category> cache_filters = new ArrayList<>();
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * 筛选标签列表
     */
    public ArrayList<Category> filters = null;

    static {
        cache_filters.add(new Category());
    }

    public GetStoryFilterTagsResp() {
    }

    public GetStoryFilterTagsResp(int ret, String errorMsg, ArrayList<Category> filters) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.filters = filters;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        // A null filters list writes nothing for tag 2, so the receiver sees that field as absent.
        ArrayList<Category> filters = this.filters;
        if (filters != null) {
            jceOutputStream.write(filters, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.filters = (ArrayList) jceInputStream.read(cache_filters, 2, false);
    }
}
