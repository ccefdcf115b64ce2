package com.symenex.data.entity.http.param

/**
 * 修改密码参数，newPassword 提交时为 SHA-256 十六进制
 */
class UpdatePasswordParam {
    var phone: String? = null
    var newPassword: String? = null
    var smsCode: String? = null
}
