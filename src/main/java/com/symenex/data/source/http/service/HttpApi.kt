/*
 * Retrofit interface that maps each server endpoint to a method. The annotation on each method
 * picks the encoding: JSON body, form fields, query, path or multipart. Replies are parsed into
 * the declared types. Most methods return an Observable that sends a new request on each
 * subscription. The Sync login variants call the same paths but return a Call, which the caller
 * runs with execute or enqueue.
 */
package com.symenex.data.source.http.service

import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.http.Feedback
import com.symenex.data.entity.http.OcrResult
import com.symenex.data.entity.http.param.HttpRequestParamPage
import com.symenex.data.entity.http.param.LabelPublicParamPage
import com.symenex.data.entity.http.param.LoginParam
import com.symenex.data.entity.http.param.UpdatePasswordParam
import com.symenex.data.entity.http.param.UpdateUserInfoParam
import com.symenex.data.entity.http.response.BaseResponse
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

import io.reactivex.Observable

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 标签服务接口。参数对象以JSON请求体提交，单个参数以表单或查询参数提交；
 * 日期格式为 yyyy-MM-dd HH:mm:ss。需要登录的接口在会话失效时返回401（见TokenInterceptor）。
 */
interface HttpApi {

    /** 云端标签样式 */
    @GET("/label/list")
    fun getLabelBoards(
        @Query("categoryId") categoryId: Int,
        @Query("width") width: Int,
        @Query("height") height: Int
    ): Observable<List<LabelBoard>>

    /**
     * Sends the user id and the label JSON as form fields, and parses the reply straight into a
     * LabelBoard with no HttpResponse wrapper.
     */
    @FormUrlEncoded
    @POST("/label/add")
    fun insertLabelBoard(@Field("userId") userId: Int, @Field("json") json: String?): Observable<LabelBoard>

    /** 字库 */
    @POST("/font/page")
    fun getFonts(@Body param: HttpRequestParamPage): Observable<FontResponse>

    /** 检查更新 */
    @GET("/version/latest")
    fun getLatestVersion(
        @Query("appId") appId: String?,
        @Query("appChannel") appChannel: String?,
        @Query("phoneBrand") phoneBrand: String?,
        @Query("osVersionCode") osVersionCode: Int,
        @Query("appVersionCode") appVersionCode: Int
    ): Observable<VersionResponse>

    /** 标签分类 */
    @POST("/labelCategory/page")
    fun getLabelCategory(@Body param: HttpRequestParamPage): Observable<LabelCategoryResponse>

    /** 公有标签 */
    @POST("/labelPublic/page")
    fun getLabelPublic(@Body param: LabelPublicParamPage): Observable<LabelPublicResponse>

    @POST("/labelPublic/add")
    fun addLabelPublic(@Body label: LabelPublicResponse.LabelPublic?): Observable<HttpResponse>

    /**
     * Sends the whole LabelPublic, including its id, as the body.
     */
    @POST("/labelPublic/update")
    fun updateLabelPublic(@Body label: LabelPublicResponse.LabelPublic?): Observable<HttpResponse>

    /**
     * The id goes into the URL path, and only code and msg come back.
     */
    @POST("/labelPublic/delete/{id}")
    fun deleteLabelPublic(@Path("id") id: Long): Observable<HttpResponse>

    /** 标签点赞 */
    @POST("/labelPublic/hotter/{id}")
    fun labelPublicHotter(@Path("id") id: Long): Observable<HttpResponse>

    /** 设备过滤列表 */
    @GET("/device/filter")
    fun getDeviceFilter(): Observable<DeviceFilterResponse>

    /** 打印机型号字符串=>名称 */
    @GET("/printer/modelMap")
    fun getPrinterModelMap(): Observable<PrinterModelMapResponse>

    /** 发送短信 type：0注册验证码，1登录验证码，2修改密码验证码 */
    @FormUrlEncoded
    @POST("/sms/send")
    fun sendSms(@Field("phone") phone: String?, @Field("type") type: Int): Observable<HttpResponse>

    /** 注册，password为SHA-256十六进制，passwordType为1 */
    @FormUrlEncoded
    @POST("/user/register")
    fun userRegister(
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("verificationCode") verificationCode: String,
        @Field("passwordType") passwordType: Int
    ): Observable<HttpResponse>

    /**
     * Password or SMS login, with LoginParam sent as JSON.
     */
    @POST("/user/login")
    fun userLogin(@Body loginParam: LoginParam): Observable<LoginResponse>

    /**
     * Same request as userLogin, returned as a Call for callers that block on execute.
     */
    @POST("/user/login")
    fun userLoginSync(@Body loginParam: LoginParam): Call<LoginResponse>

    /**
     * Token and openId are sent as form fields rather than JSON.
     */
    @FormUrlEncoded
    @POST("/user/loginByQQ")
    fun userLoginByQQ(@Field("accessToken") accessToken: String?, @Field("openId") openId: String?): Observable<LoginResponse>

    /**
     * Call form of userLoginByQQ.
     */
    @FormUrlEncoded
    @POST("/user/loginByQQ")
    fun userLoginByQQSync(@Field("accessToken") accessToken: String?, @Field("openId") openId: String?): Call<LoginResponse>

    /**
     * Fields whose value is null are left out of the form, so callers may send only a code or only
     * the token pair.
     */
    @FormUrlEncoded
    @POST("/user/loginByWechat")
    fun userLoginByWechat(
        @Field("code") code: String?,
        @Field("accessToken") accessToken: String?,
        @Field("openId") openId: String?
    ): Observable<LoginResponse>

    /**
     * Call form of userLoginByWechat, with the same fields.
     */
    @FormUrlEncoded
    @POST("/user/loginByWechat")
    fun userLoginByWechatSync(
        @Field("code") code: String?,
        @Field("accessToken") accessToken: String?,
        @Field("openId") openId: String?
    ): Call<LoginResponse>

    /** 微信签名 */
    @GET("/user/wechatSignature")
    fun userLoginGetWechatSignature(
        @Query("noncestr") noncestr: String?,
        @Query("timestamp") timestamp: String?
    ): Observable<StringDataResponse>

    /**
     * Sends no body and no parameters.
     */
    @POST("/user/logout")
    fun userLogout(): Observable<HttpResponse>

    /** 注销帐户 */
    @POST("/user/delete/{id}")
    fun userDelete(@Path("id") id: Long): Observable<HttpResponse>

    /**
     * Sends phone, new password and SMS code as JSON.
     */
    @POST("/user/updatePassword")
    fun userChangePassword(@Body param: UpdatePasswordParam): Observable<HttpResponse>

    /**
     * The argument may be null; the body carries nickname and gender.
     */
    @POST("/user/updateInfo")
    fun userChangeInfo(@Body param: UpdateUserInfoParam?): Observable<HttpResponse>

    /** 修改头像（文件字段head），返回头像地址 */
    @Multipart
    @POST("/user/updateHead")
    fun userChangeProfile(@Part parts: List<MultipartBody.Part>): Observable<HttpStringResponse>

    /**
     * The code field here is named verifyCode, unlike verificationCode in userRegister.
     */
    @FormUrlEncoded
    @POST("/user/bindPhone")
    fun userBindPhone(@Field("phone") phone: String?, @Field("verifyCode") verifyCode: String?): Observable<HttpResponse>

    /** 上传文件（文件字段img，目录字段dir），返回文件地址 */
    @Multipart
    @POST("/upload/file")
    fun upload(@Part parts: List<MultipartBody.Part>): Observable<StringDataResponse>

    /** 用户私有标签 */
    @POST("/labelPrivate/addOrUpdate")
    fun addOrUpdateLabelPrivate(@Body label: LabelPrivateResponse.LabelPrivate?): Observable<LabelPrivate1Response>

    /**
     * Unlike the public delete, the reply carries a boolean in data.
     */
    @POST("/labelPrivate/delete/{id}")
    fun deleteLabelPrivate(@Path("id") id: Long): Observable<HttpBooleanResponse>

    /**
     * Pages through private labels by current, size and keyword; records in the reply may be null.
     */
    @POST("/labelPrivate/page")
    fun getLabelPrivate(@Body param: HttpRequestParamPage): Observable<LabelPrivateResponse>

    /** 标签列表（不含内容） */
    @GET("/labelPrivate/simpleList")
    fun getLabelPrivateSimple(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("orderBy") orderBy: String
    ): Observable<BaseResponse<List<LabelPrivateResponse.LabelPrivate>>>

    /**
     * Fetches one private label with its content, wrapped in BaseResponse, so data may be null.
     */
    @GET("/labelPrivate/item/{id}")
    fun getLabelPrivateItem(@Path("id") id: Long): Observable<BaseResponse<LabelPrivateResponse.LabelPrivate>>

    /** 意见反馈 */
    @POST("/feedback/add")
    fun addFeedback(@Body feedback: Feedback?): Observable<HttpResponse>

    /** 文字识别，image为图片Base64 */
    @FormUrlEncoded
    @POST("/ocr/general")
    fun ocr(@Field("image") image: String): Observable<BaseResponse<OcrResult>>
}
