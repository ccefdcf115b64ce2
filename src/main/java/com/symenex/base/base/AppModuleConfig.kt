package com.symenex.base.base

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.symenex.data.DataRepository

/**
 * Starts every module of the app: each module's IApp gets the application and whether this is
 * the main process.
 */
object AppModuleConfig {

    @JvmStatic
    fun initAppModules(application: Application) {
        val mainProcess = com.symenex.print.debug.App.isMainProcess(application)
        DataRepository.init(application)
        ARouter.init(application)
        listOf<IApp>(com.symenex.print.App(), com.symenex.setting.App()).forEach {
            it.init(application, mainProcess)
        }
    }
}
