/*
 * Reports whether the device's active network is connected.
 */
package com.symenex.data.util

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {

    /**
     * 当前是否有可用的网络连接
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // A missing service or no active network gives null, which == true maps to false.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
