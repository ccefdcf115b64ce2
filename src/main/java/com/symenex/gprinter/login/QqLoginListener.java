package com.symenex.gprinter.login;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import xyz.mxlei.mvvmx.utils.ToastUtils;

/**
 * QQ login answer: a response carrying access_token and openid becomes onLoginSuccess; an error
 * shows QQ's message; a cancel does nothing.
 */
public abstract class QqLoginListener implements IUiListener {

    public abstract void onLoginSuccess(String token, String openId);

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            String token = json.optString("access_token");
            String openId = json.optString("openid");
            if (!token.isEmpty() && !openId.isEmpty()) {
                onLoginSuccess(token, openId);
            }
        }
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showShort(error.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
