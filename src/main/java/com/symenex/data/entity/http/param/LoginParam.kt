package com.symenex.data.entity.http.param

/**
 * 登录参数，同时保存用于静默登录。
 * loginType：1 密码（password 为 SHA-256 十六进制）或短信验证码，2 QQ，3 微信
 */
class LoginParam {
    var username: String? = null
    var password: String? = null
    var smsCode: String? = null
    var loginType: Int = 0
    var accessToken: String? = null
    var openId: String? = null
}
