// Stand-in for the unserved QQ open SDK (com.tencent.tauth): only the members this app calls.
package com.tencent.tauth;

/** An error answered by QQ. */
public class UiError {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
