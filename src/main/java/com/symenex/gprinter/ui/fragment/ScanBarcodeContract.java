/*
 * Starts BarcodeScanActivity and reads back the "barcode_result" string extra on RESULT_OK.
 * Otherwise it returns null, which the scan callback ignores.
 */
package com.symenex.gprinter.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.symenex.gprinter.ui.activity.BarcodeScanActivity;

public final class ScanBarcodeContract extends b.a_2<Void, String> {
    ScanBarcodeContract() {
    }

    @Override
    public Intent a(Context context, Void input) {
        return new Intent(context, BarcodeScanActivity.class);
    }

    @Override
    public String c(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return intent.getStringExtra("barcode_result");
        }
        return null;
    }
}
