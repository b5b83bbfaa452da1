// Stand-in for Mp3Recorder (com.czt.mp3recorder.Mp3Recorder): records 16-bit mono PCM with android.media.AudioRecord
// on a background thread until the max duration and writes it to the output file. There is no MP3 encoder in Android,
// so the file holds WAV (PCM) data under the caller's name; MediaPlayer plays it all the same. Callbacks run on the
// main thread: onStart, onRecording(duration ms, volume dB) per buffer, then onMaxDurationReached and onStop(ms).
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp3Recorder {

    private static final int SAMPLE_RATE = 44100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String outputFile;
    private int maxDurationSeconds;
    private Callback callback;

    public Mp3Recorder setOutputFile(String path) {
        outputFile = path;
        return this;
    }

    public Mp3Recorder setMaxDuration(int seconds) {
        maxDurationSeconds = seconds;
        return this;
    }

    public Mp3Recorder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "Mp3Recorder").start();
    }

    private void record() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            Log.e("AudioRecord min buffer size failed");
            return;
        }
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            Log.e("AudioRecord initialization failed");
            return;
        }
        RandomAccessFile file;
        try {
            file = new RandomAccessFile(outputFile, "rw");
            file.setLength(0);
            file.write(new byte[44]);
        } catch (IOException e) {
            audioRecord.release();
            Log.e(e.toString());
            return;
        }
        audioRecord.startRecording();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        long maxMillis = maxDurationSeconds * 1000L;
        long start = System.currentTimeMillis();
        long samples = 0;
        long recorded = 0;
        short[] buffer = new short[bufferSize / 2];
        byte[] bytes = new byte[buffer.length * 2];
        try {
            while (recorded < maxMillis) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    break;
                }
                double sumSquares = 0;
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    sumSquares += buffer[i] * buffer[i];
                }
                file.write(bytes, 0, read * 2);
                samples += read;
                recorded = samples * 1000 / SAMPLE_RATE;
                final double duration = recorded;
                final double volume = sumSquares > 0 ? 10 * Math.log10(sumSquares / read) : 0;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRecording(duration, volume);
                    }
                });
                // Keep real time when the source answers faster than a microphone would.
                long elapsed = System.currentTimeMillis() - start;
                if (recorded > elapsed) {
                    Thread.sleep(recorded - elapsed);
                }
            }
            writeWavHeader(file, samples * 2);
        } catch (IOException | InterruptedException e) {
            Log.e(e.toString());
        } finally {
            audioRecord.stop();
            audioRecord.release();
            try {
                file.close();
            } catch (IOException e) {
                Log.e(e.toString());
            }
        }
        final int duration = (int) recorded;
        final boolean maxReached = recorded >= maxMillis;
        post(new Runnable() {
            @Override
            public void run() {
                if (maxReached) {
                    callback.onMaxDurationReached();
                }
                callback.onStop(duration);
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * The header overwrites the 44 zero bytes reserved at the start of the file, so the real
     * Mp3Recorder, which writes MP3 frames encoded by LAME, has no step like this. Values for
     * 16-bit mono at 44100 Hz: the byte rate is 44100 × 2 = 88200, the block align is 2, and the
     * RIFF size is the data length plus 36.
     */
    private static void writeWavHeader(RandomAccessFile file, long dataLength) throws IOException {
        byte[] header = new byte[44];
        putString(header, 0, "RIFF");
        putInt(header, 4, (int) (dataLength + 36));
        putString(header, 8, "WAVE");
        putString(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, SAMPLE_RATE * 2);
        putShort(header, 32, 2);
        putShort(header, 34, 16);
        putString(header, 36, "data");
        putInt(header, 40, (int) dataLength);
        file.seek(0);
        file.write(header);
    }

    private static void putString(byte[] header, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            header[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void putInt(byte[] header, int offset, int value) {
        putShort(header, offset, value);
        putShort(header, offset + 2, value >> 16);
    }

    private static void putShort(byte[] header, int offset, int value) {
        header[offset] = (byte) value;
        header[offset + 1] = (byte) (value >> 8);
    }

    public interface Callback {
        void onStart();

        void onPause();

        void onResume();

        void onStop(int duration);

        void onRecording(double duration, double volume);

        void onMaxDurationReached();

        void onReset();
    }
}
