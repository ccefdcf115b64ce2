/*
 * Login screen. Setup registers WeChat through K. Results for request 11101 go to
 * Tencent.onActivityResultData with K's login listener. A result for K's register request code
 * closes the screen only once AppHolder reports a logged-in user.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.LoginViewModel;
import com.symenex.printer.R;
import com.tencent.tauth.Tencent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.symenex.base.base.BaseActivity;
import com.symenex.data.DataRepository;
import com.symenex.printer.databinding.AccountActivityLoginBinding;

@Route(path = "/account/login")
public final class LoginActivity extends BaseActivity<AccountActivityLoginBinding, LoginViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.account_activity_login;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.registerWechat(this);
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tencent QQ login result
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, viewModel.getLoginListener());
        }
        // This check is separate from the one above: coming back from registration without a login
        // keeps the screen open.
        if (requestCode == viewModel.getRegisterRequestCode() && DataRepository.INSTANCE.isUserLogin()) {
            finish();
        }
    }
}
