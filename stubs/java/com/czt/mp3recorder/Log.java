// Stand-in for Mp3Recorder's logger (com.czt.mp3recorder.Log): writes to android.util.Log.
package com.czt.mp3recorder;

public class Log {

    private static final String TAG = "Mp3Recorder";

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
