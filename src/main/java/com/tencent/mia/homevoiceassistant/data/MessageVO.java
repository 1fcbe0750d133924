/*
 * Holds one chat message ready for display, built from a ChatMsg record. parseFrom returns a new
 * instance with the type, text, timestamp, formatted time, voice length, sequence and interval
 * copied in. Send status, local voice path, voice bytes and the playing flag are left at their
 * defaults for the caller to set.
 */
package com.tencent.mia.homevoiceassistant.data;

import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

import jce.mia.ChatMsg;

public class MessageVO implements BaseVO<ChatMsg> {


    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SEND_FAILURE = 2;
    public static final int STATUS_SENT = 3;
    public static final int STATUS_READ = 4;  // 已读

    public @MessageStatus
    int status;
    public String text;


    public long time;
    public String timeString;
    public int type;                       //消息类型，0文本，1语音


    public long sendSeq;
    public long seq;
    public String localVoicePath;         //发送的语音音频;


    public String audioDurationString;
    public int audioDuration;
    public byte[] voiceBytes;
    /**
     * -1 means unset; parseFrom overwrites it with the record's interval.
     */
    public int interval = -1;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_AUDIO = 1;

    // 聊天框内语音播放状态
    public boolean playing = false;

    public @interface MessageStatus {
    }

    /**
     * Turns milliseconds into a short label. Any length of a minute or more shows whole minutes
     * only, marked with '. Shorter lengths show seconds, marked with ". For example, 125000 gives
     * 2' and 45000 gives 45".
     */
    public static String parseDuration(long duraton) {
        long mniute = duraton / 1000 / 60;
        return mniute > 0 ? mniute + "'" : (duraton / 1000) % 60 + "\"";
    }

    /**
     * Leaves this instance untouched and returns a fresh object, so status starts at
     * STATUS_DEFAULT.
     */
    @Override
    public MessageVO parseFrom(ChatMsg tdo) {
        MessageVO message = new MessageVO();
        message.type = tdo.type;

        message.text = tdo.text;

        message.time = tdo.timeStamp;
        message.timeString = TimeUtils.getDialogDateTime(message.time);
        message.audioDuration = tdo.voiceTime;
        message.audioDurationString = parseDuration(message.audioDuration);
        message.seq = tdo.seq;
        message.interval = tdo.interval;
        return message;
    }

}
