package com.symenex.data

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.symenex.base.util.BitmapUtil
import com.symenex.data.entity.Font
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.SettingParam
import com.symenex.data.entity.db.Excel
import com.symenex.data.entity.db.ExcelRow
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.db.Product
import com.symenex.data.entity.http.BtwParseResponse
import com.symenex.data.entity.http.Feedback
import com.symenex.data.entity.http.param.LoginParam
import com.symenex.data.entity.http.param.UpdatePasswordParam
import com.symenex.data.entity.http.param.UpdateUserInfoParam
import com.symenex.data.entity.http.response.BaseResponse
import com.symenex.data.entity.http.response.DeviceFilterResponse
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
import com.symenex.data.source.assets.AssetsSource
import com.symenex.data.source.db.DbDataSource
import com.symenex.data.source.http.HttpDataSource
import com.symenex.data.source.oss.OssDataSource
import com.symenex.data.source.sdcard.SdcardDataSource
import com.symenex.data.source.sp.SPUtils
import com.symenex.data.source.sp.ShaPresDataSource
import com.symenex.data.util.NetUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 数据仓库
 *
 */
object DataRepository {

    /** 基础地址 */
    const val HTTP_BAST_URL = "https://label-api.example:8889"

    /** OSS存储空间BucketName */
    const val OSS_BUCKET_NAME = "labelmaker-private"

    /** OSS访问EndPoint */
    const val OSS_ENDPOINT = "oss-cn-hangzhou.aliyuncs.com"

    /** 分发的OSS在线参数地址 */
    const val OSS_STS_SERVER_URL = "$HTTP_BAST_URL/aliyun/oss-sts"

    /** 用于服务端回调地址 */
    const val OSS_CALLBACK_URL = "$HTTP_BAST_URL/aliyun/oss-callback"

    /** BTW文件解析URL */
    const val URL_BTW_PARSER = "http://192.168.70.173:8444/btwParser"

    /** 备用BTW文件解析URL */
    const val URL_BTW_PARSER_EX = "http://btw-parser.example:8082/btwParser"

    /** URL地址前缀，表示文件存放在OSS上 */
    const val OSS_URL_SCHEMA = "oss://"

    /** URL地址base64 */
    const val URL_SCHEMA_BASE64 = "base64://"

    /** 用户服务协议 H5 */
    const val URL_USER_PROTOCOL = "$HTTP_BAST_URL/static/user_protocol_uprinter.html"

    /** 隐私政策 H5 */
    const val URL_PRIVACY_PROTOCOL = "$HTTP_BAST_URL/static/privacy_protocol_uprinter.html"

    /** 新手教学 H5 */
    const val URL_USER_TUTORIAL = "$HTTP_BAST_URL/static/user_tutorial_android.html"

    /** 官方网站 H5 */
    const val URL_OFFICIAL_WEBSITE = "$HTTP_BAST_URL/static/about_uprinter.html"

    /** 在线客服 H5 */
    const val URL_ONLINE_SERVICE = "https://qiyukf.com/client?k=YOUR_QIYU_APP_KEY"

    /** 产品导入操作教程 H5 */
    const val URL_PRODUCT_IMPORT = "$HTTP_BAST_URL/static/tutorial-android/how_to_import_excel.html"

    /** 系统属性：设置后（如 http://127.0.0.1:8080）所有服务器地址都指向它，用于替身服务器 */
    const val SERVER_OVERRIDE_PROPERTY = "symenex.server"

    /**
     * 服务器地址：设置了 SERVER_OVERRIDE_PROPERTY 时，把 url 的协议、主机和端口换成它，否则原样返回
     */
    fun serverUrl(url: String): String {
        // The property is read on every call, so setting or clearing it takes effect on the next
        // request without a restart.
        val server = System.getProperty(SERVER_OVERRIDE_PROPERTY)
        if (server.isNullOrEmpty()) return url
        // The regex strips the scheme and authority and keeps the path and query. For a property
        // value P ending in a slash and the STS url above, the result is P without the slash
        // followed by /aliyun/oss-sts. The constants themselves are never rewritten; in this
        // object only createBtwParser passes its url through here.
        return server.trimEnd('/') + url.replace(Regex("^[a-zA-Z]+://[^/]*"), "")
    }

    /** 上一次连接打印机的时间戳 */
    var lastConnectPrinterTimeStamp = 0L

    /** 当前登录的用户 */
    var loginUser: LoginResponse.LoginSysUserVo? = null

    /**
     * Set by init. Any member that reads context before init has run fails with an uninitialized
     * property error.
     */
    lateinit var context: Context

    fun init(applicationContext: Context) {
        // Keeps the application context rather than the caller's, so this process-wide singleton
        // does not hold on to an Activity.
        this.context = applicationContext.applicationContext
    }

    /**
     * 设置参数
     */
    val settingParam: SettingParam by lazy { ShaPresDataSource.getSettingParam() }

    /**
     * 存储的标签样式
     */
    fun getLocalLabelBoards(): Single<MutableList<LabelBoardEntity>> {
        // Asynchronous read of all local boards. getLocalLabelBoardsSync below is the blocking
        // variant that syncUserLabelPrivate uses on its subscribing thread.
        return DbDataSource.getAllLocalLabelBoards()
    }

    fun getLocalLabelBoardsSync(): List<LabelBoardEntity> {
        return DbDataSource.getAllLocalLabelBoardsSync()
    }

    fun getPageLocalLabelBoards(page: Int, pageSize: Int): Single<List<LabelBoardEntity>> {
        return DbDataSource.getPageLocalLabelBoards(page, pageSize)
    }

    /**
     * 存储的标签样式
     */
    fun insertLocalLabelBoard(entity: LabelBoardEntity) {
        // Called without a scheduler of its own. updateLocalLabelBoard uses this as its fallback
        // when the id lookup fails.
        DbDataSource.insertLabelBoard(entity)
    }

    fun deleteLocalLabelBoard(entity: LabelBoardEntity) {
        // Runs on the io scheduler and returns at once. The database row is removed before the
        // board's json is parsed for file paths, so if parsing throws, the row is gone and the
        // files are left.
        Observable.just(0).subscribeOn(Schedulers.io()).subscribe {
            DbDataSource.deleteLabelBoard(entity)
            val labelBoard = Gson().fromJson(entity.json, LabelBoard::class.java)

            if (!TextUtils.isEmpty(labelBoard.previewUrl)) {
                val previewAbsoluteFile = File(labelBoard.previewUrl)
                if (previewAbsoluteFile.exists()) {
                    previewAbsoluteFile.delete()
                }
            }

            if (!TextUtils.isEmpty(labelBoard.backgroundUrl)) {
                val backgroundAbsoluteFile = File(labelBoard.backgroundUrl)
                if (backgroundAbsoluteFile.exists()) {
                    backgroundAbsoluteFile.delete()
                }
            }

            // Image elements are handled the same way, so only images still stored on this device
            // are removed.
            if (labelBoard.labelImages.size > 0) {
                for (labelImage in labelBoard.labelImages) {
                    val localFile = File(labelImage.url)
                    if (localFile.exists()) {
                        localFile.delete()
                    }
                }
            }
        }
    }

    /**
     * Each board gets its own background deletion, and this returns before any of them finish.
     */
    fun deleteLocalLabelBoard(entity: List<LabelBoardEntity>) {
        entity.forEach {
            deleteLocalLabelBoard(it)
        }
    }

    fun updateLocalLabelBoard(entity: LabelBoardEntity) {
        // Upsert by id, with the lookup on io. The BiConsumer receives a null result whenever the
        // lookup fails, so any lookup failure leads to an insert instead of an update.
        DbDataSource.getLabelBoardById(entity.id).subscribeOn(Schedulers.io())
            .subscribe({ result, error ->
                if (result != null) {
                    DbDataSource.updateLabelBoard(entity)
                } else {
                    insertLocalLabelBoard(entity)
                }
            })
    }

    /**
     * 搜索
     */
    fun searchLocalLabelBoard(keyword: String?): Single<MutableList<LabelBoardEntity>> {
        // A null keyword is passed on as an empty string.
        return DbDataSource.search(keyword ?: "")
    }

    /**
     * 存储正在编辑的标签样式
     */
    val editLabelBoard: LabelBoardEntity
        get() = ShaPresDataSource.getEdittingLabelBoard() ?: LabelBoardEntity()

    fun saveEditLabelBoard(entity: LabelBoardEntity) {
        // Stores the board being edited in shared preferences. The editLabelBoard getter reads it
        // back on each access and returns a fresh empty entity when none is stored, so changes
        // made to a returned object are kept only after this is called.
        ShaPresDataSource.putEdittingLabelBoard(entity)
    }

    /**
     * 最近的标签样式
     */
    fun getLatest(): Single<LabelBoardEntity> {
        return DbDataSource.getLatest()
    }

    /**
     * 保存本地图片
     */
    fun saveEditPreviewBitmap(bitmap: Bitmap): String {
        return SdcardDataSource.savePreviewBitmap(bitmap)
    }

    /**
     * 保存本地图片
     */
    fun saveLabelBoardPreViewBitmap(url: String, bitmap: Bitmap): String {
        return SdcardDataSource.saveLabelBoardPreViewBitmap(url, bitmap)
    }

    /**
     * 获取字体
     */
    fun getFonts(): Observable<List<Font>> {
        // Font files live under the app's external files directory in font, and the !! throws if
        // that storage is unavailable. Sources are tried in this order: an unexpired cache, then
        // the network when connected (which refills the cache), then the fonts bundled in assets.
        val fontDirectory = context.getExternalFilesDir("font")!!.absolutePath

        val type = object : TypeToken<List<Font>>() {}
        // The getFonts cache key is shared with getLocalFonts, which reads the same entry ignoring
        // expiry.
        val fonts = HttpDataSource.getCache("getFonts", type) as MutableList<Font>?
        println(Gson().toJson(fonts))

        if (fonts != null && !fonts.isEmpty()) {
            return adjustExist(fonts, fontDirectory)
        } else {
            if (NetUtil.isConnected(context)) {
                return HttpDataSource.getFonts().flatMap {
                    val records = it.data.records
                    // The cache is written before adjustExist fills in localUrl and isExist, so
                    // the cached copy holds those fields as received; they are recomputed on each
                    // read.
                    HttpDataSource.setCache("getFonts", HttpDataSource.gson.toJson(records))
                    adjustExist(records, fontDirectory)
                }
            } else {
                // When offline with no usable cache, the bundled default fonts are used.
                val list = AssetsSource.getDefaultFonts(context)
                return adjustExist(list, fontDirectory)
            }
        }
    }

    fun getLocalFonts(): List<Font> {
        // Unlike getFonts, this never touches the network and accepts an expired cache, returning
        // only fonts usable right now.
        val fontDirectory = context.getExternalFilesDir("font")!!.absolutePath

        val type = object : TypeToken<List<Font>>() {}
        val fonts = HttpDataSource.getCacheIgnoreExpiry("getFonts", type) as MutableList<Font>?
        if (fonts != null && !fonts.isEmpty()) {
            val iterator = fonts.iterator()
            while (iterator.hasNext()) {
                val font = iterator.next()
                // A font without a download url is built in and kept. One with a url keeps its
                // cached isExist flag and only has its localUrl recomputed.
                if (TextUtils.isEmpty(font.downUrl)) {
                    font.isExist = true
                } else {
                    val split = font.downUrl.split("/")
                    font.localUrl = fontDirectory + File.separator + split[split.size - 1]
                }

                if (!font.isExist) {
                    // Removal goes through the iterator so the list can shrink while it is walked.
                    // The pruned cached list is what the caller gets.
                    iterator.remove()
                }
            }
            return fonts
        } else {
            return AssetsSource.getDefaultFonts(context)
        }
    }

    /**
     * Gives each downloadable font its local path: the font directory plus the last segment of its
     * url, so a url ending in /fonts/a.ttf maps to fontDirectory/a.ttf. Fonts with no url are
     * marked present. The list is changed in place and wrapped in a one-item Observable.
     */
    private fun adjustExist(records: List<Font>, fontDirectory: String): Observable<List<Font>> {
        records.forEach {
            if (!TextUtils.isEmpty(it.downUrl)) {
                val split = it.downUrl.split("/")
                it.localUrl = fontDirectory + File.separator + split[split.size - 1]
            } else {
                it.isExist = true
            }
        }
        return Observable.just(records)
    }

    /**
     * 保存设置参数
     */
    fun saveSettingParam() {
        // Writes back the same lazily loaded settingParam instance, so callers change fields on
        // settingParam and then call this to persist them.
        ShaPresDataSource.setSettingParam(settingParam)
    }

    fun downloadFont(font: Font?): Observable<Int> {
        // A missing font, target path or url yields a single 0 and completes without downloading.
        if (font == null || TextUtils.isEmpty(font.localUrl) || TextUtils.isEmpty(font.downUrl)) {
            return Observable.just(0)
        }

        // 下载到临时文件，完成后改名，进度按百分比发出
        return Observable.create<Int> { emitter ->
            val file = File(font.localUrl)
            // Bytes go to a sibling .tmp file, which is renamed onto the target only after the
            // whole body is read, so an interrupted download never leaves a partial file at
            // localUrl.
            val temp = File(file.path + ".tmp")
            file.parentFile?.mkdirs()
            // execute() blocks, and nothing here sets a scheduler, so the subscriber's thread does
            // the download. Exceptions thrown in this block reach the subscriber as onError.
            HttpDataSource.getOkHttpClient().newCall(Request.Builder().url(font.downUrl).build()).execute().use {
                val body = it.body()
                if (!it.isSuccessful || body == null) throw java.io.IOException("HTTP ${it.code()}")
                val total = body.contentLength()
                body.byteStream().use { input ->
                    FileOutputStream(temp).use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            // Progress is a percentage of Content-Length: with 200000 bytes in
                            // total, 50000 read emits 25. When the length is unknown,
                            // contentLength is -1 and nothing is emitted until the final 100.
                            if (total > 0) emitter.onNext((done * 100 / total).toInt())
                        }
                    }
                }
            }
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an exception here.
            if (!temp.renameTo(file)) throw java.io.IOException("rename $temp")
            font.localUrl = file.path
            emitter.onNext(100)
            emitter.onComplete()
        }
    }

    /**
     * 删除文件
     */
    private fun deleteFile(file: File) {
        // Deletes children first, because File.delete only removes an empty directory.
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (i in files.indices) {
                    deleteFile(files[i])
                }
            }
            file.delete()
        } else if (file.exists()) {
            file.delete()
        }
    }

    /**
     * 获取最新版本
     */
    fun getLatestVersion(): Observable<VersionResponse.Version> {
        // The channel comes from the UMENG_CHANNEL meta-data entry. The fixed name is used only
        // when the package lookup itself throws NameNotFoundException.
        var channel: String?
        try {
            val appInfo = context!!.packageManager
                .getApplicationInfo(context!!.packageName, PackageManager.GET_META_DATA)
            val msg = appInfo.metaData.getString("UMENG_CHANNEL")
            channel = msg
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            channel = "labelmaker"
        }

        val packageInfo = context!!.packageManager.getPackageInfo(context!!.packageName, 0)

        // Sends the package name, channel, device brand, SDK level and version code, then unwraps
        // the response to its data field.
        return HttpDataSource.getLatestVersion(
            packageInfo.packageName,
            channel,
            Build.BRAND,
            Build.VERSION.SDK_INT,
            packageInfo.versionCode
        ).flatMap {
                val data = it.data
                Observable.just(data)
            }
    }

    /**
     * 获取标签分类列表
     */
    fun getLabelCategory(): Observable<MutableList<LabelCategoryResponse.LabelCategory>> {
        val type = object : TypeToken<List<LabelCategoryResponse.LabelCategory>>() {}
        // Cache first: a non-empty cached list is returned without a request. Otherwise the
        // fetched records are cached under the same key and then emitted.
        val list = HttpDataSource.getCache("getLabelCategory", type) as MutableList<LabelCategoryResponse.LabelCategory>?
        if (list != null && list.size > 0) {
            return Observable.just(list)
        } else {
            return HttpDataSource.getLabelCategory().flatMap {
                HttpDataSource.setCache("getLabelCategory", HttpDataSource.gson.toJson(it.data.records))
                Observable.just(it.data.records)
            }
        }
    }

    /**
     * 获取远程存储的标签 categoryId: 分类Id current：当前页 size：一页条数
     */
    fun getLabelPublic(
        categoryId: Long,
        current: Int,
        size: Int,
        keyword: String
    ): Observable<LabelPublicResponse> {
        return HttpDataSource.getLabelPublic(categoryId, current, size, keyword, 1)
    }

    fun getLabelPublic(
        current: Int,
        size: Int,
        keyword: String
    ): Observable<LabelPublicResponse> {
        return HttpDataSource.getLabelPublic(current, size, keyword, 1)
    }

    fun getMyWifiDevice(): Map<String, Int> {
        // Returns the stored map that addMyWifiDevice and removeMyWifiDevice below change, with
        // the ip as the key and the port as the value.
        return ShaPresDataSource.getWifiPrinterDevices()
    }

    fun addMyWifiDevice(ip: String, port: Int) {
        ShaPresDataSource.addWifiPrinterDevices(ip, port)
    }

    fun removeMyWifiDevice(ip: String) {
        ShaPresDataSource.removeWifiPrinterDevice(ip)
    }

    /**
     * 获取设备过滤列表，缓存为空或过期时在后台刷新
     */
    val deviceFilter: DeviceFilterResponse.DeviceFilter get() {
        // The cache is read ignoring expiry, and a fresh entry is returned at once. Otherwise a
        // background request refreshes the cache while this call still returns the old entry, or
        // an empty DeviceFilter when there is none, so only a later read sees the new data. A read
        // or cast failure is treated as no cache.
        var deviceFilter: DeviceFilterResponse.DeviceFilter?
        try {
            val typeToken = object : TypeToken<DeviceFilterResponse.DeviceFilter>() {}
            deviceFilter =
                HttpDataSource.getCacheIgnoreExpiry("getDeviceFilter", typeToken) as DeviceFilterResponse.DeviceFilter?
        } catch (e: Exception) {
            deviceFilter = null
            e.printStackTrace()
        }
        if (deviceFilter != null && !HttpDataSource.isCacheExpiry("getDeviceFilter")) {
            return deviceFilter
        }
        HttpDataSource.getDeviceFilter().observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .subscribe({
                // Only a response with code 200 replaces the cache. Other codes and errors leave
                // it as it was.
                if (it?.code == 200) {
                    HttpDataSource.setCache("getDeviceFilter", HttpDataSource.gson.toJson(it!!.data))
                }
            }, { it.printStackTrace() })
        return deviceFilter ?: DeviceFilterResponse.DeviceFilter()
    }

    /**
     * 分享标签
     */
    fun saveLabelBoardForShare(json: String?): File? {
        // Returns null for null json and for any failure while writing.
        if (json == null) {
            return null
        }

        val labelBoard = Gson().fromJson(json, LabelBoard::class.java)

        try {

            // The name falls back to width X height: an unnamed 40 by 30 board gives 40X30_, then
            // the formatted current time, then .json.
            val fileName = (if (TextUtils.isEmpty(labelBoard.name)) "${labelBoard.width}X${labelBoard.height}" else labelBoard.name) +
                    "_${SimpleDateFormat("yyyyMMddHHmmSS").format(
                        Date()
                    )}" +
                    ".json"
            val directory = context.getExternalFilesDir("share")!!.absolutePath
            val file = File(directory, fileName)
            // An existing file with the same name is replaced rather than appended to.
            if (file.exists()) {
                file.delete()
            }

            file.createNewFile()

            val fileWriter = FileWriter(file)
            fileWriter.use {
                it.write(json)
                it.flush()
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    private fun deleteFile(filePath: String?) {

        // Deletes the files under a directory, descending into subdirectories. The directories
        // themselves, the starting one included, are kept.
        if (filePath == null) return

        val file = File(filePath)

        if (file.exists()) {
            if (file.isDirectory) {
                file.listFiles()?.apply {
                    forEach {
                        deleteFile(it.path)
                    }
                }
            } else {
                file.delete()
            }
        }
    }

    /**
     * 删除分享时保存的文件
     */
    fun clearLabelBoardForShare() {
        // The directory is resolved on the calling thread. observeOn moves the deleting to io, and
        // the call returns before it finishes.
        val directory = context.getExternalFilesDir("share")!!.absolutePath
        @Suppress("RxSubscribeOnError")
        Observable.just(directory)
            .observeOn(Schedulers.io())
            .subscribe { deleteFile(it) }
    }

    /** 标签点赞 */
    fun labelPublicHotter(id: Long): Observable<HttpResponse> {
        return HttpDataSource.labelPublicHotter(id)
    }

    /** 是否同意协议 */
    fun isAgreeProtocol(): Boolean {
        return ShaPresDataSource.isAgreeProtocol()
    }

    /** 是否同意协议 */
    fun setAgreeProtocol(agree: Boolean) {
        ShaPresDataSource.setAgreeProtocol(agree)
    }

    /** 发送短信 参数为三种：0注册验证码 ，1登录验证码，2修改密码验证码 */
    fun sendSms(phone: String?, type: Int): Observable<HttpResponse> {
        return HttpDataSource.sendSms(phone, type)
    }

    /** 注册 */
    fun userRegister(
        phone: String,
        password: String,
        verificationCode: String
    ): Observable<HttpResponse> {
        return HttpDataSource.userRegister(phone, password, verificationCode)
    }

    /** 登录，返回LoginResponse */
    fun userLogin(
        phone: String,
        password: String,
        smsCode: String
    ): Observable<LoginResponse> {
        // The phone number is sent as the username.
        val loginParam = LoginParam().apply {
            username = phone
            this.password = password
            this.smsCode = smsCode
        }
        return HttpDataSource.userLogin(loginParam).map {
            // On code 200 the user is kept in memory and a cloud label sync starts. The sync is
            // subscribed inside map, so its synchronous part runs on the thread delivering the
            // login result, and its errors are only printed. Other codes pass through with
            // loginUser unchanged.
            if (it.code == 200) {
                loginUser = it.data.loginSysUserVo

                // 登录成功服务器标签去本地对比
                syncUserLabelPrivate().subscribe({}, { it.printStackTrace() })
            }
            it
        }
    }

    /** 使用保存的登录参数静默登录，返回LoginResponse */
    fun userLoginQuiet(): LoginResponse? {
        // Without saved parameters this returns null at once. Otherwise they are sent with
        // execute(), which runs the request on the calling thread.
        ShaPresDataSource.getLoginParam()?.let {
            try {
                val loginResponse = HttpDataSource.userLoginQuiet(it)?.execute()?.body()
                if (loginResponse?.code == 200) {
                    loginUser = loginResponse?.data?.loginSysUserVo
                } else {
                    // Any reply other than 200, a null body included, logs the user out and
                    // forgets the saved parameters, so later quiet logins return null without a
                    // request.
                    loginUser = null
                    ShaPresDataSource.setLoginParam(null)
                }
                return loginResponse
            } catch (e: Exception) {
                // Network or parse failures leave loginUser and the saved parameters untouched and
                // fall through to null.
                e.printStackTrace()
            }
        }
        return null
    }

    /** 第三方微信登录/绑定微信，返回LoginResponse */
    fun userLoginByWechat(code: String): Observable<LoginResponse> {
        return HttpDataSource.userLoginByWechat(code).map {
            if (it.code == 200) {
                // Same post-login handling as userLogin: set the user and start the cloud sync.
                loginUser = it.data.loginSysUserVo

                // 登录成功服务器标签去本地对比
                syncUserLabelPrivate().subscribe({}, { it.printStackTrace() })
            }
            it
        }
    }

    /** 第三方QQ登录/绑定QQ，返回LoginResponse */
    fun userLoginByQQ(accessToken: String, openId: String): Observable<LoginResponse> {
        return HttpDataSource.userLoginByQQ(accessToken, openId).map {
            if (it.code == 200) {
                loginUser = it.data.loginSysUserVo

                // 登录成功服务器标签去本地对比
                syncUserLabelPrivate().subscribe({}, { it.printStackTrace() })
            }
            it
        }
    }

    /** 获取微信签名 */
    fun userLoginGetWechatSignature(
        noncestr: String?, timestamp: String?
    ): Observable<StringDataResponse> {
        return HttpDataSource.userLoginGetWechatSignature(noncestr, timestamp)
    }

    /** 登出 */
    fun userLogout() {
        // Memory and saved credentials are cleared first, so isUserLogin is false right away. The
        // database clean-up and the server logout follow on io.
        loginUser = null
        ShaPresDataSource.setLoginParam(null)
        // 清除数据库中的用户标签
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map {
                // Runs inside map, so the user's label boards are removed before the logout
                // request is made.
                DbDataSource.deleteAllUserLabelBoard()
                it
            }
            .flatMap {
                HttpDataSource.userLogout()
            }.subscribe({}, { it.printStackTrace() })
    }

    /** 注销帐户，并返回注销结果 */
    fun userDelete(): Observable<HttpResponse> {
        loginUser?.let {
            if (isUserLogin()) {
                return HttpDataSource.userDelete(it.id).map {
                    // A 200 reply also runs userLogout, which clears local state and sends a
                    // logout request.
                    if (it.code == 200) {
                        userLogout()
                    }
                    it
                }
            }
        }
        // Without a logged-in user no request is made, and a local HttpResponse with code 300 and
        // an empty message is returned.
        return Observable.just(HttpResponse(300, ""))
    }

    /**
     * 是否是管理账号登陆
     */
    fun isLoginByManagement(): Boolean {
        if (!isUserLogin()) {
            return false
        }
        // roleCode is matched as a substring, so any role code containing admin counts; a null
        // roleCode gives false.
        return loginUser?.roleCode?.contains("admin") ?: false
    }

    /**
     *  用户是否是登陆状态
     */
    fun isUserLogin(): Boolean {
        return loginUser != null
    }

    /** 忘记密码，修改密码 */
    fun userChangePassword(
        phone: String,
        password: String,
        verificationCode: String
    ): Observable<HttpResponse> {
        return HttpDataSource.userChangePassword(UpdatePasswordParam().apply {
            newPassword = password
            smsCode = verificationCode
            this.phone = phone
        })
    }

    /** 修改用户名、性别 */
    fun userChangeInfo(nickname: String, gender: Int): Observable<HttpResponse> {
        return HttpDataSource.userChangeInfo(UpdateUserInfoParam().apply {
            this.nickname = nickname
            this.gender = gender
        })
    }

    /** 修改头像，并返回服务器地址 */
    fun userChangeProfile(file: File): Observable<HttpStringResponse> {
        return HttpDataSource.userChangeProfile(file)
    }


    /** 更新用户手机号 */
    fun userBindPhone(phone: String?, verifyCode: String?): Observable<HttpResponse> {
        return HttpDataSource.userBindPhone(phone, verifyCode)
    }

    /**
     * 上传本地的标签标用于远程存储
     */
    fun addOrUpdateLabelPublic(
        boardEntity: LabelBoardEntity,
        categoryId: Long
    ): Observable<HttpResponse> {
        // Without a user, the id falls back to 1.
        val userId = loginUser?.id ?: 1L

        // A remotePublicId of 0 means the board has no public record yet, so it is added with id
        // 0; otherwise the existing record is updated. In both branches a category id of 0 or less
        // is replaced by 1.
        return if (boardEntity.remotePublicId == 0L) {
            HttpDataSource.addLabelPublic(LabelPublicResponse.LabelPublic().apply {
                this.categoryId = if (categoryId > 0) categoryId else 1
                createUserId = userId
                content = boardEntity.json
                departmentId = 1
                id = 0
            })
        } else {
            HttpDataSource.updateLabelPublic(LabelPublicResponse.LabelPublic().apply {
                this.categoryId = if (categoryId > 0) categoryId else 1
                createUserId = userId
                departmentId = 1
                content = boardEntity.json
                id = boardEntity.remotePublicId
            })
        }
    }

    /**
     * 服务端删除标签
     */
    fun deleteLabelPublic(label: LabelPublicResponse.LabelPublic?): Observable<HttpResponse> {
        // label!! throws at once for null, before any Observable is returned.
        return HttpDataSource.deleteLabelPublic(label!!)
    }

    /**
     * 上传文件
     */
    fun uploadFile(filePath: String, serverDir: String?): Observable<StringDataResponse> {
        // serverDir!! throws at once for null, before any Observable is returned.
        return HttpDataSource.uploadFile(filePath, serverDir!!)
    }

    /**
     * 上传图片，OSS中的图片先下载到临时文件再上传，在线图片不上传
     */
    fun uploadPicture(filePath: String, serverDir: String): Observable<StringDataResponse> {
        // Every OSS picture is downloaded to the same picture/tmp.jpg file.
        val pictureDirectory = context.getExternalFilesDir("picture")!!.absolutePath
        val pictureFile = File(pictureDirectory, "tmp.jpg")
        // An empty path short-circuits, without any I/O, to a 200 response whose data is that
        // empty path.
        if (TextUtils.isEmpty(filePath)) {
            return Observable.just(StringDataResponse(200, "", Date()).apply {
                data = filePath
            })
        }
        return Observable.just(filePath)
            .subscribeOn(Schedulers.io())
            .flatMap {
                if (it.startsWith(OSS_URL_SCHEMA)) {
                    val object1 = OssDataSource.getObject(it.replace(OSS_URL_SCHEMA, ""))
                    if (object1 != null && object1.statusCode == 200) {
                        if (pictureFile.exists()) {
                            pictureFile.delete()
                        }
                        pictureFile.createNewFile()
                        object1.objectContent.use { objectContent ->
                            val fileOutputStream = FileOutputStream(pictureFile)
                            fileOutputStream.use {
                                val buf = ByteArray(1024)
                                while (true) {
                                    val len = objectContent.read(buf, 0, 1024)
                                    if (len == -1) {
                                        break
                                    }
                                    fileOutputStream.write(buf, 0, len)
                                }
                                fileOutputStream.flush()
                            }
                        }
                        return@flatMap Observable.just(pictureFile.absolutePath)
                    }
                }
                Observable.just(filePath)
            }
            .flatMap { s ->
                if (s.startsWith("http")) {
                    // 非OSS中的在线图片，不用上传
                    return@flatMap Observable.just(StringDataResponse(200, "非OSS中的在线图片，不用上传", Date()).apply {
                        data = s
                    })
                } else {
                    // Anything starting with http, https included, was already returned above
                    // without uploading. A local file that exists is compressed by Luban, and the
                    // compressed copy is uploaded to serverDir.
                    if (!TextUtils.isEmpty(s)) {
                        val file = File(s)
                        if (file.exists()) {
                            return@flatMap Luban.with(context).get(s).run {
                                HttpDataSource.uploadFile(path, serverDir)
                            }?.map {
                                // 成功上传，删除该图片
                                if (it.code == 200) {
                                    // On a 200 reply the file at s is deleted: the temporary
                                    // tmp.jpg for an OSS picture, or the caller's own file for a
                                    // local path. The compressed copy from Luban is not touched
                                    // here.
                                    File(s).delete()
                                }
                                it
                            }
                        }
                    }
                    return@flatMap Observable.just(StringDataResponse(200, "非OSS中的在线图片，不用上传", Date()).apply {
                        data = s
                    })
                }
            }
    }

    /**
     * 同步用户标签，用于用户登录状态获取用户服务器上的标签
     */
    fun syncUserLabelPrivate(): Observable<LabelBoardEntity> {
        // Two-way sync between the local boards and the first 500 cloud labels. Each remote label
        // is matched to the local board with the same remotePrivateId, and the side with the newer
        // updateTime wins; remote labels unknown locally are inserted. The local boards are then
        // walked to upload those never linked to a remote id. Each changed board is emitted, and
        // the work runs on the subscribing thread.
        return Observable.create(ObservableOnSubscribe<LabelBoardEntity> { emitter ->
            val labelBoards = getLocalLabelBoardsSync()
            // Only page 1 with 500 entries is requested, so labels beyond it take no part in this
            // sync.
            getLabelPrivate(1, 500, "").subscribe(object : DefaultObserver<LabelPrivateResponse>() {
                override fun onNext(response: LabelPrivateResponse) {
                    val records = response.data.records!!

                    // 根据远端的标签对比、更新本地存在已经更新的标签
                    records.iterator().run {
                        var exist: Boolean
                        while (hasNext()) {
                            exist = false
                            next().let { labelRemote ->
                                for (labelBoardEntity in labelBoards.iterator()) {
                                    if (labelBoardEntity.remotePrivateId == labelRemote.id) {
                                        exist = true
                                        // Times are compared in milliseconds. With a remote time
                                        // of 2000 and a local time of 1000, the remote wins and
                                        // the local json and time are overwritten and saved. With
                                        // a remote time of 1000 and a local time of 2000, the
                                        // local board is uploaded and, on a 200 reply, takes the
                                        // server's content and time.
                                        if (labelRemote.updateTime.time > labelBoardEntity.updateTime) {
                                            // 远端较新，更新本地
                                            labelBoardEntity.updateTime = labelRemote.updateTime.time
                                            labelBoardEntity.json = labelRemote.content
                                            updateLocalLabelBoard(labelBoardEntity)
                                            emitter.onNext(labelBoardEntity)
                                        } else if (labelRemote.updateTime.time < labelBoardEntity.updateTime) {
                                            // 本地较新，上传至远端
                                            labelRemote.content = labelBoardEntity.json
                                            addOrUpdateLabelPrivate(labelBoardEntity, true)
                                                .subscribe({
                                                    if (it != null && it.code == 200) {
                                                        labelBoardEntity.json = it.data.content
                                                        labelBoardEntity.updateTime =
                                                            it.data.updateTime.time
                                                        emitter.onNext(labelBoardEntity)
                                                    }
                                                }, { it.printStackTrace() })
                                        } else {
                                            // 修改时间相同，本地预览图存在时同步预览图
                                            val labelBoard =
                                                Gson().fromJson(labelBoardEntity.json, LabelBoard::class.java)
                                            // When the times are equal, a board with no preview,
                                            // or whose preview is no longer a local file, is
                                            // emitted unchanged. A preview still on disk is
                                            // uploaded again with syncPreview true, which moves it
                                            // to OSS and rewrites previewUrl.
                                            if (TextUtils.isEmpty(labelBoard.previewUrl)) {
                                                emitter.onNext(labelBoardEntity)
                                            } else {
                                                if (File(labelBoard.previewUrl).exists()) {
                                                    addOrUpdateLabelPrivate(labelBoardEntity, true)
                                                        .subscribe({
                                                            if (it.code == 200) {
                                                                labelBoardEntity.json = it.data.content
                                                                emitter.onNext(labelBoardEntity)
                                                            }
                                                        }, { it.printStackTrace() })
                                                } else {
                                                    emitter.onNext(labelBoardEntity)
                                                }
                                            }
                                        }
                                        // Stops at the first local match, so each remote label
                                        // updates at most one local board.
                                        break
                                    }
                                }
                                if (!exist) {
                                    // 远端存在、本地不存在的标签，保存至本地
                                    val labelBoard = LabelBoardEntity()
                                    labelBoard.json = labelRemote.content
                                    labelBoard.updateTime = labelRemote.updateTime.time
                                    labelBoard.remotePrivateId = labelRemote.id

                                    insertLocalLabelBoard(labelBoard)

                                    emitter.onNext(labelBoard)
                                }
                            }
                        }
                    }

                    // 针对本地未被赋值的远程Id，上传标签至远端
                    labelBoards.forEach { labelBoard ->
                        if (labelBoard.remotePrivateId == 0L) {
                            // Boards never linked to a remote id are uploaded. On success,
                            // addOrUpdateLabelPrivate stores the new remote id on the board and in
                            // the database.
                            addOrUpdateLabelPrivate(labelBoard, true).subscribe({
                                if (it != null && it.code == 200) {
                                    emitter.onNext(labelBoard)
                                }
                            }, { it.printStackTrace() })
                        } else {
                            var exist = false
                            // The labelled run lets the return leave the whole forEach at the
                            // first match, not just the current lambda call.
                            run lit@{
                                records.forEach { labelPrivate ->
                                    if (labelBoard.remotePrivateId == labelPrivate.id) {
                                        exist = true
                                        return@lit
                                    }
                                }
                            }
                            // A board linked to a remote id that is absent from the records is
                            // deleted locally, files included, only when fewer than 500 records
                            // came back. With exactly 500 the page may be full and the label may
                            // lie beyond it, so the board is kept.
                            if (!exist && records.size < 500) {
                                // 本地存在，远端不存在，删除
                                deleteLocalLabelBoard(labelBoard)
                            }
                        }
                    }

                    emitter.onComplete()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // A failed fetch ends the sync with that error before anything local is
                    // changed.
                    emitter.onError(e)
                }

                override fun onComplete() {
                }
            })
        })
    }

    /**
     * 上传本地的标签标用于远程存储
     */
    fun addOrUpdateLabelPrivate(
        boardEntity: LabelBoardEntity,
        syncPreview: Boolean
    ): Observable<LabelPrivate1Response> {

        // Without a logged-in user nothing is uploaded, and an empty LabelPrivate1Response is
        // emitted.
        if (!isUserLogin()) {
            return Observable.just(LabelPrivate1Response())
        }

        // Holds the originals of images that reached OSS. They are deleted only after the server
        // accepts the label, so a failed save keeps them on disk.
        val uploadedFiles = mutableListOf<File>()

        return Observable.create(ObservableOnSubscribe<LabelPrivateResponse.LabelPrivate> { emitter ->

            val json = boardEntity.json
            // Built from the entity: its remote id (0 for a new label) and its update time in
            // milliseconds.
            val labelPrivate = LabelPrivateResponse.LabelPrivate()
            labelPrivate.content = json
            labelPrivate.id = boardEntity.remotePrivateId
            labelPrivate.updateTime = Date(boardEntity.updateTime)
            val labelBoard = Gson().fromJson(json, LabelBoard::class.java)

            try {
                // 上传预览图
                if (syncPreview && !TextUtils.isEmpty(labelBoard.previewUrl) && File(labelBoard.previewUrl).exists()) {
                    val previewFile = Luban.with(context).get(labelBoard.previewUrl)
                    val previewBucketObjectName = "preview/${System.currentTimeMillis()}.jpg"
                    val result = OssDataSource.putObject(previewBucketObjectName, previewFile.absolutePath)
                    val statusCode = result.statusCode
                    if (statusCode == 200) {
                        uploadedFiles.add(File(labelBoard.previewUrl))
                        labelBoard.previewUrl = "${OSS_URL_SCHEMA}$previewBucketObjectName"
                    }
                    previewFile.delete()
                }

                // 背景图
                if (!TextUtils.isEmpty(labelBoard.backgroundUrl) && File(labelBoard.backgroundUrl).exists()) {

                    // The background follows the same steps, without the syncPreview check.
                    val backgroundFile = Luban.with(context).get(labelBoard.backgroundUrl)

                    val backgroundBucketObjectName = "background/${System.currentTimeMillis()}.jpg"
                    val result = OssDataSource.putObject(backgroundBucketObjectName, backgroundFile.absolutePath)
                    val statusCode = result.statusCode
                    if (statusCode == 200) {
                        uploadedFiles.add(File(labelBoard.backgroundUrl))
                        labelBoard.backgroundUrl = "${OSS_URL_SCHEMA}$backgroundBucketObjectName"
                    }

                    backgroundFile.delete()
                }

                // 图片元素
                for (labelImage in labelBoard?.labelImages!!) {
                    if (labelImage.url.isNotEmpty()) {
                        val localPath = if (labelImage.url.startsWith(URL_SCHEMA_BASE64)) {
                            // base64
                            val bitmap = BitmapUtil.base64ToBitmap(
                                labelImage.url.substringAfter(URL_SCHEMA_BASE64)
                            )
                            val file = File(context.getExternalFilesDir("tmp"), "tmp.png")
                            BitmapUtil.save(bitmap, file)
                            file.absolutePath
                        } else {
                            labelImage.url
                        }
                        if (File(localPath).exists()) {
                            val file = Luban.with(context).get(localPath)
                            val bucketObjectName = "labelimage/${System.currentTimeMillis()}.jpg"
                            val result = OssDataSource.putObject(bucketObjectName, file.absolutePath)
                            val statusCode = result.statusCode
                            // A non-200 status keeps the local url in the content, so that image
                            // stays on this device only.
                            if (statusCode == 200) {
                                uploadedFiles.add(File(localPath))
                                labelImage.url = "${OSS_URL_SCHEMA}$bucketObjectName"
                            }
                            file.delete()
                        }
                    }
                }
                labelPrivate.content = Gson().toJson(labelBoard)
                labelPrivate.contentName = labelBoard.name
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception during the uploads ends the stream with that error. No server call
                // is made, and the local originals are kept.
                emitter.onError(e)
                return@ObservableOnSubscribe
            }
            emitter.onNext(labelPrivate)
        })
            .flatMap { HttpDataSource.addOrUpdateLabelPrivate(it) }
            .flatMap {
                // Only a 200 reply deletes the originals and copies the server's update time,
                // content and id onto boardEntity before saving it through updateLocalLabelBoard.
                // Any other reply is passed on with local state unchanged.
                if (it.code == 200) {
                    uploadedFiles.forEach {
                        it.delete()
                    }

                    // 更新状态
                    boardEntity.updateTime = it.data.updateTime.time
                    boardEntity.json = it.data.content
                    boardEntity.remotePrivateId = it.data.id

                    // 数据库更新
                    updateLocalLabelBoard(boardEntity)
                }
                Observable.just(it)
            }
    }

    /**
     * 服务端删除标签
     */
    fun deleteLabelPrivate(id: Long): Observable<HttpBooleanResponse> {
        return HttpDataSource.deleteLabelPrivate(id)
    }

    /**
     * 获取服务端标签
     */
    fun getLabelPrivate(
        current: Int,
        size: Int,
        keyword: String
    ): Observable<LabelPrivateResponse> {
        return HttpDataSource.getLabelPrivate(current, size, keyword)
    }

    /**
     * 发送意见反馈
     */
    fun addFeedback(content: String, phone: String): Observable<HttpResponse> {

        val feedback = Feedback()

        feedback.content = content
        feedback.phone = phone
        // Feedback sent without a logged-in user carries user id 1.
        feedback.userId = loginUser?.id ?: 1L
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

        // The app name, version name and package name joined by hyphens.
        feedback.appName = "${context.getString(R.string.app_name)}-${packageInfo.versionName}-${packageInfo.packageName}"
        feedback.phoneModel = "${Build.BRAND} ${Build.MODEL} ${Build.VERSION.RELEASE}"
        try {
            // Lollipop and later report all supported ABIs; earlier releases report only the two
            // legacy fields.
            val osCpuAbis = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Build.SUPPORTED_ABIS
            } else {
                arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
            }
            val stringBuilder = StringBuilder()
            // Builds a bracketed, comma-separated list: arm64-v8a and armeabi-v7a give
            // [arm64-v8a,armeabi-v7a], a single entry gives [arm64-v8a], and an empty array leaves
            // an empty string.
            osCpuAbis.forEachIndexed { index, s ->
                if (index == 0) {
                    stringBuilder.append("[")
                    stringBuilder.append(s)
                    stringBuilder.append(if (osCpuAbis.size == 1) "]" else ",")
                } else if (index == osCpuAbis.size - 1) {
                    stringBuilder.append(s)
                    stringBuilder.append("]")
                } else {
                    stringBuilder.append(s)
                    stringBuilder.append(",")
                }
            }
            feedback.osCpuAbis = stringBuilder.toString()
        } catch (e: Exception) {
            // A failure here only leaves osCpuAbis unset; the feedback is still sent.
            e.printStackTrace()
        }

        return HttpDataSource.addFeedback(feedback)
    }

    /**
     *  是否显示模板导入弹窗，仅第一次才显示
     */
    fun isNeedShowImportTemplateDialog(): Boolean {
        // Defaults to true while the key has never been written, so the dialog shows until
        // setNeedShowImportTemplateDialog(false) is called.
        return SPUtils.getInstance().getBoolean("isNeedShowImportTemplateDialog", true)
    }

    fun setNeedShowImportTemplateDialog(need: Boolean) {
        SPUtils.getInstance().put("isNeedShowImportTemplateDialog", need)
    }

    /**
     * 设置是否是新版本更新
     */
    fun setHasNewUpdate(newUpdate: Boolean) {
        ShaPresDataSource.setHasNewUpdate(newUpdate)
    }

    /**
     * 是否有新版本更新
     */
    fun hasNewUpdate(): Boolean {
        return ShaPresDataSource.hasNewUpdate()
    }

    /**
     * 获取被忽略的最新版本
     */
    fun getIgnoreUpdateVersion(): Int {
        return ShaPresDataSource.getIgnoreUpdateVersion()
    }

    /**
     * 忽略本次更新版本
     */
    fun setIgnoreUpdateVersion(versionCode: Int) {
        ShaPresDataSource.setIgnoreUpdateVersion(versionCode)
    }

    /** 获取最新一次连接的设备 */
    fun getLatestConnectedDevice(): BluetoothDevice? {
        // Any exception while reading the stored device becomes null.
        return try {
            ShaPresDataSource.getLatestConnectedDevice()
        } catch (e: Exception) {
            null
        }
    }

    /** 已保存的蓝牙打印机：地址 -> 名称（最新一次连接的设备） */
    fun getSavedBluetoothDevices(): Map<String, String> {
        // Holds at most one entry, because only the latest device is stored. Its address stands in
        // when the device has no name.
        val device = getLatestConnectedDevice() ?: return emptyMap()
        return mapOf(device.address to (device.name ?: device.address))
    }

    /** 分享打印页上次选择的打印机序号（0 为模拟器） */
    fun getPrinterIndex(): Int = ShaPresDataSource.getPrinterIndex()

    /**
     * Writes the same preference that getPrinterIndex reads.
     */
    fun setPrinterIndex(index: Int) = ShaPresDataSource.setPrinterIndex(index)

    /** 设置最新一次连接的设备 */
    fun setLatestConnectedDevice(device: BluetoothDevice?) {
        try {
            // A null device is ignored, so the previous device stays stored. Exceptions while
            // storing are swallowed.
            if (device != null) {
                ShaPresDataSource.setLatestConnectedDevice(device)
            }
        } catch (e: Exception) {
            Unit
        }
    }

    /** 获取打印机型号字符串=>中文名称的字典数据，用于UI展示 */
    fun getPrinterModelMap(refreshCache: Boolean): PrinterModelMapResponse {
        return HttpDataSource.getPrinterModelMap(refreshCache)
    }

    ////////////////////////////Excel/////////////////////////////

    /**
     * 插入一条Excel
     */
    fun insertExcel(excel: Excel): Single<Long> {
        return DbDataSource.insertExcel(excel)
    }

    /**
     * 更新一条Excel
     */
    fun updateExcel(excel: Excel): Single<Int> {
        return DbDataSource.updateExcel(excel)
    }

    /**
     * 获取插入的Excel
     */
    fun getLatestExcel(): Single<Excel> {
        return DbDataSource.getLatestExcel()
    }

    /**
     * 删除一条Excel
     */
    fun deleteExcel(excel: Excel): Single<Int> {
        return DbDataSource.deleteExcel(excel)
    }

    /**
     * 获取所有的Excel
     */
    fun getAllExcel(): Single<List<Excel>> {
        return DbDataSource.getAllExcel()
    }

    /**
     * 获取指定的Excel
     */
    fun getExcel(excelId: Long): Single<Excel> {
        return DbDataSource.getExcel(excelId)
    }

    ////////////////////////////ExcelRow/////////////////////////////


    /**
     * 插入一条ExcelRow
     */
    fun insertExcelRow(excelRow: ExcelRow): Single<Long> {
        return DbDataSource.insertExcelRow(excelRow)
    }

    /**
     * 插入多条ExcelRow
     */
    fun insertExcelRow(excelRow: List<ExcelRow>): Single<List<Long>> {
        return DbDataSource.insertExcelRow(excelRow)
    }

    /**
     * 获取指定Excel的所有ExcelRow
     */
    fun getExcelRow(excelId: Long): Single<List<ExcelRow>> {
        return DbDataSource.getExcelRow(excelId)
    }


    /**
     * A weakly held copy of the last row read by getExcelRow(excelId, rowIndex). The row can be
     * collected at any time, which only means the next call goes back to the database.
     */
    private var excelRow: WeakReference<ExcelRow>? = null

    /**
     * 获取指定行，命中最近一次读取的行时直接返回
     */
    @Synchronized
    fun getExcelRow(excelId: Long, rowIndex: Long): Single<ExcelRow> {
        // @Synchronized covers only building the Single. The cache check, the query and the cache
        // write run later, on whatever thread subscribes.
        return Single.create { emitter ->
            val cachedRow = excelRow?.get()

            // A hit needs both the Excel id and the row index to match. After a read of Excel 3
            // row 7, asking for 3 and 7 again reuses that object, while 3 and 8 queries the
            // database.
            if (cachedRow != null && excelId == cachedRow.excelId && rowIndex == cachedRow.rowIndex.toLong()) {
                emitter.onSuccess(cachedRow)
            } else {
                DbDataSource.getExcelRow(excelId, rowIndex).subscribe({
                    val row = it.apply {
                        // The requested index is written onto the loaded row, so the cache check
                        // above compares against the index that was asked for.
                        this.rowIndex = rowIndex.toInt()
                    }
                    excelRow = WeakReference(row)
                    emitter.onSuccess(row)
                }, {
                    emitter.onError(it)
                })
            }
        }
    }


    ////////////////////////////Product/////////////////////////////

    /**
     * 插入产品(条码)
     */
    fun insertProduct(products: List<Product>): Single<List<Long>> {
        return DbDataSource.insertProduct(products)
    }

    /**
     * 插入单条产品(条码)
     */
    fun insertProduct(product: Product): Single<Long> {
        return DbDataSource.insertProduct(product)
    }

    /**
     * 获取产品(条码)
     */
    fun getProduct(page: Int, pageSize: Int): Single<List<Product>> {
        return DbDataSource.getProduct(page, pageSize)
    }

    /**
     * 获取指定产品(条码)
     */
    fun getProduct(code: Long): Single<Product> {
        return DbDataSource.getProduct(code)
    }

    /**
     * 获取指定产品(条码)
     */
    fun getProductByRowIndex(rowIndex: Long): Single<Product> {
        // Reads a page of size one at page number rowIndex and takes its only element. An empty
        // page makes it[0] throw, and map turns that into an error of the Single.
        return DbDataSource.getProduct(rowIndex.toInt(), 1).map {
            it[0]
        }
    }

    /**
     * 获取指定产品(条码)
     */
    fun getProductById(id: Long): Single<Product> {
        return DbDataSource.getProductById(id)
    }

    /**
     * 获取条码总数
     */
    fun getProductCount(): Single<Long> {
        return DbDataSource.getProductCount()
    }

    /**
     * 删除所有条码
     */
    fun deleteAllProduct(): Single<Int> {
        return DbDataSource.deleteAllProduct()
    }

    /**
     * 更新产品
     */
    fun updateProduct(products: List<Product>) = DbDataSource.updateProduct(products)

    /**
     *  当前连接的打印机型号
     */
    var connectedPrinterModel = ""



    private fun createBtwParser(url: String, file: File): Observable<BtwParseResponse> {
        return Observable.create {
            // Creates a new OkHttp client on each call, with a 10 s connect and 15 s read timeout,
            // separate from HttpDataSource's client.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()

            // The file is posted as the raw request body, typed application/octet-stream, to the
            // url as rewritten by serverUrl.
            val fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            val request = Request.Builder()
                .url(serverUrl(url))
                .post(fileBody)
                .build()

            // 同步请求
            val response = okHttpClient.newCall(request).execute()
            // execute() blocks the subscribing thread, and a network exception reaches the
            // subscriber as onError. The body is read as a whole string whatever the HTTP status.
            val result = response.body()?.string()

            if (!result.isNullOrEmpty()) {
                it.onNext(
                    Gson().fromJson(result, BtwParseResponse::class.java)
                )
            } else {
                // An empty or missing body becomes a local response with code 500 and a message
                // saying the data read was empty.
                it.onNext(BtwParseResponse(500, "读取数据为空"))
            }

            it.onComplete()
        }
    }

    /**
     * 发送btw文件至服务器进行解析
     */
    fun btwParse(btwFile: File): Observable<BtwParseResponse> {
        return createBtwParser(URL_BTW_PARSER, btwFile)
    }

    /**
     * 发送btw文件至备用服务器进行解析
     */
    fun btwParseEx(btwFile: File): Observable<BtwParseResponse> {
        // Same request as btwParse, sent to the backup url; callers choose which one to use.
        return createBtwParser(URL_BTW_PARSER_EX, btwFile)
    }



    // 获取标签分页列表（不含内容数据）
    fun getLabelPrivateSimple(
        pageNum: Int = 1,
        pageSize: Int = 10,
        orderBy: String = "id desc"
    ): Observable<BaseResponse<List<LabelPrivateResponse.LabelPrivate>>> {
        // By default asks for page 1, 10 per page, ordered by id descending.
        return HttpDataSource.getLabelPrivateSimple(pageNum, pageSize, orderBy)
    }

    // 当前用户的云端标签列表（含 content），一次取回
    fun fetchPrivateLabels(): Observable<BaseResponse<List<LabelPrivateResponse.LabelPrivate>>> {
        // Fetches page 1 with 500 entries and repackages its code, message and records into a
        // BaseResponse holding the bare list, so labels beyond the first 500 are not included.
        return HttpDataSource.getLabelPrivate(1, 500, "").map { page ->
            BaseResponse<List<LabelPrivateResponse.LabelPrivate>>().apply {
                code = page.code
                msg = page.msg
                data = page.data.records
            }
        }
    }

    // 获取单个标签详情（含 content）
    fun getLabelPrivateItem(
        id: Long
    ): Observable<BaseResponse<LabelPrivateResponse.LabelPrivate>> {
        return HttpDataSource.getLabelPrivateItem(id)
    }

    val packageInfo: PackageInfo
        /**
         * Looked up again on every access; the annotation declares the NameNotFoundException the
         * lookup can throw.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        get() = context.packageManager.getPackageInfo(context.packageName, 0)

    fun getLabelPublicCategoryDefaultId(): Int {
        return 1
    }

    fun getSearchDeviceTimeout(): Int {
        return 30
    }
}
