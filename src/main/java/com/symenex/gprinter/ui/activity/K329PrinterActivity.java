/*
 * Settings screen for a K329 printer. It acts as its view model's ResetCallback and starts a BLE
 * connection during setup. onReset disconnects and finishes with RESULT_OK (-1), and onDestroy
 * disconnects again and sets RESULT_CANCELED (0).
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.K329PrinterViewModel;
import com.symenex.printer.R;

import com.symenex.base.base.BaseActivity;
import com.symenex.gprinter.core.callback.ResetCallback;
import com.symenex.printer.databinding.ActivityK329SettingBinding;

public final class K329PrinterActivity extends BaseActivity<ActivityK329SettingBinding, K329PrinterViewModel> implements ResetCallback {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_k329_setting;
    }

    @Override
    public int initVariableId() {
        return 11;
    }

    @Override
    protected void onDestroy() {
        this.viewModel.disconnectBle(this);
        setResult(0);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // The callback is set before startConnect, so a completion reported during connection
        // reaches this activity.
        this.viewModel.setCallback(this);
        this.viewModel.startConnect(this);
        super.initData();
    }

    @Override
    public void onReset() {
        this.viewModel.disconnectBle(this);
        setResult(-1);
        finish();
    }
}
