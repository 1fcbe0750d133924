/*
 * Plays one voice message at a time through a single MediaPlayer and posts event 4 whenever a
 * message's playing flag changes. playVoice swaps the current message and starts playback, and the
 * completion listener and pause clear the flag.
 */
package com.tencent.mia.homevoiceassistant.domain.message;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.data.MessageVO;
import com.tencent.mia.homevoiceassistant.eventbus.MessageListChangedEvent;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VoiceMessagePlayer {
    private Context context;
    private final AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    /**
     * The message being played; playVoice sets it and completion clears it, while pause leaves it
     * set.
     */
    private MessageVO currentPlayingMessage;

    public VoiceMessagePlayer(Context context){
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Relies on playVoice having set currentPlayingMessage before start, since
                // completion only follows a started playback.
                currentPlayingMessage.playing = false;
                currentPlayingMessage = null;
                EventBus.getDefault().post(new MessageListChangedEvent(4));
            }
        });
    }

    /**
     * stop is called only while playing, but the given message's flag is cleared either way.
     */
    public void pause(final MessageVO messageVO){
        if(mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        messageVO.playing = false;
        EventBus.getDefault().post(new MessageListChangedEvent(4));
    }

    public void playVoice(final MessageVO messageVO){
        if (!TextUtils.isEmpty(messageVO.localVoicePath)){
            File voiceFile = new File(messageVO.localVoicePath);
            if (voiceFile.exists()){
                try {
                    // Clears the previous message's flag so that only one entry shows as playing.
                    if (currentPlayingMessage != null){
                        currentPlayingMessage.playing = false;
                    }
                    currentPlayingMessage = messageVO;
                    messageVO.playing = true;
                    // reset returns the player to its idle state, which setDataSource requires
                    // after an earlier stop or completion.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(messageVO.localVoicePath);
                    // stream type 0: the voice-call stream
                    mediaPlayer.setAudioStreamType(0);
                    // prepare is synchronous, so the file is opened and prepared on the calling
                    // thread before start.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Event 4 is posted whenever the file exists, even if preparing failed.
                EventBus.getDefault().post(new MessageListChangedEvent(4));
            }
        }
    }
}
