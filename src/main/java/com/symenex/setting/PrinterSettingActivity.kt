/*
 * Shows the printer settings layout and is registered under the route /setting/setting.
 */
package com.symenex.setting

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/setting/setting")
class PrinterSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setting_activity_printer_setting)
    }
}
