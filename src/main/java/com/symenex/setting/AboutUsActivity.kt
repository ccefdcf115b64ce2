/*
 * Shows the About Us screen, binding its layout to an AboutUsViewModel through the viewmodel
 * variable that the base activity wires up.
 */
package com.symenex.setting

import android.os.Bundle
import com.symenex.base.base.BaseActivity
import com.symenex.setting.databinding.SettingActivityAboutUsBinding

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity<SettingActivityAboutUsBinding, AboutUsViewModel>() {

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.setting_activity_about_us
    }
}
