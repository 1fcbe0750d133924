/*
 * Flattens a news item from either of two record shapes into one display object. Both parseFrom
 * overloads fill this instance in place and return it, or return null for a null record.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.News;
import jce.mia.NewsInfo;

public class NewsVO implements BaseVO<NewsInfo> {

    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;

    public String newsId;           // 新闻id
    public String title;            // 标题
    public String imageUrl;         // 图片地址
    public String source;           // 来源
    public String newsUrl;          // 链接地址
    public long timestamp;          // 时间戳
    public int comments;            // 评论次数
    public int read;                // 是否已读
    public String provider;         // 提供者
    public String summary;          // 新闻概要

    /**
     * Writes into this instance rather than a copy, so reusing one object overwrites its earlier
     * values. A null record returns null and changes nothing.
     */
    @Override
    public NewsVO parseFrom(NewsInfo tdo) {

        if (tdo == null) {
            return null;
        }

        newsId = tdo.newsId;
        title = tdo.title;
        source = tdo.source;
        imageUrl = tdo.imageUrl;
        newsUrl = tdo.newsUrl;
        timestamp = tdo.timestamp;
        comments = tdo.comments;
        read = tdo.read;
        provider = tdo.provider;
        summary = tdo.summary;
        return this;
    }

    /**
     * Same mapping as the NewsInfo overload except that read is not copied. A fresh object
     * therefore keeps 0, which equals STATUS_UNREAD, and a reused one keeps its old value.
     */
    public NewsVO parseFrom(News tdo) {

        if (tdo == null) {
            return null;
        }

        newsId = tdo.newsId;
        title = tdo.title;
        source = tdo.source;
        imageUrl = tdo.imageUrl;
        newsUrl = tdo.newsUrl;
        timestamp = tdo.timestamp;
        comments = tdo.comments;
        provider = tdo.provider;
        summary = tdo.summary;
        return this;
    }
}
