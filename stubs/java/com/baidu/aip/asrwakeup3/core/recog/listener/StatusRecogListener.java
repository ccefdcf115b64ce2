// Stand-in for the unserved Baidu speech SDK (com.baidu.aip.asrwakeup3): only the members this app calls.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;

/**
 * Receives recognition results; override the ones needed.
 */
public class StatusRecogListener {
    public void onAsrPartialResult(String[] results, RecogResult recogResult) {
    }

    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
    }
}
