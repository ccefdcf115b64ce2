/*
 * Implements the module's IApp hook with an empty init, so the module runs nothing at startup.
 */
package com.symenex.setting

import android.app.Application
import com.symenex.base.base.IApp

class App : IApp {
    override fun init(application: Application, mainProcess: Boolean) {
    }
}
