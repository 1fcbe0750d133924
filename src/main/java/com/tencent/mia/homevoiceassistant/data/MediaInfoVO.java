/*
 * One playable item, such as a song, show or program, as the screens use it, with codes for list
 * type and media type. Two static factories build it. The ResourceInfo one also copies the
 * favourite, playable and save-as-album flags, the description, click URL and tags, plus album and
 * artist summaries from meta. The Resource one copies only resource fields. MediaListVo also fills
 * instances directly, per media type.
 */
package com.tencent.mia.homevoiceassistant.data;

import java.util.ArrayList;

import jce.mia.ArtistBrief;
import jce.mia.MediaInfo;
import jce.mia.Resource;
import jce.mia.ResourceInfo;

public class MediaInfoVO {

    /**
     * Codes for which list an item belongs to; none of the code here sets them.
     */
    public static final int LIST_TYPE_RECENT = 1;
    public static final int LIST_TYPE_FAVOURED = 2;
    public static final int LIST_TYPE_ALBUM = 3;
    public static final int LIST_TYPE_ONE_SONG = 4;

    /**
     * Codes matched against the mediaType sent by the server; MediaListVo switches on TYPE_SONG,
     * TYPE_SHOW and TYPE_PROGRAM.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_SONG = 1;//歌曲
    public static final int TYPE_SHOW = 2;//歌手演唱会、MV
    public static final int TYPE_PROGRAM = 3; // 节目
    public static final int TYPE_CROSSTALK = 4; // 相声小品
    public static final int TYPE_BROADCAST = 7; // 广播
    public static final int TYPE_NEWS = 8; // 新闻
    public static final int TYPE_AUDIO_PROGRAM = 11; // 有声书（三级列表）

    public String title;//歌名
    public String singer;//歌手
    /**
     * Despite the name, both factories and MediaListVo store an image URL here; the album name
     * goes to albumTitle.
     */
    public String album;//专辑名
    public boolean favoure;//是否收藏
    public String desc;//描述信息
    public String publishTime;
    public String clickUrl;

    public String albumTitle;

    public String mediaId;//歌曲、节目ID
    public String singleId;//单品id(仅电台有)
    public String albumId;
    public int mediaType;//媒体类型（歌曲、节目）

    public MediaInfo tdo;

    public boolean playable;//是否可以播放
    public boolean playing;//是否在正在播放

    /**
     * Both factories copy the resource's duration into this field.
     */
    public int duration;//节目长度未知，毫秒为单位
    public String provider;
    public long playlistVersion;

    public MediaInfoVO() {
    }

    // 下面这些信息在一级封面时有用，二级组合时有用
    public int pageNo;
    public int totalPage;
    public boolean saveAsAlbum = false;
    public AlbumBriefVO albumBriefVO;
    /**
     * Starts empty and only the ResourceInfo factory appends to it, so the Resource factory leaves
     * it empty.
     */
    public ArrayList<ArtistBriefVO> artistBriefVOS = new ArrayList<>();
    public ArrayList<String> tags;

    public static MediaInfoVO getMediaInfoVO(ResourceInfo queryContent) {
        MediaInfoVO vo = new MediaInfoVO();
        vo.albumId = queryContent.res.albumId;
        vo.title = queryContent.res.resTitle;
        vo.mediaId = queryContent.res.resId;
        vo.albumTitle = queryContent.res.albumName;
        vo.mediaType = queryContent.res.mediaType;
        vo.singer = queryContent.res.artist;
        vo.favoure = queryContent.isFav;
        vo.album = queryContent.res.albumImageUrl;
        vo.provider = queryContent.res.providerName;
        vo.saveAsAlbum = queryContent.saveAsAlbum;
        vo.playable = queryContent.playable;
        vo.duration = queryContent.res.duration;
        vo.publishTime = queryContent.res.publishTime;
        vo.desc = queryContent.desc;
        vo.clickUrl = queryContent.clickUrl;
        // The tags list reference is shared with the source, not duplicated.
        vo.tags = queryContent.tags;
        // Both checks include meta != null, so a missing meta, album or artists list just leaves
        // the matching field unset.
        if (queryContent.meta != null && queryContent.meta.album != null) {
            vo.albumBriefVO = new AlbumBriefVO().parseFrom(queryContent.meta.album);
        }
        if (queryContent.meta != null && queryContent.meta.artists != null) {
            // Artists are added in the order meta lists them.
            for (ArtistBrief i: queryContent.meta.artists) {
                vo.artistBriefVOS.add(new ArtistBriefVO().parseFrom(i));
            }

        }
        return vo;
    }

    /**
     * This factory leaves favoure, playable and saveAsAlbum false, desc, clickUrl and tags null,
     * and albumBriefVO null.
     */
    public static MediaInfoVO getMediaInfoVO(Resource queryContent) {
        MediaInfoVO vo = new MediaInfoVO();
        vo.albumId = queryContent.albumId;
        vo.title = queryContent.resTitle;
        vo.mediaId = queryContent.resId;
        vo.albumTitle = queryContent.albumName;
        vo.mediaType = queryContent.mediaType;
        vo.singer = queryContent.artist;
        vo.album = queryContent.albumImageUrl;
        vo.provider = queryContent.providerName;
        vo.duration = queryContent.duration;
        vo.publishTime = queryContent.publishTime;
        return vo;
    }
}
