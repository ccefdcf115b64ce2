/*
 * Receives the QQ SDK login result for LoginViewModel. On success it first logs out of the SDK
 * session, so that startQqLogin's session check lets a later click log in again. It then hands the
 * access token and openid to loginWithQq for the server login. Warnings are ignored.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.content.Context;

import com.tencent.tauth.Tencent;

import com.symenex.gprinter.login.QqLoginListener;

import kotlin.jvm.internal.Intrinsics;

public final class TencentLoginCallback extends QqLoginListener {
    @Override
    public void onWarning(int warning) {
    }

    @Override
    public void onLoginSuccess(String token, String openId) {
        Intrinsics.checkNotNullParameter(token, "accessToken");
        Intrinsics.checkNotNullParameter(openId, "openid");
        Tencent t = this.model.getTencent();
        if (t != null) t.logout(context.getApplicationContext());
        model.loginWithQq(context, token, openId);
    }


    TencentLoginCallback(LoginViewModel loginViewModel, Context context) {
        super();
        this.model = loginViewModel;
        this.context = context;
    }

    final LoginViewModel model;
    final Context context;
}
