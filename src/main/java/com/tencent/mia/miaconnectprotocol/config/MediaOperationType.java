package com.tencent.mia.miaconnectprotocol.config;

/**
 * 操控中心操作类型
 */
public class MediaOperationType {
    //播放操作控制
    public static final int PLAY_OPERATION_CRL = 1;
    //播放模式控制
    public static final int PLAY_MODE_CRL = 4;
    //音量控制
    public static final int VOLUME_OPERATION_CRL = 3;
    //播放进度控制
    public static final int MEDIA_PROGRESS_CRL = 5;
}
