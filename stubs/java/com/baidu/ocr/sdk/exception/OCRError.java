// Stand-in for the unserved Baidu OCR SDK (com.baidu.ocr): only the members this app calls.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message, Throwable cause) {
        super(message, cause);
    }
}
