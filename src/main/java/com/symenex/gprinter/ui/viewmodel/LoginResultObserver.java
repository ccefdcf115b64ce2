package com.symenex.gprinter.ui.viewmodel;

import com.symenex.gprinter.MainMenuActivity;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.printer.R;

import internal.Intrinsics;

import observers.BaseObserver;

import util.ToastUtils;

public final class LoginResultObserver extends BaseObserver<LoginResponse> {
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(LoginResponse loginResponse) {
        Intrinsics.checkNotNullParameter(loginResponse, "loginResponse");
        if (loginResponse.getCode() == 200) {
            this.model.Q(MainMenuActivity.class);
        } else ToastUtils.show(R.string.account_login_fail);
    }


    LoginResultObserver(LoginWechatScanViewModel loginWechatScanViewModel) {
        super();
        this.model = loginWechatScanViewModel;
    }

    final LoginWechatScanViewModel model;
}
