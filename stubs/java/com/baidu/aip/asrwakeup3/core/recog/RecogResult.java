// Stand-in for the unserved Baidu speech SDK (com.baidu.aip.asrwakeup3): only the members this app calls.
package com.baidu.aip.asrwakeup3.core.recog;

/**
 * One recognition result: the candidate texts, best first.
 */
public class RecogResult {
    private final String[] resultsRecognition;

    public RecogResult(String[] resultsRecognition) {
        this.resultsRecognition = resultsRecognition;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }
}
