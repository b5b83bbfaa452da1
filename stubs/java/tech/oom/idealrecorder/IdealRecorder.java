// Stand-in for IdealRecorder (tech.oom.idealrecorder.IdealRecorder): records 16-bit PCM with android.media.AudioRecord
// on a background thread until stop() or the max record time, hands each buffer and the volume (dB) to the listener,
// and saves the take as a WAV file at the given path. Callbacks run on the main thread: onStartRecording, then
// onRecordData/onVoiceVolume, then onStopRecording and onFileSaveSuccess (or onRecordError / onFileSaveFailed).
package tech.oom.idealrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdealRecorder {

    private static final IdealRecorder INSTANCE = new IdealRecorder();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String recordFilePath;
    private RecordConfig recordConfig;
    private long maxRecordTime;
    private long volumeInterval;
    private StatusListener statusListener;
    private AtomicBoolean recording;

    /**
     * The library's IdealRecorder is prepared with init(Context) before use, but this stub has no
     * such step and its single instance is usable as soon as getInstance() returns it.
     */
    public static IdealRecorder getInstance() {
        return INSTANCE;
    }

    public IdealRecorder setRecordFilePath(String path) {
        recordFilePath = path;
        return this;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        recordConfig = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long maxRecordTimeMillis) {
        maxRecordTime = maxRecordTimeMillis;
        return this;
    }

    public IdealRecorder setVolumeInterval(long intervalTime) {
        volumeInterval = intervalTime;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        statusListener = listener;
        return this;
    }

    public boolean start() {
        if (recording != null && recording.get()) {
            return false;
        }
        final AtomicBoolean running = new AtomicBoolean(true);
        recording = running;
        final RecordConfig config = recordConfig;
        final String path = recordFilePath;
        final StatusListener listener = statusListener;
        final long maxTime = maxRecordTime;
        final long interval = volumeInterval;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(running, config, path, listener, maxTime, interval);
            }
        }, "IdealRecorder").start();
        return true;
    }

    public void stop() {
        if (recording != null) {
            recording.set(false);
        }
    }

    private void record(AtomicBoolean running, RecordConfig config, final String path, final StatusListener listener,
                        long maxTime, long interval) {
        int bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat);
        AudioRecord audioRecord = null;
        if (bufferSize > 0) {
            audioRecord = new AudioRecord(config.audioSource, config.sampleRate, config.channelConfig,
                    config.audioFormat, bufferSize * 2);
        }
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            running.set(false);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordError(1, "AudioRecord initialization failed");
                }
            });
            return;
        }
        RandomAccessFile file = null;
        String saveError = null;
        try {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
            file.write(new byte[44]);
        } catch (IOException e) {
            saveError = e.toString();
        }
        audioRecord.startRecording();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStartRecording();
            }
        });
        long start = System.currentTimeMillis();
        long samples = 0;
        long lastVolume = start;
        double sumSquares = 0;
        int volumeSamples = 0;
        short[] buffer = new short[bufferSize / 2];
        byte[] bytes = new byte[buffer.length * 2];
        while (running.get()) {
            final int read = audioRecord.read(buffer, 0, buffer.length);
            if (read < 0) {
                break;
            }
            if (read == 0) {
                continue;
            }
            if (saveError == null) {
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                }
                try {
                    file.write(bytes, 0, read * 2);
                } catch (IOException e) {
                    saveError = e.toString();
                }
            }
            final short[] data = new short[read];
            System.arraycopy(buffer, 0, data, 0, read);
            for (short sample : data) {
                sumSquares += sample * sample;
            }
            volumeSamples += read;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onRecordData(data, read);
                }
            });
            samples += read;
            long recorded = samples * 1000 / config.sampleRate;
            long now = System.currentTimeMillis();
            if (now - lastVolume >= interval) {
                final int volume = sumSquares > 0 ? (int) (10 * Math.log10(sumSquares / volumeSamples)) : 0;
                sumSquares = 0;
                volumeSamples = 0;
                lastVolume = now;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVoiceVolume(volume);
                    }
                });
            }
            if (recorded >= maxTime) {
                break;
            }
            // Keep real time when the source answers faster than a microphone would.
            if (recorded > now - start) {
                try {
                    Thread.sleep(recorded - (now - start));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        running.set(false);
        audioRecord.stop();
        audioRecord.release();
        if (file != null) {
            try {
                if (saveError == null) {
                    writeWavHeader(file, samples * 2, config.sampleRate);
                }
                file.close();
            } catch (IOException e) {
                saveError = e.toString();
            }
        }
        final String error = saveError;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStopRecording();
                if (error == null) {
                    listener.onFileSaveSuccess(path);
                } else {
                    listener.onFileSaveFailed(error);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static void writeWavHeader(RandomAccessFile file, long dataLength, int sampleRate) throws IOException {
        int byteRate = sampleRate * 2;
        byte[] header = new byte[44];
        putString(header, 0, "RIFF");
        putInt(header, 4, (int) (dataLength + 36));
        putString(header, 8, "WAVE");
        putString(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, 1);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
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

    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
