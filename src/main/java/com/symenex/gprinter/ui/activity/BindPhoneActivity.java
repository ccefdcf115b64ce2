/*
 * Screen for binding a phone number. It uses the account_activity_bind_phone layout and binding
 * variable 11. After BaseActivity's setup in R, it hides the panel view only in landscape; in
 * portrait the panel is left as the layout defines it.
 */
package com.symenex.gprinter.ui.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel;
import com.symenex.printer.R;

import q4.BaseActivity;

import v4.AccountActivityBindPhoneBinding;

import z7.h_2;

public final class BindPhoneActivity extends BaseActivity<AccountActivityBindPhoneBinding, BindPhoneViewModel> {

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.account_activity_bind_phone;
    }

    @Override
    public void R() {
        super.R();
        //若是横屏则隐藏该视图
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            h_2.d(J);
            J.panel.setVisibility(View.GONE);
        }
    }

    @Override
    public int T() {
        // viewModel 的数据绑定变量 id
        return 11;
    }
}
