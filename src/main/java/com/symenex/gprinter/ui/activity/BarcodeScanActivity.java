/*
 * Barcode scanning screen built on scanView. R connects the view model's torch value to the scan
 * view and registers this activity as the scan delegate. onResume starts the scan view's work and
 * onStop undoes it. The first non-empty result in k goes back to the caller under "barcode_result"
 * with RESULT_OK, and the screen closes.
 */
package com.symenex.gprinter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.f_2;

import com.symenex.gprinter.ui.viewmodel.BarcodeScanViewModel;
import com.symenex.printer.R;

import v4.ActivityBarcodeScanBinding;

import xyz.mxlei.mvvmx.base.b_2;

/**
 * 二维码扫描
 */
public final class BarcodeScanActivity extends b_2<ActivityBarcodeScanBinding, BarcodeScanViewModel> implements f_2.f_3 {

    @Override
    public int Q(Bundle savedInstanceState) {
        return R.layout.activity_barcode_scan;
    }

    @Override
    public void R() {
        super.R();
        // A true torch value calls scanView.n, and false calls scanView.c.
        K.getTorchOn().g(this, enable -> {
            if(enable){
                J.scanView.n();
            }else{
                J.scanView.c();
            }
        });
        // Makes this activity the delegate, so the k, j and b methods below are the ones the scan
        // view calls.
        J.scanView.setDelegate(this);
    }

    @Override
    public int T() {
        // viewModel 的数据绑定变量 id
        return 11;
    }

    @Override
    protected void onResume() {
        super.onResume();
        J.scanView.u();
        J.scanView.y();
    }

    @Override
    protected void onStop() {
        super.onStop();
        J.scanView.B();
        J.scanView.z();
    }

    @Override
    public void k(String result) {
        // A null or empty result is ignored, and the screen stays open to scan again.
        if(!(result == null || result.length() == 0)){
            Toast.makeText(this, R.string.print_scan_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The caller must read the result under this exact key.
            intent.putExtra("barcode_result", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void j() {

    }

    @Override
    public void b(boolean isDark) {

    }

}
