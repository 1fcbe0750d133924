/*
 * Category request holding three int fields, domain, ver and content, at JCE tags 0, 1 and 2;
 * writeTo always emits all three, and readFrom reads them back in that tag order.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class APPCategoryReq extends JceStruct {
    // 数据提供源
    public int domain = 0;
    // 版本
    public int ver = 0;
    // 内容类型
    public int content = 0;

    public APPCategoryReq() {
    }

    public APPCategoryReq(int domain, int ver, int content) {
        this.domain = domain;
        this.ver = ver;
        this.content = content;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.domain, 0);
        jceOutputStream.write(this.ver, 1);
        jceOutputStream.write(this.content, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Only domain is required; a missing ver or content keeps the value the field held before
        // reading, which is 0 on a new instance.
        this.domain = jceInputStream.read(this.domain, 0, true);
        this.ver = jceInputStream.read(this.ver, 1, false);
        this.content = jceInputStream.read(this.content, 2, false);
    }

    static int cache_domain = 0;
    static int cache_content = 0;
}
