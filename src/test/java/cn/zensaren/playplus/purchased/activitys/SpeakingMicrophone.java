/*
 * Robolectric shadow for MediaRecorder that TrialDubbingTest installs through @Config, so code
 * that records a take gets a sound level and a non-empty output file.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** A microphone with a child speaking into it: a sound level while recording, and an AMR file when recording stops. */
@Implements(MediaRecorder.class)
public class SpeakingMicrophone extends ShadowMediaRecorder {
    private String path;

    @Implementation
    @Override
    protected void setOutputFile(String path) {
        // The path is kept for stop(). If stop() runs without setOutputFile, new
        // FileOutputStream(null) throws a NullPointerException.
        this.path = path;
        super.setOutputFile(path);
    }

    @Implementation
    protected int getMaxAmplitude() {
        // The level is 3000 only in STATE_RECORDING and 0 otherwise, so code that polls the level
        // hears sound only during a take.
        return getState() == STATE_RECORDING ? 3000 : 0;
    }

    @Implementation
    @Override
    protected void stop() {
        // The base stop runs first, so the state leaves recording before the file is written.
        // IOException is wrapped because stop() declares no checked exception.
        super.stop();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write("#!AMR\nvoice".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
