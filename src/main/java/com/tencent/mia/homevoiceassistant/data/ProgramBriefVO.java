/*
 * Copies an audio program's summary from a ProgramBrief record into this instance and returns it.
 */
package com.tencent.mia.homevoiceassistant.data;

import jce.mia.ProgramBrief;

/**
 * 音频信息<br/>
 */
public class ProgramBriefVO implements BaseVO<ProgramBrief> {
    public String albumId;
    public String programId;
    public String programImageUrl;
    public String programTitle;
    public String playUrl;
    public long playTime;
    /**
     * These empty defaults only last until parseFrom, which overwrites them with whatever the
     * record holds.
     */
    public String anchor = "";
    public String albumName = "";
    /**
     * parseFrom does not set these paging fields; the caller fills them.
     */
    public int pageNo; //页码
    public int pageSize; //一页包含的个数

    @Override
    public ProgramBriefVO parseFrom(ProgramBrief tdo) {
        albumId = tdo.albumId;
        programId = tdo.programId;
        programTitle = tdo.programTitle;
        programImageUrl = tdo.programImageUrl;
        playUrl = tdo.playUrl;
        // playTime takes the record's duration field.
        playTime = tdo.duration;
        anchor = tdo.anchor;
        albumName = tdo.albumName;

        return this;
    }


}
