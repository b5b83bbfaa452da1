/*
 * Filters messages to android.util.Log by a minimum level. Tag-less calls go out under a default
 * tag, and calls with a null tag or message are dropped. Each level method asks isLevelPrint,
 * which compares its level with getLevel. getLevel keeps the threshold in the static mLevel and,
 * while mLevel still holds LEVEL_NONE, loads it once from a one-byte file on external storage. The
 * Throwable overload prints a stack trace and, in debug mode with storage mounted, appends it to a
 * text file.
 */
package cn.zensaren.playplus.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class LogUtil {

    /**
     * Levels rise from most to least verbose; a message prints when its level is at or above the
     * threshold, so LEVEL_NONE (6) would suppress all five.
     */
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;
    private static final int LEVEL_NONE = 6;

    private static final String TAG_DEFAULT = "PlayPlus";

    /**
     * LEVEL_NONE here means the threshold is not yet resolved, which is what sends getLevel to the
     * file.
     */
    private static int mLevel = LEVEL_NONE;
    private static boolean mIsDebugMode = true;

    static {
        // In debug mode the threshold starts at verbose, so every level prints and getLevel
        // returns at once without touching storage.
        if (mIsDebugMode) {
            mLevel = LEVEL_VERBOSE;
        }
    }

    private LogUtil() {
        // use it only utils
    }

    /**
     * Single-argument overloads forward to the two-argument form under TAG_DEFAULT.
     */
    public static void d(String msg) {
        d(TAG_DEFAULT, msg);
    }

    public static void v(String msg) {
        v(TAG_DEFAULT, msg);
    }

    public static void e(String msg) {
        e(TAG_DEFAULT, msg);
    }

    public static void i(String msg) {
        i(TAG_DEFAULT, msg);
    }

    public static void w(String msg) {
        w(TAG_DEFAULT, msg);
    }

    public static void v(String tag, String msg) {
        // A null tag or message returns without logging.
        if (tag != null && msg != null) {
            if (isLevelPrint(LEVEL_VERBOSE)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (tag != null && msg != null) {
            if (isLevelPrint(LEVEL_DEBUG)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (tag != null && msg != null) {
            if (isLevelPrint(LEVEL_INFO)) {
                Log.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (tag != null && msg != null) {
            if (isLevelPrint(LEVEL_WARN)) {
                Log.w(tag, msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (tag != null && msg != null) {
            if (isLevelPrint(LEVEL_ERROR)) {
                Log.e(tag, msg);
            }
        }
    }

    private static boolean isLevelPrint(int level) {
        // With threshold LEVEL_INFO (3), i, w and e pass (3, 4, 5 >= 3) while v and d are dropped.
        return getLevel() <= level;
    }

    private static int getLevel() {
        if (mLevel != LEVEL_NONE) {
            return mLevel;
        }
        // Error-only is set before reading the file, so a missing or unreadable file still leaves
        // a resolved value and later calls skip storage.
        mLevel = LEVEL_ERROR;
        if (StorageUtil.isExistSDCard()) {
            File file = new File(Environment.getExternalStorageDirectory() + "/HNLogLevel" +
                    ".dat");
            // Only a file exactly one byte long is read, expected to hold one digit.
            if (file.exists() && file.length() == 1L) {
                FileInputStream fin = null;
                try {
                    fin = new FileInputStream(file);
                    byte[] content = new byte[1];
                    if (fin.read(content) != -1) {
                        // A digit such as '3' parses to 3; a non-digit throws
                        // NumberFormatException, caught below, keeping LEVEL_ERROR.
                        int lvl = Integer.parseInt(new String(content));
                        System.out.println("getLevel lvl = " + lvl);
                        // Values outside 1 to 5, such as 0 or 6, keep LEVEL_ERROR.
                        if (lvl >= LEVEL_VERBOSE && lvl <= LEVEL_ERROR) {
                            mLevel = lvl;
                        }
                    }
                } catch (Exception e) {

                } finally {
                    if (fin != null) {
                        try {
                            fin.close();
                        } catch (IOException e) {
                            e(e);
                        }
                    }
                }
            }
        }
        System.out.println("getLevel mLevel = " + mLevel);
        return mLevel;
    }

    /**
     * Synchronized so concurrent calls do not interleave their appends to the shared file.
     */
    public static synchronized void e(Throwable e) {
        PrintStream s = null;
        try {
            e.printStackTrace();
            if (mIsDebugMode) {
                if (StorageUtil.isExistSDCard()) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/PlayPlusException.txt");
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Append mode keeps earlier traces in the file.
                    s = new PrintStream(new FileOutputStream(file, true));
                    e.printStackTrace(s);
                    s.flush();
                }
            }
        } catch (Exception ex) {

        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (Exception ex) {

                }
            }
        }
    }
}
