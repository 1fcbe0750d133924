/*
 * Integer codes for playback states, numbered 1 through 5 from ready to closed.
 */
package com.tencent.mia.miaconnectprotocol.config;

//播放状态
public class PlayStatus {
   public static final int READY = 1;
    public static final int PLAYING = 2;
    public static final int PAUSE = 3;
    public static final int STOPPED = 4;
    public static final int CLOSED = 5;
}
