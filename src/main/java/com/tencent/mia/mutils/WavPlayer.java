/*
 * Plays a WAV file through an AudioTrack on a background thread. startPlay checks the path, flags
 * any previous CorePlayer as interrupted and starts a new one on its own thread, so only the
 * latest call keeps streaming. CorePlayer parses the header to pick the channel layout, sample
 * rate and data offset, builds a streaming AudioTrack, writes the PCM in chunks and reports start
 * and completion codes to an optional WavListener.
 */
package com.tencent.mia.mutils;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Process;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class WavPlayer {
    private static final String TAG = "WavPlayer";
    /**
     * The most recently started player, kept so the next startPlay can interrupt it.
     */
    private CorePlayer mcorePlayer;

    public void startPlay(final String filepath, final int streamType) {
        startPlay(filepath, streamType, null);
    }


    public void startPlay(final String filepath, final int streamType, final WavListener tmpListener) {
        // A null or empty path, a missing file or a directory returns without touching the
        // listener, so a caller waiting for onComplete gets no callback.
        if (TextUtils.isEmpty(filepath))
            return;
        File tmpFile = new File(filepath);
        if (!tmpFile.exists() || tmpFile.isDirectory()) {
            MLog.i(TAG, "file: " + filepath + " not exist");
            return;
        }
        try {

            if (mcorePlayer != null) {
                // The old thread sees this flag at its next loop check, stops writing, releases
                // its track and reports onComplete(1); the new player starts at once without
                // waiting for it.
                mcorePlayer.interrupted = true;
            }
            mcorePlayer = new CorePlayer(filepath, streamType, tmpListener);
            new Thread(mcorePlayer).start();
        } catch (Exception tmpEx) {
            tmpEx.printStackTrace();
        }
    }

    private static class CorePlayer implements Runnable {
        /**
         * Bytes the file must have for readHeader to parse it; shorter files make readHeader
         * return -1 and no track is created.
         */
        private static final int HEADER_SIZE = 128;
        private boolean interrupted = false;
        private AudioTrack audioTrack = null;
        private String filepath = null;
        private int wavFormat = AudioFormat.CHANNEL_OUT_MONO;
        private int wavRate = 16000;
        private int wavDataStart = 44;
        private int bufferSize;
        private WavListener listener;
        private DataInputStream dataInputStream;
        private final int streamType;

        CorePlayer(String tmppath, int streamType, WavListener tmpListener) {
            this.filepath = tmppath;
            this.streamType = streamType;
            this.listener = tmpListener;
        }

        @Override
        public void run() {
            FileInputStream fis = null;
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                // Sizes the read buffer from the 16 kHz mono minimum; readHeader later replaces
                // bufferSize for the track, but this array keeps the size chosen here.
                this.bufferSize = AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (listener != null) {
                    // onStart fires before the file is opened, so an open failure still produces
                    // onStart followed by onComplete(5).
                    listener.onStart();
                }
                byte[] buffer = new byte[bufferSize];
                // Two streams read the same file: the whole file goes into data only for header
                // parsing, while dataInputStream streams it from the start for playback.
                dataInputStream = new DataInputStream(new FileInputStream(filepath));
                fis = new FileInputStream(this.filepath);
                byte[] data = new byte[fis.available()];
                fis.read(data, 0, data.length);
                int wavDataPositon = readHeader(data);
                // audioTrack is set only by a successful readHeader; when it stays null this block
                // is skipped and onComplete(0) is still reported.
                if (audioTrack != null) {
                    audioTrack.play();
                    int tmpsize = dataInputStream.read(buffer);
                    // The first chunk still holds the header, so it is written from the data
                    // offset; e.g. offset 44 with a 1280-byte chunk writes 1236 bytes of samples.
                    audioTrack.write(buffer, wavDataPositon, tmpsize - wavDataPositon);
                    while (dataInputStream.available() > 0 && !interrupted) {
                        tmpsize = dataInputStream.read(buffer);
                        // read returns -1 at end of stream and 0 when nothing was read, which
                        // equal AudioTrack.ERROR and SUCCESS, so those results are never written.
                        if (tmpsize != AudioTrack.ERROR_INVALID_OPERATION &&
                                tmpsize != AudioTrack.ERROR_BAD_VALUE &&
                                tmpsize != AudioTrack.SUCCESS &&
                                tmpsize != AudioTrack.ERROR) {
                            audioTrack.write(buffer, 0, tmpsize);
                        }
                    }
                    audioTrack.release();
                    audioTrack = null;
                }
                if (listener != null) {
                    // Completion codes: 1 after an interrupt, 0 after playing to the end, 5 from
                    // the catch block on any exception.
                    if (interrupted) {
                        listener.onComplete(1);
                    } else {
                        listener.onComplete(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onComplete(5);
                }
            } finally {
                if (dataInputStream != null) {
                    try {
                        dataInputStream.close();
                    } catch (IOException tmpEx) {
                        tmpEx.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        int readHeader(byte[] data) throws IOException {
            if (data == null || data.length < HEADER_SIZE) {
                return -1;
            }
            // Header fields are little-endian; bytes 20-21 hold the format code, where 1 means
            // PCM, and other values are only logged.
            int fmt = (0xff & data[21]) << 8
                    | (0xff & data[20]) << 0;
            if (fmt != 1) {
                android.util.Log.d(TAG, " Unsupported format:" + fmt);
            }
            int channels = (0xff & data[23]) << 8
                    | (0xff & data[22]) << 0;
            // Channel counts other than 1 or 2 keep the previous layout, mono by default.
            if (channels == 1) {
                this.wavFormat = AudioFormat.CHANNEL_OUT_MONO;
            } else if (channels == 2) {
                this.wavFormat = AudioFormat.CHANNEL_OUT_STEREO;
            } else {
                android.util.Log.e(TAG, " Unsupported channels:" + channels);
            }
            // Sample rate from bytes 24-27; e.g. bytes 0x80, 0x3E, 0x00, 0x00 give 0x3E80 = 16000.
            // Rates outside 11025-48000 keep the default 16000.
            int wavRate = (0xff & data[27]) << 24
                    | (0xff & data[26]) << 16
                    | (0xff & data[25]) << 8
                    | (0xff & data[24]) << 0;
            if ((wavRate <= 48000) && (wavRate >= 11025)) {
                this.wavRate = wavRate;
            } else {
                android.util.Log.e(TAG, " Unsupported rate:" + wavRate);
            }
            int bits = (0xff & data[35]) << 8
                    | (0xff & data[34]) << 0;
            // The track is always built as 16-bit PCM; other depths are logged and still played
            // with that encoding.
            if (bits != 16) {
                android.util.Log.e(TAG, "Unsupported bits:" + bits);
            }

            // look for the "data" chunk id behind the standard header
            int wavDataPositon = 36;
            // Scans two bytes at a time from offset 36 for the ASCII id "data", so extra chunks
            // before it are skipped as long as the id starts within the first HEADER_SIZE bytes.
            for (int i = 36; i < Math.min(HEADER_SIZE, data.length); i += 2) {
                if (i + 3 < data.length) {
                    if (data[i + 3] == 'a' &&
                            data[i + 2] == 't' &&
                            data[i + 1] == 'a' &&
                            data[i] == 'd') {
                        android.util.Log.d(TAG, "Skipping non-data chunk " + i);
                        wavDataPositon = i;
                        break;
                    }
                }
            }

            // Samples start 8 bytes after the id (4 for the id, 4 for the chunk size); e.g. an id
            // at 70 gives 78. With no id found, wavDataPositon stays 36 and the standard 44 is
            // used.
            int dataOffset = wavDataPositon == 36 ? 44 : (wavDataPositon + 8);

            this.wavDataStart = dataOffset;

            this.bufferSize = AudioTrack.getMinBufferSize(this.wavRate, this.wavFormat,
                    AudioFormat.ENCODING_PCM_16BIT);

            // The track buffer is three times the minimum for the parsed rate and layout, and
            // stream mode lets run feed it chunk by chunk.
            this.audioTrack = new AudioTrack(streamType, this.wavRate, this.wavFormat, AudioFormat.ENCODING_PCM_16BIT,
                    (bufferSize * 3), AudioTrack.MODE_STREAM);
            audioTrack.setNotificationMarkerPosition(1);
            return wavDataStart;
        }
    }

    /**
     * Both callbacks run on the player thread, not on the thread that called startPlay.
     */
    public interface WavListener {
        void onStart();

        void onComplete(int tmpstate);
    }
}
