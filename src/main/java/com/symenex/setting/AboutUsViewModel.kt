/*
 * Supplies the About Us screen with the app's version text and its two actions. The init block
 * reads the installed package's versionName, may append a server address, and publishes the result
 * through versionName. The two click handlers open a web page or the feedback screen.
 */
package com.symenex.setting

import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import androidx.databinding.ObservableField
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

class AboutUsViewModel @Throws(PackageManager.NameNotFoundException::class) constructor(application: Application) :
    BaseViewModel<BaseModel>(application) {

    val versionName = ObservableField<String>()

    init {
        // Flags 0 asks for no extra package data; a lookup failure surfaces as the
        // NameNotFoundException the constructor declares.
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        var name: String? = packageInfo.versionName
        // Show the server address for local and test servers
        if ("https://label-server.example:8889".contains("192.168")
            || "https://label-server.example:8889".contains("test.label-server.example") ) {
            name += "\nhttps://label-server.example:8889"
        }
        versionName.set(name)
    }

    /**
     * Hands the url to WebViewActivity.start, together with an empty string and false.
     */
    fun webView(view: View, url: String) {
        WebViewActivity.start(view.context, "", url, false)
    }

    fun feedback() {
        startActivity(FeedActivity::class.java)
    }
}
