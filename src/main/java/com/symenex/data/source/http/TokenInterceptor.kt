/*
 * OkHttp interceptor that adds a lang header to each request, built from the device locale once at
 * construction. When a response comes back 401, it logs in again through
 * DataRepository.userLoginQuiet. If that returns code 200, it closes the first response and sends
 * the same request once more.
 */
package com.symenex.data.source.http

import android.os.Build
import android.text.TextUtils

import com.symenex.data.DataRepository

import okhttp3.Interceptor
import okhttp3.Response

import xyz.mxlei.mvvmx.utils.KLog

class TokenInterceptor : Interceptor {

    companion object {
        const val LANG = "lang"
        const val AuthorizationFaileCode = 401
    }

    private var lang: String? = null

    init {
        try {
            val local = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DataRepository.context.resources.configuration.locales[0]
            } else
                DataRepository.context.resources.configuration.locale
            // Gives values such as en-US; if the locale lookup throws, lang stays null and no
            // header is added.
            lang = local.language + "-" + local.country
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        if (!TextUtils.isEmpty(lang))
            builder.addHeader(LANG, lang!!)

        val request = builder.build()
        var response = chain.proceed(request)

        //1、自动登录
        // 2、重新执行当前请求
        if (response.code() == AuthorizationFaileCode) {
            val resp = DataRepository.userLoginQuiet()
            if (resp?.code == 200) {
                KLog.d("登录成功重新执行上一个请求")
                response.close()
                // There is only one retry: a second 401 is returned to the caller as is.
                response = chain.proceed(builder.build())
            }
        }

        return response
    }
}
