/*
 * Shows a QR code for WeChat login. W() observes K.getQrcodeBitmap() with this activity as owner,
 * and every bitmap it emits is passed to updateQrCode for display in J.qrCode.
 */
package com.symenex.gprinter.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.symenex.gprinter.ui.viewmodel.LoginWechatScanViewModel;
import com.symenex.printer.R;

import base.BaseActivity;

import databinding.LoginWechatScanBinding;

public final class LoginWechatScanActivity extends BaseActivity<LoginWechatScanBinding,LoginWechatScanViewModel> {

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.account_activity_login_wechat_scan;
    }

    @Override
    public int T() {
        return 0;
    }

    @Override
    public void W() {
        super.W();
        K.getQrcodeBitmap().g(this,LoginWechatScanActivity.this::updateQrCode);
    }

    private void updateQrCode(Bitmap bitmap) {
        // Null or recycled bitmaps are skipped, because drawing a recycled bitmap throws.
        if (bitmap!=null&&!bitmap.isRecycled()) {
            J.qrCode.setImageBitmap(bitmap);
        }
    }
}
