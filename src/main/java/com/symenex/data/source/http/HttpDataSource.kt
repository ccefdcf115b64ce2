/*
 * Wraps the app's network layer: it builds one shared HTTP client, one Gson instance and two
 * Retrofit services, then exposes thin methods that turn caller arguments into service calls. Most
 * methods return the service's Observable or Call unchanged; a few first build a request object, a
 * multipart body or a SHA-256 hex digest of a password. The login methods also save a LoginParam
 * through ShaPresDataSource, and the loginType values they save (1, 2, 3) are the same values
 * userLoginQuiet switches on. Separately, a JSON cache in the "http_cache" preferences stores each
 * value under its key and the write time under "<key>_time".
 */
package com.symenex.data.source.http

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.http.Feedback
import com.symenex.data.entity.http.OcrResult
import com.symenex.data.entity.http.param.HttpRequestParamPage
import com.symenex.data.entity.http.param.LabelPublicParamPage
import com.symenex.data.entity.http.param.LoginParam
import com.symenex.data.entity.http.param.UpdatePasswordParam
import com.symenex.data.entity.http.param.UpdateUserInfoParam
import com.symenex.data.entity.http.response.DeviceFilterResponse
import com.symenex.data.entity.http.response.FontResponse
import com.symenex.data.entity.http.response.HttpBooleanResponse
import com.symenex.data.entity.http.response.HttpResponse
import com.symenex.data.entity.http.response.HttpStringResponse
import com.symenex.data.entity.http.response.LabelCategoryResponse
import com.symenex.data.entity.http.response.LabelPrivate1Response
import com.symenex.data.entity.http.response.LabelPrivateResponse
import com.symenex.data.entity.http.response.LabelPublicResponse
import com.symenex.data.entity.http.response.LoginResponse
import com.symenex.data.entity.http.response.PrinterModelMapResponse
import com.symenex.data.entity.http.response.StringDataResponse
import com.symenex.data.entity.http.response.VersionResponse
import com.symenex.data.entity.http.response.BaseResponse
import com.symenex.data.source.http.service.HttpApi
import com.symenex.data.source.http.service.OcrApi
import com.symenex.data.source.sp.SPUtils
import com.symenex.data.source.sp.ShaPresDataSource
import com.symenex.data.util.ConvertUtil
import com.symenex.data.util.NetUtil

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.security.KeyStore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionPool
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.internal.platform.Platform

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import xyz.mxlei.mvvmx.http.cookie.CookieJarImpl
import xyz.mxlei.mvvmx.http.cookie.store.PersistentCookieStore
import xyz.mxlei.mvvmx.http.interceptor.logging.Level
import xyz.mxlei.mvvmx.http.interceptor.logging.LoggingInterceptor

object HttpDataSource {

    private const val SP_CACHE_NAME = "http_cache"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; getCache and isCacheExpiry compare an entry's age
     * against this.
     */
    private const val CACHE_EXPIRY_TIME = 24 * 60 * 60 * 1000L // 24 hours in milliseconds

    private val okHttpClient: OkHttpClient
    val gson: Gson
    private val api: HttpApi

    private val ocr: OcrApi

    /**
     * Fields are assigned in order: the client and gson must exist before create() runs, because
     * create() reads both.
     */
    init {

        //构建OkHttpClient
        val hf = HttpsUtils.getSslSocketFactory(
            DataRepository.context.assets.open("app"),
            "<KEYSTORE_PASSWORD>",
            platformTrustManager()
        )
        // Added before the logging interceptor, so OkHttp runs it first on each outgoing request.
        val tokenInterceptor = TokenInterceptor()
        okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(hf.sSLSocketFactory, hf.trustManager)
            .cookieJar(
                CookieJarImpl(
                    PersistentCookieStore(
                        DataRepository.context
                    )
                )
            )
            .addInterceptor(tokenInterceptor)
            .addInterceptor(
                LoggingInterceptor.Builder()
                    .loggable(false)
                    .setLevel(Level.BASIC)
                    .log(Platform.INFO)
                    .request("Request")
                    .response("Response")
                    .addHeader("departmentId", if (DataRepository.context.packageName=="com.symenex.printer") "2" else "1")
                    .addHeader("appId", DataRepository.context.packageName)
                    .addHeader("os", "android")
                    .build()
            )
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            .build()
        gson= GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        // Both services come from separate Retrofit instances that share this client, Gson and
        // base URL.
        api = create(HttpApi::class.java)

        ocr = create(OcrApi::class.java)
    }

    /**
     * Initialising with a null KeyStore loads the platform's default trust store; first() throws
     * NoSuchElementException if no X509TrustManager is returned.
     */
    private fun platformTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    fun getOkHttpClient()=okHttpClient

    /**
     * Each call builds a new Retrofit instance. All of them share okHttpClient, with its
     * interceptors, cookie jar and timeouts, and gson, so dates parse as "yyyy-MM-dd HH:mm:ss".
     */
    fun <T> create(service: Class<T>): T {
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl(DataRepository.serverUrl("https://labelprint.example:8889"))
            .build()
            .create(service)
    }

    // Reads a cached entry with the default expiry time
    fun <T> getCache(key: String, type: TypeToken<T>): T? {
        // Example: an entry written 25 hours ago is 90,000,000 ms old, which is not below
        // 86,400,000. It is returned only while the device is offline.
        return getCache(key, type, CACHE_EXPIRY_TIME)
    }

    // Reads a cached entry with a custom expiry time
    fun <T> getCache(key: String, type: TypeToken<T>, expireTime: Long): T? {
        // Any exception while reading or parsing, for example malformed JSON, is printed and ends
        // in a null result.
        try {
            val json = SPUtils.getInstance(SP_CACHE_NAME).getString(key)
            val lastCacheTime = SPUtils.getInstance(SP_CACHE_NAME).getLong("${key}_time")
            // Use the cache while it is still valid, or whenever there is no network
            if ((System.currentTimeMillis() - lastCacheTime) < expireTime||!NetUtil.isConnected(DataRepository.context)) {
                // Gson returns null for a null JSON string, so a missing value falls through to
                // the null result.
                val result = gson.fromJson<T>(json, type.type)
                if (result != null) {
                    return result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }



    // Reads a cached entry regardless of its age
    fun <T> getCacheIgnoreExpiry(key: String?, type: TypeToken<T>): T? {
        try {
            val spUtil = SPUtils.getInstance(SP_CACHE_NAME)
            // A null key makes key!! throw NullPointerException. The catch below takes it, so the
            // method returns null rather than crashing.
            val json = spUtil.getString(key!!)
            val result = gson.fromJson<T>(json, type.type)
            if (result != null) {
                return result
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //region 保存缓存内容
    fun setCache(key: String, json: String?) {
        val instance = SPUtils.getInstance(SP_CACHE_NAME)
        // json!! throws on null outside any try, so the caller gets the exception. The value is
        // written before its timestamp.
        instance.put(key, json!!)
        SPUtils.getInstance(SP_CACHE_NAME).put("${key}_time", System.currentTimeMillis())
    }
    //endregion


    // Checks whether the cached entry is older than the default expiry time
    fun isCacheExpiry(key: String): Boolean {
        val lastCacheTime = SPUtils.getInstance(SP_CACHE_NAME).getLong("${key}_time")
        // Same age rule as getCache, but without the network check: true once an entry is
        // 86,400,000 ms old or older.
        return (System.currentTimeMillis() - lastCacheTime) >= CACHE_EXPIRY_TIME
    }

    /** 清空缓存 */
    fun clearCache() {
        // Clears every value and every "_time" stamp in the cache store, so all later getCache
        // calls return null until setCache runs again.
        SPUtils.getInstance(SP_CACHE_NAME).clear()
    }

    fun getCloudLabelBoards(categoryId: Int, width: Int, height: Int): Observable<List<LabelBoard>> =
        api.getLabelBoards(categoryId, width, height)

    fun insertLabelBoard(userId: Int, json: String?): Observable<LabelBoard> =
        api.insertLabelBoard(userId, json)

    // 我的字库
    fun getFonts(): Observable<FontResponse> {
        val param = HttpRequestParamPage(0, 100)
        return api.getFonts(param)
    }

    // 检查更新
    fun getLatestVersion(
        appId: String?,
        appChannel: String?,
        phoneBrand: String?,
        osVersionCode: Int,
        appVersionCode: Int
    ): Observable<VersionResponse> {
        return api.getLatestVersion(appId, appChannel, phoneBrand, osVersionCode, appVersionCode)
    }

    // 套餐类别
    fun getLabelCategory(): Observable<LabelCategoryResponse> {
        val param = HttpRequestParamPage(1, 100)
        return api.getLabelCategory(param)
    }

    fun getLabelPublic(
        categoryId: Long,
        current: Int,
        size: Int,
        keyword: String,
        departmentId: Int
    ): Observable<LabelPublicResponse> {
        // 公有套餐
        val pageParam = LabelPublicParamPage()
        pageParam.category_id = categoryId
        pageParam.size = size
        pageParam.keyword = keyword
        pageParam.current = current
        pageParam.department_id = departmentId
        return api.getLabelPublic(pageParam)
    }

    fun getLabelPublic(
        current: Int,
        size: Int,
        keyword: String,
        departmentId: Int
    ): Observable<LabelPublicResponse> {
        // 三代公有套餐
        val pageParam = LabelPublicParamPage()
        // This overload pins category_id to 100 and otherwise fills the page exactly like the one
        // above.
        pageParam.category_id = 100
        pageParam.size = size
        pageParam.keyword = keyword
        pageParam.current = current
        pageParam.department_id = departmentId
        return api.getLabelPublic(pageParam)
    }

    fun getDeviceFilter(): Observable<DeviceFilterResponse> = api.getDeviceFilter()

    fun labelPublicHotter(id: Long): Observable<HttpResponse> {
        return api.labelPublicHotter(id)
    }

    fun sendSms(phone: String?, type: Int): Observable<HttpResponse> {
        return api.sendSms(phone, type)
    }


    /**
     * 注册
     */
    fun userRegister(
        phone: String,
        password: String,
        verificationCode: String
    ): Observable<HttpResponse> {
        // String.toByteArray() encodes with UTF-8, so the digest is SHA-256 over the password's
        // UTF-8 bytes.
        try { // 密码以SHA-256摘要的十六进制字符串提交
            val md = MessageDigest.getInstance("SHA-256")
            val sha256Bytes: ByteArray = md.digest(password.toByteArray())
            return api.userRegister(
                phone,
                ConvertUtil.bytes2HexString(sha256Bytes),
                verificationCode,
                1
            )
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // Reached only when SHA-256 is unavailable: a default HttpResponse is emitted and no
        // request is sent.
        return Observable.just(HttpResponse())
    }

    fun userLogin(loginParam: LoginParam): Observable<LoginResponse> {
        try {
            // 密码以SHA-256摘要的十六进制字符串提交
            if (!TextUtils.isEmpty(loginParam.password)) {
                val md = MessageDigest.getInstance("SHA-256")

                val sha256Bytes: ByteArray = md.digest(loginParam.password!!.toByteArray())
                // The caller's object is changed in place: its password becomes the hex digest and
                // loginType becomes 1. The same object is then saved, so the stored param already
                // holds the digest.
                loginParam.password = ConvertUtil.bytes2HexString(sha256Bytes)
                loginParam.loginType = 1
                ShaPresDataSource.setLoginParam(loginParam)
            }
            return api.userLogin(loginParam)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return Observable.just(LoginResponse())
    }

    fun userLoginQuiet(loginParam: LoginParam): Call<LoginResponse>? {
        // The result is an unexecuted Retrofit Call, so the caller chooses when to execute it.
        // loginType 1 sends the param, whose password a saved param already holds as a digest.
        // Types 2 and 3 send the stored accessToken and openId. Any other type returns null.
        when (loginParam.loginType) {
            1 -> return api.userLoginSync(loginParam)
            2 -> return api.userLoginByQQSync(loginParam.accessToken, loginParam.openId)
            3 -> return api.userLoginByWechatSync("", loginParam.accessToken, loginParam.openId)
        }
        return null
    }

    /**
     * 退出登录
     */
    fun userLogout() = api.userLogout()

    /**
     * 注销
     */
    fun userDelete(id: Long) = api.userDelete(id)

    fun userLoginByWechat(code: String?): Observable<LoginResponse> {
        // The map runs on every emission of every subscription. Only a response with code 200
        // saves a LoginParam, here with loginType 3, and the response is passed downstream either
        // way.
        return api.userLoginByWechat(code, "", "").map { loginResponse: LoginResponse ->
            if (loginResponse.code == 200) {
                val param = LoginParam()
                param.username = loginResponse.data.loginSysUserVo.username
                param.accessToken = loginResponse.data.accessToken
                param.openId = loginResponse.data.openId
                param.loginType = 3
                ShaPresDataSource.setLoginParam(param)
            }
            loginResponse
        }
    }

    fun userLoginByQQ(accessToken: String, openId: String): Observable<LoginResponse> {
        return api.userLoginByQQ(accessToken, openId).map { loginResponse: LoginResponse ->
            if (loginResponse.code == 200) {
                val param = LoginParam()
                param.username = loginResponse.data.loginSysUserVo.username
                param.accessToken = loginResponse.data.accessToken
                param.openId = loginResponse.data.openId
                // loginType 2 is the value userLoginQuiet routes to userLoginByQQSync.
                param.loginType = 2
                ShaPresDataSource.setLoginParam(param)
            }
            loginResponse
        }
    }

    fun userLoginGetWechatSignature(
        noncestr: String?,
        timestamp: String?
    ): Observable<StringDataResponse> {
        return api.userLoginGetWechatSignature(noncestr, timestamp)
    }

    /**
     * update user's password.
     */
    fun userChangePassword(passwordParam: UpdatePasswordParam): Observable<HttpResponse> {

        try { // 密码以SHA-256摘要的十六进制字符串提交
            val md = MessageDigest.getInstance("SHA-256")

            // newPassword!! throws on null, and NullPointerException is not caught here. Only the
            // new password is digested; other fields of passwordParam go as given.
            val sha256Bytes = md.digest(passwordParam.newPassword!!.toByteArray())
            passwordParam.newPassword = ConvertUtil.bytes2HexString(sha256Bytes)
            return api.userChangePassword(passwordParam)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return Observable.just(LoginResponse())
    }

    /**
     * update user's basic info.
     */
    fun userChangeInfo(selfBasicInfoParam: UpdateUserInfoParam?) = api.userChangeInfo(selfBasicInfoParam)

    fun userChangeProfile(file: File): Observable<HttpStringResponse> {
        // If the file is missing, a default HttpStringResponse is emitted and no request is made.
        if (!file.exists()) {
            return Observable.just(HttpStringResponse())
        }
        val imgsBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The image goes in the form part named "head". Only the parts list is passed on, not the
        // built MultipartBody.
        imgsBuilder.addFormDataPart("head", file.name, body)
        return api.userChangeProfile(imgsBuilder.build().parts())
    }

    /**
     * bind phone number.
     */
    fun userBindPhone(phone: String?, verifyCode: String?): Observable<HttpResponse> {
        return api.userBindPhone(phone, verifyCode)
    }

    /**
     * add a public label.
     */
    fun addLabelPublic(label: LabelPublicResponse.LabelPublic?) = api.addLabelPublic(label)

    /**
     * 删除公有套餐
     */
    fun deleteLabelPublic(label: LabelPublicResponse.LabelPublic) =
        api.deleteLabelPublic(label.id)

    /**
     * 修改公有套餐
     */
    fun updateLabelPublic(label: LabelPublicResponse.LabelPublic?) = api.updateLabelPublic(label)

    /**
     *  上传文件
     */
    fun uploadFile(filePath: String, serverDir: String): Observable<StringDataResponse> {
        // Both guards reply locally with code 201 and a message, without contacting the server.
        if (TextUtils.isEmpty(filePath)) {
            return Observable.just(StringDataResponse(201, "文件路径为空"))
        }
        val file = File(filePath)
        if (!file.exists()) {
            return Observable.just(StringDataResponse(201, "文件不存在：$filePath"))
        }
        val imgsBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        imgsBuilder.addFormDataPart("img", file.name, body)
        // The directory always gets a leading slash: "labels" becomes "/labels", and "/labels"
        // stays as it is.
        imgsBuilder.addFormDataPart("dir", if (serverDir.startsWith("/")) serverDir else "/$serverDir")
        return api.upload(imgsBuilder.build().parts())
    }

    fun addOrUpdateLabelPrivate(label: LabelPrivateResponse.LabelPrivate?): Observable<LabelPrivate1Response> =
        api.addOrUpdateLabelPrivate(label)

    fun deleteLabelPrivate(id: Long): Observable<HttpBooleanResponse> =
        api.deleteLabelPrivate(id)

    fun getLabelPrivate(
        current: Int,
        size: Int,
        keyword: String
    ): Observable<LabelPrivateResponse> {
        // current, size and keyword are copied onto a fresh page object built with the no-argument
        // constructor.
        return api.getLabelPrivate(
            HttpRequestParamPage().apply {
                this.current = current
                this.size = size
                this.keyword = keyword
            }
        )
    }

    // 三代独有套餐列表，默认按id降序
    fun getLabelPrivateSimple(
        pageNum: Int = 1,
        pageSize: Int = 10,
        orderBy: String = "id desc"
    ): Observable<BaseResponse<List<LabelPrivateResponse.LabelPrivate>>> =
        api.getLabelPrivateSimple(pageNum, pageSize, orderBy)

    // 获取单个三代独有套餐
    fun getLabelPrivateItem(id: Long): Observable<BaseResponse<LabelPrivateResponse.LabelPrivate>> =
        api.getLabelPrivateItem(id)

    /**
     * 用户反馈
     */
    fun addFeedback(feedback: Feedback?): Observable<HttpResponse> {
        return api.addFeedback(feedback)
    }

    fun getPrinterModelMap(refreshCache: Boolean): PrinterModelMapResponse {
        // With Long.MAX_VALUE as the expiry, any stored entry counts as fresh, because the current
        // time minus the stored time stays below it.
        val cache = getCache(
            "getPrinterModelMap",
            object : TypeToken<PrinterModelMapResponse>() {}, Long.MAX_VALUE
        )
        // The refresh runs on Schedulers.io() and does not wait, so this call still returns the
        // older cache. Only a response with code 200 is written, and later calls then see it.
        // Errors are only printed.
        if (refreshCache) api.getPrinterModelMap()
            .map {
                if (it.code == 200)
                    setCache("getPrinterModelMap", gson.toJson(it))
            }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
        // With no usable cache, an empty PrinterModelMapResponse is returned.
        return cache ?: PrinterModelMapResponse()
    }

    /**
     * This goes through the OcrApi service, and the arguments are passed in the reverse order of
     * this method's parameters.
     */
    fun ocrWithLocation(image: String, detectBarcodeType: Boolean): Observable<BaseResponse<OcrResult>> =
        ocr.ocrWithLocation(detectBarcodeType, image)

    /**
     * Unlike ocrWithLocation, this uses the main HttpApi service.
     */
    fun ocr(image: String): Observable<BaseResponse<OcrResult>> =
        api.ocr(image)

}
