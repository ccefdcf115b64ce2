/*
 * Handles the server reply to a WeChat scan login for LoginWechatScanViewModel. A response with
 * code 200 opens MainMenuActivity through that view model, while any other code or a stream error
 * shows the login-failed toast. onComplete does nothing.
 */
package com.symenex.gprinter.ui.viewmodel;

import com.symenex.gprinter.MainMenuActivity;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.printer.R;

import io.reactivex.observers.DefaultObserver;

import kotlin.jvm.internal.Intrinsics;

import xyz.mxlei.mvvmx.utils.ToastUtils;

public final class LoginResultObserver extends DefaultObserver<LoginResponse> {
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
        ToastUtils.showShort(R.string.account_login_fail);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(LoginResponse loginResponse) {
        Intrinsics.checkNotNullParameter(loginResponse, "loginResponse");
        if (loginResponse.getCode() == 200) {
            this.model.startActivity(MainMenuActivity.class);
        } else ToastUtils.showShort(R.string.account_login_fail);
    }


    LoginResultObserver(LoginWechatScanViewModel loginWechatScanViewModel) {
        super();
        this.model = loginWechatScanViewModel;
    }

    /**
     * The owning scan view model, used here only to start the main menu activity.
     */
    final LoginWechatScanViewModel model;
}
