/*
 * Shows the about-app screen: Q returns the activity_about_us layout, T returns the binding
 * variable id, and the rest comes from BaseActivity.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.AboutUsViewModel;
import com.symenex.printer.R;

import q4.BaseActivity;

import v4.ActivityAboutUsBinding;

/**
 * 关于app
 */
public final class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding, AboutUsViewModel> {

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_about_us;
    }

    @Override
    public int T() {
        // viewModel 的数据绑定变量 id
        return 11;
    }

}
