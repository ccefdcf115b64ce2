// Stand-in for the unserved QQ open SDK (com.tencent.tauth): only the members this app calls.
package com.tencent.tauth;

/** Receives the outcome of a QQ request such as login. */
public interface IUiListener {
    /** response: the QQ app's JSON answer (access_token, openid, expires_in, ...). */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
