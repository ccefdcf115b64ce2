/*
 * Fills a settings screen from DataRepository. It shows a gesture-scale switch that writes its
 * state straight back to `settingParam`, the installed version name with a new-update marker, and
 * a night-mode label chosen from `BaseActivity.nightMode`. It watches the view model's `head`
 * field and its `changeNightMode` event, and forwards the chosen mode to the hosting activity. The
 * profile border is recolored on resume and whenever `head` changes, so it tracks the current kind
 * of login.
 */
package com.symenex.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.Observable

import com.symenex.base.base.BaseActivity
import com.symenex.data.DataRepository
import com.symenex.setting.BR
import com.symenex.setting.R
import com.symenex.setting.databinding.SettingFragmentMineBinding

import xyz.mxlei.mvvmx.base.BaseLazyFragment

class MineFragment : BaseLazyFragment<SettingFragmentMineBinding, MineViewModel>() {
    override fun initVariableId() = BR.viewmodel
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = R.layout.setting_fragment_mine

    override fun initData() {
        super.initData()
        // The stored state is applied before the listener is attached, so loading it cannot fire
        // that listener.
        binding.swGestureScale.setCheck(DataRepository.settingParam.labelBoardGestureScale)
        binding.swGestureScale.setOnCheckListen { _, checked ->
            DataRepository.settingParam.labelBoardGestureScale = checked
        }

        binding.update.setDesc(
            requireContext().packageManager.getPackageInfo(
                requireContext().packageName,
                0
            ).versionName
        )
        binding.update.setImgDescVisible(DataRepository.hasNewUpdate())
        binding.nightMode.setDesc(
            getString(
                when (BaseActivity.nightMode) {
                    AppCompatDelegate.MODE_NIGHT_YES -> R.string.setting_night_mode_on
                    AppCompatDelegate.MODE_NIGHT_NO -> R.string.setting_night_mode_off
                    else -> R.string.setting_night_mode_follow_system
                }
            )
        )
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.run {
            head.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    refreshBorderColor()
                }
            })
            changeNightMode.observe(this@MineFragment) {
                val activity = activity
                // Only a BaseActivity host can apply the mode; under any other host the event is
                // dropped.
                if (activity is BaseActivity<*, *>) {
                    activity.changeNightNode(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshBorderColor()
    }

    private fun refreshBorderColor() {
        // Management login is checked first, so it wins over a user login: opaque red for
        // management, orange for a user, white when logged out.
        if (DataRepository.isLoginByManagement()) {
            binding.userProfile.borderColor = 0xFFFF0000.toInt()
        } else if (DataRepository.isUserLogin()) {
            binding.userProfile.borderColor = 0xFFFF8F00.toInt()
        } else {
            binding.userProfile.borderColor = 0xFFFFFFFF.toInt()
        }
        binding.userProfile.invalidate()
    }

    private val borderColors = arrayOf<Int>(
        0xEFAC4A
    )

}
