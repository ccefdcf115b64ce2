/*
 * Application subclass that, when created, passes itself to AppModuleConfig to set up the app's
 * modules, and offers a helper telling whether the calling process is the app's main process.
 * Reading instance before anything assigns it throws IllegalStateException, because of the notNull
 * delegate.
 */
package com.symenex.print.debug

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import com.symenex.base.base.AppModuleConfig
import kotlin.properties.Delegates
import xyz.mxlei.mvvmx.base.BaseApplication

class App: BaseApplication() {

    companion object {

        var instance: App by Delegates.notNull<App>()

        /**
         * 是否在主进程
         */
        fun isMainProcess(context: Context): Boolean {
            val pid = android.os.Process.myPid()
            var processName = ""
            val manager = context.applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Finds the running process whose pid matches this one; if none matches, processName
            // keeps its initial value and the comparison below is false.
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
            return context.applicationContext.packageName == processName
        }

    }

    override fun onCreate() {
        super.onCreate()

        AppModuleConfig.initAppModules(this)
    }

}
