// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.utils;

import android.util.Log;

/**
 * Logcat shortcuts under the tag "KLog" (or the tag given).
 */
public class KLog {
    private static final String TAG = "KLog";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
