/*
 * Backs the settings screen with login state, avatar and nickname as observable fields, refreshed
 * on every resume. It also offers handlers that route to account, about, font and web pages.
 * `checkUpdate` fetches the latest version and either starts UpdateUtils or shows a toast, with
 * the subscription bound to the view model's lifecycle. `nightMode` shows a bottom list dialog and
 * publishes the picked mode through `changeNightMode` for the fragment to apply; the view model
 * never changes the theme itself.
 */
package com.symenex.setting.fragment

import android.app.Application
import android.content.Context
import android.os.Build
import android.view.View

import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.core.content.pm.PackageInfoCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.alibaba.android.arouter.launcher.ARouter
import com.symenex.base.util.UpdateUtils
import com.symenex.data.DataRepository
import com.symenex.setting.AboutUsActivity
import com.symenex.setting.FontActivity
import com.symenex.setting.R
import com.symenex.setting.WebViewActivity
import com.symenex.setting.dialog.SelectListViewDialog

import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.bus.event.SingleLiveEvent
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class MineViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    var isLogin = ObservableBoolean()
    var head: ObservableField<String> = ObservableField()
    var nickname: ObservableField<String> = ObservableField()
    /**
     * Carries an AppCompatDelegate night-mode constant, delivered once per set.
     */
    val changeNightMode = SingleLiveEvent<Int>();
    /**
     * Computed once at construction; true on API 29 or later, the level that added a system dark
     * theme setting.
     */
    val supportNightMode: Boolean = Build.VERSION.SDK_INT >= 29
    override fun onResume() {
        super.onResume()
        refreshLoginStatus()
    }

    private fun refreshLoginStatus() {
        isLogin.set(DataRepository.isUserLogin())
        // The safe calls make these fields null when no user is logged in. A change to `head` also
        // triggers MineFragment's border recolor through its property callback.
        head.set(DataRepository.loginUser?.head)
        nickname.set(DataRepository.loginUser?.nickname)
    }

    //账号管理
    fun openAccount() {
        // Logged-in users go to the account detail route; everyone else goes to login.
        if (DataRepository.isUserLogin()) {
            ARouter.getInstance().build("/account/detail").navigation()
        } else {
            ARouter.getInstance().build("/account/login").navigation()
        }
    }

    //关于我们
    fun openAboutUs() {
        startActivity(AboutUsActivity::class.java)
    }

    //用户教程
    fun openTutorial(context: Context) {
        WebViewActivity.start(
            context,
            context.getString(R.string.setting_tutorial),
            DataRepository.serverUrl("https://vendor.example:8889/static/user_tutorial_android.html")
        )
    }

    //打印字体
    fun openPrintFont() {
        startActivity(FontActivity::class.java)
    }

    fun openOfficalMall(context: Context) {
        WebViewActivity.start(
            context, "", DataRepository.serverUrl("https://vendor.example:8889/static/about_uprinter.html")
        )
    }

    //检查更新
    fun checkUpdate(context: Context) {
        addSubscribe(
            DataRepository.getLatestVersion()
                ?.compose(RxUtils.schedulersTransformer())
                ?.compose(RxUtils.bindToLifecycle(lifecycleProvider))
                ?.subscribe {
                    if (it != null) {
                        // For example, a server `versionCode` of 12 against an installed long
                        // version code of 11 starts the update, while 11 or lower shows the
                        // latest-version toast. A null result does neither.
                        if (it.versionCode > PackageInfoCompat.getLongVersionCode(DataRepository.packageInfo)) {
                            UpdateUtils.update(
                                getApplication(),
                                it.downUrl,
                                it.versionName,
                                it.content
                            )
                        } else {
                            ToastUtils.showShort(R.string.setting_this_is_latest_version);
                        }
                    }
                }
        )
    }

    fun nightMode(it: View) {
        val dialog = SelectListViewDialog(it.context, R.style.BottomDialogStyle)
        dialog.setSelectData(
            listOf<String>(
                it.context.getString(R.string.setting_night_mode_on),
                it.context.getString(R.string.setting_night_mode_off),
                it.context.getString(R.string.setting_night_mode_follow_system)
            )
        )
        dialog.setOnItemOnclik { adapterView, view, i, l ->
            dialog.dismiss()
            // Positions follow the order of the list above: 0 turns night mode on, 1 turns it off,
            // and anything else follows the system.
            val mode = when (i) {
                0 -> MODE_NIGHT_YES
                1 -> MODE_NIGHT_NO
                else -> MODE_NIGHT_FOLLOW_SYSTEM
            }
            changeNightMode.value = mode
        }
        dialog.showOnBottom()
    }
}
