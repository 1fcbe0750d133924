/*
 * Search request: a list of integer type codes, a keyword and paging values, under tags 0 to 3.
 * The type list at tag 0 is written without a null check and is required on read, while the
 * keyword, page index and page size are optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class AppGlobalSearchReq extends JceStruct {
    public String keyword = "";
    public int pageIndex = 0;
    /**
     * Page size defaults to 20 and page index to 0, so a request decoded without tags 2 and 3
     * keeps index 0 and size 20.
     */
    public int pageSize = 20;
    static ArrayList<Integer> cache_types;
    public ArrayList<Integer> types = null;

    public AppGlobalSearchReq() {
    }

    public AppGlobalSearchReq(ArrayList<Integer> types, String keyword, int pageIndex, int pageSize) {
        this.types = types;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.types, 0);
        String keyword = this.keyword;
        if (keyword != null) {
            jceOutputStream.write(keyword, 1);
        }
        jceOutputStream.write(this.pageIndex, 2);
        jceOutputStream.write(this.pageSize, 3);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.types = (ArrayList) jceInputStream.read(cache_types, 0, true);
        this.keyword = jceInputStream.readString(1, false);
        this.pageIndex = jceInputStream.read(this.pageIndex, 2, false);
        this.pageSize = jceInputStream.read(this.pageSize, 3, false);
    }

    static {
        // One-element Integer prototype that fixes the element type for tag 0.
        cache_types = new ArrayList<>();
        cache_types.add(0);
    }
}
