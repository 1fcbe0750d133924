/*
 * Search request that combines a domain, a string-to-string condition map and paging and policy
 * settings, encoded under JCE tags 0 to 6 by writeTo and decoded in the same order by readFrom.
 * The domain and the condition map are the required tags; the paging, policy and media type fields
 * fall back to their current values when absent.
 */
package jce.mia;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class APPSearchReq extends JceStruct {
    // 请求域
    public int domain = 0;
    // 过滤条件
    public Map<String, String> conditions = null;
    // 搜索的偏移量
    public int offset = 0;
    // 分页ID
    public int pageId = 0;
    // 每一页的个数
    public int numPerPage = 30;
    // 搜索策略
    public int policy = 0;
    // 单集或专辑
    public int mediaType = 0;

    public APPSearchReq() {
    }

    public APPSearchReq(int domain, Map<String, String> conditions, int offset, int pageId, int numPerPage, int policy, int mediaType) {
        this.domain = domain;
        this.conditions = conditions;
        this.offset = offset;
        this.pageId = pageId;
        this.numPerPage = numPerPage;
        this.policy = policy;
        this.mediaType = mediaType;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.domain, 0);
        // conditions is written without a null check and read as required, so it must be a map,
        // possibly empty, before encoding.
        jceOutputStream.write(this.conditions, 1);
        jceOutputStream.write(this.offset, 2);
        jceOutputStream.write(this.pageId, 3);
        jceOutputStream.write(this.numPerPage, 4);
        jceOutputStream.write(this.policy, 5);
        jceOutputStream.write(this.mediaType, 6);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.domain = jceInputStream.read(this.domain, 0, true);
        this.conditions = (Map<String, String>) jceInputStream.read(cache_conditions, 1, true);
        this.offset = jceInputStream.read(this.offset, 2, false);
        this.pageId = jceInputStream.read(this.pageId, 3, false);
        // On a new instance, a stream without tag 4 leaves numPerPage at 30, while offset, pageId,
        // policy and mediaType stay at 0 when their tags are missing.
        this.numPerPage = jceInputStream.read(this.numPerPage, 4, false);
        this.policy = jceInputStream.read(this.policy, 5, false);
        this.mediaType = jceInputStream.read(this.mediaType, 6, false);
    }

    static int cache_domain = 0;
    static Map<String, String> cache_conditions;
    static int cache_mediaType = 0;

    static {
        cache_conditions = new HashMap<>();
        cache_conditions.put("", "");
        cache_mediaType = 0;
    }
}
