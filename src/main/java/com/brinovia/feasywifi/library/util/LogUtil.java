/*
 * Sends a message to the Android log at debug level.
 */
package com.brinovia.feasywifi.library.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
