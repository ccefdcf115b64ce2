/*
 * Login result shared by password, QQ and WeChat logins: user fields in loginSysUserVo, plus the
 * accessToken and openId.
 */
package com.symenex.data.entity.http.response

/**
 * 登录结果：用户信息，第三方登录时带回accessToken与openId
 */
class LoginResponse : HttpResponse() {
    var data: Data = Data()

    class Data {
        var loginSysUserVo: LoginSysUserVo = LoginSysUserVo()
        var accessToken: String = ""
        var openId: String = ""
    }

    class LoginSysUserVo {
        var id: Long = 0
        var username: String = ""
        /**
         * nickname, head, phone and roleCode may be null; username and the token fields default to
         * empty.
         */
        var nickname: String? = null
        var head: String? = null
        var phone: String? = null
        var gender: Int = 0
        /** 角色，包含"admin"时为管理账号 */
        var roleCode: String? = null
    }
}
