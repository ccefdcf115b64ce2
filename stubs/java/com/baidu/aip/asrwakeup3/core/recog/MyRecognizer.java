// Stand-in for the unserved Baidu speech SDK (com.baidu.aip.asrwakeup3): only the members this app calls.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.recog.listener.StatusRecogListener;

import java.util.Map;

/**
 * Recogniser without a speech engine: it reports the text it is given through speak() while it is
 * listening (between start and stop), as one partial and then one final result, on the main thread.
 */
public class MyRecognizer {
    private static MyRecognizer listening;
    private static String pendingText;

    private final Handler main = new Handler(Looper.getMainLooper());
    private StatusRecogListener listener;

    public MyRecognizer(Context context, StatusRecogListener listener) {
        this.listener = listener;
    }

    /**
     * Text heard next: the listening recogniser reports it now, otherwise the next one started.
     */
    public static synchronized void speak(String text) {
        if (listening != null) {
            listening.report(text);
        } else {
            pendingText = text;
        }
    }

    public void start(Map<String, Object> params) {
        synchronized (MyRecognizer.class) {
            listening = this;
            if (pendingText != null) {
                report(pendingText);
                pendingText = null;
            }
        }
    }

    public void stop() {
        synchronized (MyRecognizer.class) {
            if (listening == this) {
                listening = null;
            }
        }
    }

    public void release() {
        stop();
        listener = null;
    }

    private void report(String text) {
        String[] results = {text};
        main.post(() -> {
            if (listener != null) {
                listener.onAsrPartialResult(results, new RecogResult(results));
                listener.onAsrFinalResult(results, new RecogResult(results));
            }
        });
        listening = null;
    }
}
