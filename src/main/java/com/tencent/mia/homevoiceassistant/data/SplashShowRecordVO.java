/*
 * Plain record of when the splash began showing and how the app was launched.
 */
package com.tencent.mia.homevoiceassistant.data;

/**
 * 闪屏显示的记录（启动app方式、开始显示闪屏时间）
 */

public class SplashShowRecordVO {

    public long date = 0; //开始显示闪屏时间
    public int time = 0; //上次启动app方式（热启/冷启）
}
