/*
 * Shows the feedback form, binding its layout to a FeedbackViewModel through the viewmodel
 * variable that the base activity sets.
 */
package com.symenex.setting

import android.os.Bundle
import com.symenex.base.base.BaseActivity
import com.symenex.setting.databinding.SettingActivityFeedBinding

/**
 * 意见反馈
 */
class FeedActivity : BaseActivity<SettingActivityFeedBinding, FeedbackViewModel>() {

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.setting_activity_feed
    }
}
