/*
 * Integer codes that tell media categories apart: music, story, book and news.
 */
package com.tencent.mia.miaconnectprotocol.config;

public class MediaType {

    public static final int MUSIC=1;
    public static final int STORY=2;
    public static final int BOOK=3;
    public static final int NEWS=4;
}
