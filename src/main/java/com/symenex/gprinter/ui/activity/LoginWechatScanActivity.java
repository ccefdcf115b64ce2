/*
 * Shows a QR code for WeChat login. W() observes K.getQrcodeBitmap() with this activity as owner,
 * and every bitmap it emits is passed to updateQrCode for display in binding.qrCode.
 */
package com.symenex.gprinter.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.LoginWechatScanViewModel;
import com.symenex.printer.R;

import com.symenex.base.base.BaseActivity;
import com.symenex.printer.databinding.AccountActivityLoginWechatScanBinding;

public final class LoginWechatScanActivity extends BaseActivity<AccountActivityLoginWechatScanBinding,LoginWechatScanViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.account_activity_login_wechat_scan;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getQrcodeBitmap().observe(this,LoginWechatScanActivity.this::updateQrCode);
    }

    private void updateQrCode(Bitmap bitmap) {
        // Null or recycled bitmaps are skipped, because drawing a recycled bitmap throws.
        if (bitmap!=null&&!bitmap.isRecycled()) {
            binding.qrCode.setImageBitmap(bitmap);
        }
    }
}
