/*
 * Reads and writes objects in a private OSS bucket. getObject and putObject hand an OkHttp builder
 * to sign, which fetches a fresh temporary credential through stsToken and signs the request with
 * it. It then adds the Date, security-token and Authorization headers. getObject turns any failure
 * into null, while putObject lets failures reach its caller.
 */
package com.symenex.data.source.oss

import android.util.Base64
import com.google.gson.Gson
import com.symenex.data.DataRepository
import com.symenex.data.source.http.HttpDataSource
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 阿里云OSS私有空间（DataRepository.OSS_BUCKET_NAME）的读写。每次请求先从
 * OSS_STS_SERVER_URL 取临时凭证，再按OSS的签名规则访问 https://<bucket>.<endpoint>/<object>
 */
object OssDataSource {

    /**
     * A 403 or 404 still gives a result, so callers must check statusCode; objectContent is left
     * open after getObject returns.
     */
    class GetObjectResult(val statusCode: Int, val objectContent: InputStream)

    class PutObjectResult(val statusCode: Int)

    /** 临时凭证服务返回的内容 */
    private class StsToken {
        /**
         * Gson fills these fields by their exact names, and a key absent from the reply keeps its
         * default, so a reply with no StatusCode leaves 0.
         */
        var StatusCode = 0
        var AccessKeyId = ""
        var AccessKeySecret = ""
        var SecurityToken = ""
    }

    private val client = OkHttpClient()

    /**
     * 下载对象，失败时返回null
     */
    fun getObject(objectKey: String): GetObjectResult? {
        return try {
            val request = sign(Request.Builder().get(), "GET", "", objectKey)
            val response = client.newCall(request).execute()
            GetObjectResult(response.code(), response.body()!!.byteStream())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 上传本地文件为对象
     */
    fun putObject(objectKey: String, uploadFilePath: String): PutObjectResult {
        // The same type is signed by sign, because the signed content type must equal the
        // Content-Type header sent with the body.
        val contentType = "image/jpeg"
        val body = RequestBody.create(MediaType.parse(contentType), File(uploadFilePath))
        val request = sign(Request.Builder().put(body), "PUT", contentType, objectKey)
        client.newCall(request).execute().use {
            return PutObjectResult(it.code())
        }
    }

    private fun sign(builder: Request.Builder, verb: String, contentType: String, objectKey: String): Request {
        val token = stsToken()
        // Locale.US keeps day and month names in English on any device, and the GMT zone matches
        // the literal suffix.
        val dateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val date = dateFormat.format(Date())
        // The lines are the verb, an empty Content-MD5 line, the content type, the date, the token
        // header, then /bucket/object; the headers below reuse date and SecurityToken so they
        // match what was signed.
        val stringToSign = "$verb\n\n$contentType\n$date\n" +
                "x-oss-security-token:${token.SecurityToken}\n" +
                "/${DataRepository.OSS_BUCKET_NAME}/$objectKey"
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(token.AccessKeySecret.toByteArray(), "HmacSHA1"))
        val signature = Base64.encodeToString(mac.doFinal(stringToSign.toByteArray()), Base64.NO_WRAP)
        val host = "https://${DataRepository.OSS_BUCKET_NAME}.${DataRepository.OSS_ENDPOINT}"
        return builder.url(DataRepository.serverUrl(host) + "/" + objectKey)
            .header("Date", date)
            .header("x-oss-security-token", token.SecurityToken)
            .header("Authorization", "OSS ${token.AccessKeyId}:$signature")
            .build()
    }

    /**
     * Runs once for every signed request, and any StatusCode other than 200 throws; for example, a
     * reply lacking the key fails with "oss sts: 0".
     */
    private fun stsToken(): StsToken {
        val request = Request.Builder().url(DataRepository.serverUrl(DataRepository.OSS_STS_SERVER_URL)).build()
        HttpDataSource.getOkHttpClient().newCall(request).execute().use {
            val token = Gson().fromJson(it.body()!!.string(), StsToken::class.java)
            if (token.StatusCode != 200) throw IllegalStateException("oss sts: ${token.StatusCode}")
            return token
        }
    }
}
