/*
 * Shows the activity_printer_setting layout and has no logic of its own beyond inflating it.
 */
package com.symenex.gprinter.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.symenex.printer.R;

/**
 * 打印机设置页容器。
 */
public final class PrinterSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_printer_setting);
    }
}
