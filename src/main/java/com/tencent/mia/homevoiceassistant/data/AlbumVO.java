/*
 * Full album model filled from the jce Album in one pass. parseFrom overwrites every field,
 * including isFav, and returns this. No conversion back to Album is defined here.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.Album;

public class AlbumVO implements BaseVO<Album> {
    public String albumId;          //专辑ID
    public String albumName;        //专辑名称
    public String author;           //音乐专辑：演唱者；电台专辑：作者
    public String announcer;        //乐播人
    public String desc;             //专辑描述
    public String coverUrl;         //专辑图标
    public int sections;            //包含的单品数
    public int updateSections;      //每次需要数据源更新的单品个数（在追踪时使用，在不需要追踪的专辑中该字段表示单品总数）
    public String provider;         //留声机(YouTing)
    public int type;                //专辑类型，乐播1/电台2/广播3/新闻4/儿童5
    /**
     * Kept as the string the server sends, not as a number.
     */
    public String playCount;        //播放量
    public long createTime;         //专辑创建时间
    public long updateTime;         //专辑最近更新时间
    public boolean isOver;          //是否已经更新完毕
    public String tag;              //标签，包括刷新频率、是否收费以及是否是PGC专辑（频率＋；收费＋；PGC＋）的组合，此处一期只处理是否为pgc专辑
    /**
     * Stays false until parseFrom replaces it with the source's value.
     */
    public boolean isFav = false;

    @Override
    public AlbumVO parseFrom(Album tdo) {
        // Only id and name are renamed, to albumId and albumName; every other field keeps its
        // source name.
        this.albumId = tdo.id;
        this.albumName = tdo.name;
        this.author = tdo.author;
        this.announcer = tdo.announcer;
        this.desc = tdo.desc;
        this.coverUrl = tdo.coverUrl;
        this.sections = tdo.sections;
        this.updateSections = tdo.updateSections;
        this.provider = tdo.provider;
        this.type = tdo.type;
        this.playCount = tdo.playCount;
        this.createTime = tdo.createTime;
        this.updateTime = tdo.updateTime;
        this.isOver = tdo.isOver;
        this.tag = tdo.tag;
        this.isFav = tdo.isFav;
        return this;
    }
}
