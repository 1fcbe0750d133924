/*
 * Response that holds the preference tags as a Category list at tag 2, preceded by the return code
 * at tag 0 and the error message at tag 1. writeTo omits null fields, and readFrom treats all
 * three tags as optional.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取偏好标签响应
 */
public final class GetStoryPreferenceTagsResp extends JceStruct {
    /**
     * Static template with one Category, so the decoder knows what to build for each element of
     * tag 2; every instance shares it, so code must not add to it or clear it.
     */
    static ArrayList<Category> cache_preferences = new ArrayList<>();
    /**
     * 返回值
     */
    public int ret = 0;
    /**
     * 出错信息
     */
    public String errorMsg = "";
    /**
     * 偏好列表
     */
    public ArrayList<Category> preferences = null;

    static {
        cache_preferences.add(new Category());
    }

    public GetStoryPreferenceTagsResp() {
    }

    public GetStoryPreferenceTagsResp(int ret, String errorMsg, ArrayList<Category> preferences) {
        this.ret = ret;
        this.errorMsg = errorMsg;
        this.preferences = preferences;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        String errorMsg = this.errorMsg;
        if (errorMsg != null) {
            jceOutputStream.write(errorMsg, 1);
        }
        ArrayList<Category> preferences = this.preferences;
        if (preferences != null) {
            jceOutputStream.write(preferences, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, false);
        this.errorMsg = jceInputStream.readString(1, false);
        this.preferences = (ArrayList) jceInputStream.read(cache_preferences, 2, false);
    }
}
