/*
 * Response to the category album list request, with a return code at tag 0, an error message at
 * tag 1 and a list of brief album records at tag 2. The list is decoded against the static
 * one-element template, so that template must stay populated and unchanged.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 响应
 */
public final class GetStoryAlbumListByCategoryIdResp extends JceStruct {
    static ArrayList<AlbumBrief> cache_list = new ArrayList<>();
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * 专辑列表
     */
    public ArrayList<AlbumBrief> list = null;

    static {
        cache_list.add(new AlbumBrief());
    }

    public GetStoryAlbumListByCategoryIdResp() {
    }

    public GetStoryAlbumListByCategoryIdResp(int ret, String errorMsg, ArrayList<AlbumBrief> list) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.list = list;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // ret is always written, even when it is 0, while a null errorMsg or list leaves its tag
        // out.
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<AlbumBrief> list = this.list;
        if (list != null) {
            jceOutputStream.write(list, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.list = (ArrayList) jceInputStream.read(cache_list, 2, false);
    }
}
