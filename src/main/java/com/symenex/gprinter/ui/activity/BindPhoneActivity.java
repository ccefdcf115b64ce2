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

import com.symenex.base.base.BaseActivity;
import com.symenex.printer.databinding.AccountActivityBindPhoneBinding;

import kotlin.jvm.internal.Intrinsics;

public final class BindPhoneActivity extends BaseActivity<AccountActivityBindPhoneBinding, BindPhoneViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.account_activity_bind_phone;
    }

    @Override
    public void initData() {
        super.initData();
        //若是横屏则隐藏该视图
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            Intrinsics.checkNotNull(binding);
            binding.panel.setVisibility(View.GONE);
        }
    }

    @Override
    public int initVariableId() {
        // viewModel 的数据绑定变量 id
        return 11;
    }
}
