/*
 * Builds a TLS socket factory from an optional client keystore and a trust manager given by the
 * caller, and returns the factory and trust manager together.
 */
package com.symenex.data.source.http

import java.io.InputStream
import java.security.KeyStore
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS设置：客户端证书取自密钥库文件，服务端证书由给定的信任管理器校验
 */
object HttpsUtils {

    class SSLParams(val sSLSocketFactory: SSLSocketFactory, val trustManager: X509TrustManager)

    /**
     * @param keyStoreFile 客户端证书密钥库（平台默认类型）；读取失败时不带客户端证书
     * @param password 密钥库密码
     */
    fun getSslSocketFactory(
        keyStoreFile: InputStream?,
        password: String,
        trustManager: X509TrustManager
    ): SSLParams {
        val sslContext = SSLContext.getInstance("TLS")
        /**
         * Null key managers mean no client certificate is sent; a null SecureRandom uses the
         * default source.
         */
        sslContext.init(keyManagers(keyStoreFile, password), arrayOf(trustManager), null)
        return SSLParams(sslContext.socketFactory, trustManager)
    }

    private fun keyManagers(keyStoreFile: InputStream?, password: String): Array<KeyManager>? {
        if (keyStoreFile == null) return null
        return try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // The same password unlocks the store and its keys.
            keyStore.load(keyStoreFile, password.toCharArray())
            val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            factory.init(keyStore, password.toCharArray())
            factory.keyManagers
        } catch (e: Exception) {
            // Any load failure, such as a wrong password or format, gives null, and the context is
            // then built without a client certificate.
            e.printStackTrace()
            null
        } finally {
            // The stream is closed whether or not loading succeeded, so the caller must not reuse
            // it.
            keyStoreFile.close()
        }
    }
}
