/*
 * Carries the current player status with the playlist it belongs to; the constructor takes
 * playlist first and status second, the reverse of MediaPlayStatusEvent.
 */
package com.tencent.mia.homevoiceassistant.eventbus;

import com.tencent.mia.homevoiceassistant.data.MediaInfoVO;

import java.util.List;

import jce.mia.MediaPlayerStatus;

/**
 * Description:音乐播放状态
 */

public class MusicStatusEvent extends AbstractEvent {

    /**
     * Codes 0 to 5 name where a playback operation came from, with 0 as the default.
     */
    public static final int OPERATION_FROM_NONE = 0;//默认状态
    public static final int OPERATION_FROM_ASR = 1;//来自语音
    public static final int OPERATION_FROM_CLICK = 2;//来自界面点击
    public static final int OPERATION_FROM_APP = 3;//来自手机
    public static final int OPERATION_FROM_BLUETOOTH = 4;//来自蓝牙
    public static final int OPERATION_FROM_OTHER = 5;//来自其他

    public MediaPlayerStatus mediaStatus;
    public List<MediaInfoVO> mediaPlayList;

    public MusicStatusEvent(List<MediaInfoVO> songVOs, MediaPlayerStatus statusJCE) {
        this.mediaPlayList = songVOs;
        this.mediaStatus = statusJCE;
    }

}
