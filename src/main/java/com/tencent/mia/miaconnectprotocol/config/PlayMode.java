package com.tencent.mia.miaconnectprotocol.config;

//播放模式
public class PlayMode {
    /**
     * Mode codes start at 0, unlike PlayStatus, which starts at 1.
     */
    public static final int single = 0;//单曲播放
    public static final int cycle = 1;//列表循环
    public static final int random = 2;//随机播放
    public static final int list = 3;//顺序播放
}
