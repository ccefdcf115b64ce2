/*
 * Only supplies the account_activity_reset_password layout and the value 11 to its base class; it
 * registers no listeners or observers of its own.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.ResetPasswordViewModel;
import com.symenex.printer.R;

import com.symenex.base.base.BaseActivity;
import com.symenex.printer.databinding.AccountActivityResetPasswordBinding;

/**
 * 重置密码页，请求由 `ResetPasswordViewModel` 处理。
 */
public final class ResetPasswordActivity extends BaseActivity<AccountActivityResetPasswordBinding, ResetPasswordViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.account_activity_reset_password;
    }

    @Override
    public int initVariableId() {
        return 11;
    }
}
