// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): only the members this app calls.
package com.baidu.ocr.sdk.model;

/**
 * A recognition result as the service's JSON: {"words_result_num": n, "words_result": [{"words": ...}]}.
 */
public class GeneralResult {
    private final String jsonRes;

    public GeneralResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
