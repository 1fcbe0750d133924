/*
 * Wraps a LyricView in an inflated panel with a title and subtitle, and forwards lyric text, hint
 * texts, reset calls and the play position to it.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;

public class MusicLyric extends RelativeLayout {
    private LyricView lyricView;

    public MusicLyric(Context context) {
        this(context, null);
    }

    public MusicLyric(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicLyric(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.music_lyric_layout, this);
        lyricView = (LyricView) findViewById(R.id.lyric);
    }

    /**
     * Looks the TextView up on each call instead of keeping a field.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.media_title)).setText(title);
    }

    public void setSubTitle(String subTitle) {
        ((TextView) findViewById(R.id.subtitle)).setText(subTitle);
    }

    public void setLyric(String lyric) {
        lyricView.setLyricString(lyric);
    }

    /**
     * Replaces the lyric area with a fixed hint for a song without lyrics; setLoading shows
     * another hint while the lyric search runs.
     */
    public void setError() {
        lyricView.setHintText("此歌曲暂时没有歌词，请您欣赏");
    }

    public void reset() {
        lyricView.reset();
    }

    public void setLoading() {
        lyricView.setHintText("歌词搜索中...");
    }

    /**
     * Forwards the playback position in milliseconds so the LyricView can follow the song.
     */
    public void setCurrentTimeMillis(long timeMillis) {
        lyricView.setCurrentTimeMillis(timeMillis);
    }

    public void resetCurrentPlayLine() {
        lyricView.resetCurrentPlayLine();
    }
}
