package com.tencent.mia.homevoiceassistant.eventbus.mark;

/**
 * 设置选项更新了
 */
public class SettingsUpdateMarkEvent extends MarkEvent {
}
