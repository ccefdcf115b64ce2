package com.symenex.base.base

import android.app.Application

/**
 * Start-up hook of one module; AppModuleConfig calls it when the application is created.
 */
interface IApp {
    fun init(application: Application, mainProcess: Boolean)
}
