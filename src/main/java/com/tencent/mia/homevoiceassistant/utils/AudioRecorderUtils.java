/*
 * Owns at most one MediaRecorder at a time. startRecord replaces any running recording, and
 * stopRecord or cancelRecord ends it. Both go through release, which stops the level polling,
 * frees the recorder and clears mediaRecorder. filePath and startTime are set for each recording
 * and read at the end to report the file or delete it. A non-null mediaRecorder means a recording
 * is in progress; every public method checks it first.
 */
package com.tencent.mia.homevoiceassistant.utils;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.mutils.Log;

import java.io.File;

/**
 * Records from the microphone into a file of the given folder: voice messages (WEIXIN, AMR) or
 * alarm rings (RING, AAC). While recording, the listener gets the level and elapsed time about
 * every 100 ms on the main thread; at the end it gets the file and its length, or onStopToShort
 * when the recording is shorter than the caller's minimum (the file is then deleted).
 */
public class AudioRecorderUtils {
    private static final String TAG = "AudioRecorderUtils";
    /**
     * The real period is a little longer than this, because each poll reposts itself only after it
     * has run.
     */
    private static final int UPDATE_INTERVAL = 100;

    public enum AudioType {
        RING, WEIXIN
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   the microphone level in decibels
         * @param time ms since the recording started
         */
        void onUpdate(double db, long time);

        /**
         * @param filePath    the recorded file
         * @param audioLength its length in ms
         */
        void onStop(String filePath, long audioLength);

        void onStopToShort();
    }

    private final String folderPath;
    /**
     * Uses the main looper, so onUpdate runs on the UI thread whichever thread started recording.
     * onStop and onStopToShort instead run on the thread that calls stopRecord.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnAudioStatusUpdateListener listener;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private int radio;

    private final Runnable updateMicStatus = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            // getMaxAmplitude returns the peak since its previous call, so each poll sees the peak
            // of the last interval only.
            radio = mediaRecorder.getMaxAmplitude();
            // The decibel value is relative to amplitude 1: for example 1000 gives 20 *
            // log10(1000) = 60. Values 0 and 1 map to 0, which keeps log10 away from zero.
            double db = radio > 1 ? 20 * Math.log10(radio) : 0;
            if (listener != null) {
                listener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            // The loop keeps going until release removes the pending post, or a run finds
            // mediaRecorder null.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    /**
     * Records into the app's cache folder "record".
     */
    public AudioRecorderUtils() {
        this(new File(App.get().getCacheDir(), "record").getPath());
    }

    public AudioRecorderUtils(String folderPath) {
        this.folderPath = folderPath;
        File folder = new File(folderPath);
        // A failed mkdirs is only logged; the constructor still finishes, and recording into the
        // folder is attempted later anyway.
        if (!folder.exists() && !folder.mkdirs()) {
            Log.w(TAG, "mkdirs failed " + folderPath);
        }
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * The microphone's last peak amplitude (0 when not recording).
     */
    public int getRadio() {
        return radio;
    }

    public void startRecord(AudioType type) {
        if (mediaRecorder != null) {
            // Starting while already recording discards the running recording and its file, and
            // the listener is not told.
            cancelRecord();
        }
        boolean ring = type == AudioType.RING;
        // The file is named by the start time in ms. Its extension follows the container: .m4a for
        // MPEG-4/AAC rings and .amr for AMR-NB messages.
        filePath = folderPath + File.separator + System.currentTimeMillis() + (ring ? ".m4a" : ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. In another order the setters throw IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (ring) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed " + e);
            recorder.release();
            filePath = null;
            return;
        }
        mediaRecorder = recorder;
        // startTime is taken after start returns, so reported lengths leave out setup time.
        startTime = System.currentTimeMillis();
        handler.post(updateMicStatus);
    }

    /**
     * Ends the recording. One shorter than minDuration ms counts as too short.
     */
    public void stopRecord(long minDuration) {
        if (mediaRecorder == null) {
            return;
        }
        // The length is measured before release, so the time spent stopping the recorder is not
        // counted.
        long length = System.currentTimeMillis() - startTime;
        boolean stopped = release();
        // Example: with minDuration 1000 and a recording held for 700 ms, the file is deleted and
        // onStopToShort fires. A failed stop is reported the same way.
        if (!stopped || length < minDuration) {
            deleteFile();
            if (listener != null) {
                listener.onStopToShort();
            }
            return;
        }
        if (listener != null) {
            listener.onStop(filePath, length);
        }
    }

    /**
     * Ends the recording and deletes the file; the listener hears nothing.
     */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        // release's result is not needed here, because the file is deleted either way.
        release();
        deleteFile();
    }

    /**
     * False when the recorder had nothing usable (stop fails for a recording without data).
     */
    private boolean release() {
        // Removing the pending poll first ends level callbacks for this recording before the
        // recorder goes away.
        handler.removeCallbacks(updateMicStatus);
        boolean ok = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stop failed " + e);
            ok = false;
        }
        // release runs even when stop threw, so the native recorder is always freed and the object
        // is ready for the next startRecord.
        mediaRecorder.release();
        mediaRecorder = null;
        radio = 0;
        return ok;
    }

    private void deleteFile() {
        if (filePath != null) {
            // The result of delete is ignored; a file that was never written is simply absent.
            new File(filePath).delete();
        }
    }
}
