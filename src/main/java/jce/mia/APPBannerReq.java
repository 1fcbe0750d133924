/*
 * Banner request with two int fields that writeTo encodes under JCE tags 0 and 1, and that
 * readFrom decodes back in the same ascending tag order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class APPBannerReq extends JceStruct {

    // 数据提供源
    public int domain = 0;
    // 内容类型
    public int content = 0;

    public APPBannerReq() {
    }

    public APPBannerReq(int domain, int content) {
        this.domain = domain;
        this.content = content;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.domain, 0);
        jceOutputStream.write(this.content, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.domain = jceInputStream.read(this.domain, 0, true);
        // Tag 0 is required, so decoding fails without it; an absent tag 1 leaves content at its
        // current value.
        this.content = jceInputStream.read(this.content, 1, false);
    }

    static int cache_domain = 0;
    static int cache_content = 0;
}
