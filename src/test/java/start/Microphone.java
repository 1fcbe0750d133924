/*
 * A Robolectric shadow of MediaRecorder. start notes the uptime. stop copies the sound file over
 * the recorder's output path and registers that path with ShadowMediaPlayer, using the uptime
 * between start and stop as its duration. A MediaPlayer opened on the recording therefore reports
 * that length. With no sound set or no output path, stop does only what ShadowMediaRecorder does.
 */
package start;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's microphone (registered in robolectric.properties): Robolectric's MediaRecorder writes
 * nothing, so what the app records comes out as the sound the user gave (Phone.microphone), written
 * to the recorder's output file when it stops, and that file plays for as long as it was recorded.
 * With no sound given, a recording stays empty as under Robolectric.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    /** What the user says into the microphone. */
    static File sound;
    /**
     * Uptime in ms when recording started. It is read on Robolectric's clock, which Phone.pass
     * moves on, so a recording lasts as long as simulated time says.
     */
    private long started;

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (sound != null && getOutputPath() != null) {
            try {
                // REPLACE_EXISTING is needed because the output file may already exist.
                Files.copy(sound.toPath(), Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Duration is stop minus start uptime: started at 10 000 and stopped at 13 500 gives a
            // 3 500 ms recording, with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(getOutputPath()),
                    new ShadowMediaPlayer.MediaInfo((int) (SystemClock.uptimeMillis() - started), 0));
        }
    }
}
