/*
 * Shows web content in a WebView, sending non-web link schemes to other apps and fetching the app
 * server's own resources itself. Clicks on http or https links stay in the WebView, and other
 * schemes go out as ACTION_VIEW intents. Requests whose URL starts with the result of
 * DataRepository.serverUrl go through processRequest. That method puts the socket factory from
 * sslParams on HTTPS connections and wraps the body, MIME type and charset for the WebView. Each
 * callback has a request form for API 24 and up and a deprecated string form with the same logic.
 */
package com.symenex.data.source.http

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.symenex.data.DataRepository

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyStore

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

open class SslWebViewClient(val context: Context) : WebViewClient() {

    /**
     * Built once per client from the asset stream named "app", a password string and the platform
     * trust manager; only its sSLSocketFactory is used, in processRequest.
     */
    private val sslParams = HttpsUtils.getSslSocketFactory(
        context.assets.open("app"), "KEYSTORE_PASSWORD",
        defaultTrustManager()
    )

    /**
     * Initialising the factory with a null KeyStore makes it use the system's default trust store;
     * first() throws NoSuchElementException if the factory yields no X509TrustManager.
     */
    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * Going through super lets the WebView load http and https links itself. Any other scheme goes
     * to an ACTION_VIEW intent, and returning true keeps the WebView from loading it, even when
     * starting the activity fails and the exception is only printed.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        if (url?.startsWith("http://") == true || url?.startsWith("https://") == true)
            return super.shouldOverrideUrlLoading(view, request)

        try {
            context.startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(url)))
        }catch (e:Exception){
            e.printStackTrace()
        }

        return true
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url?.startsWith("http://") == true || url?.startsWith("https://") == true)
            return super.shouldOverrideUrlLoading(view, url)

        try {
            context.startActivity(Intent(Intent.ACTION_VIEW,Uri.parse(url)))
        }catch (e:Exception){
            e.printStackTrace()
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val url = request?.url
        // This is a plain prefix match. Only URLs starting with it are fetched by this client; all
        // others take the default path. A WebResourceRequest carries no body, so only a GET is
        // fetched again here, with its headers; the WebView sends any other method itself.
        if (url?.toString()?.startsWith(DataRepository.serverUrl("https://app-server.example:8889")) == true) {
            return if (request.method == "GET") processRequest(url, request.requestHeaders) else null
        } else
            return super.shouldInterceptRequest(view, request)
    }

    /**
     * Below API 24 there is no method or header list, so every matching URL is fetched again as a
     * plain GET with no extra headers.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (url?.startsWith(DataRepository.serverUrl("https://app-server.example:8889")) == true) {
            val uri = Uri.parse(url)
            return processRequest(uri)
        } else
            return super.shouldInterceptRequest(view, url)
    }

    /**
     * Returning null after a MalformedURLException or IOException lets the WebView load the
     * resource itself.
     */
    private fun processRequest(uri: Uri?, headers: Map<String, String> = emptyMap()): WebResourceResponse? {
        try {
            val url = URL(uri.toString())
            val conn = url.openConnection()
            headers.forEach { (name, value) -> conn.setRequestProperty(name, value) }
            if (conn is HttpsURLConnection) {
                conn.sslSocketFactory = sslParams.sSLSocketFactory
            }

            // Opening the stream sends the request; an HTTP error status makes HttpURLConnection
            // throw an IOException here, so such responses also end in null.
            val inputStream = conn.getInputStream()
            var mineType = conn.contentType
            // Example: text/html; charset="UTF-8" gives the encoding UTF-8 once the quotes are
            // trimmed; with no charset parameter or no content type, encoding stays null.
            val encoding = mineType?.split(";")?.drop(1)?.map { it.trim() }
                ?.firstOrNull { it.startsWith("charset=", ignoreCase = true) }
                ?.substringAfter('=')?.trim('"', ' ')

            // Keeps only the part before the first semicolon, so the example above becomes
            // text/html.
            if (mineType?.contains(";") == true)
                mineType = mineType.split(";")[0].trim { it <= ' ' }

            return WebResourceResponse(mineType, encoding, inputStream)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

}
