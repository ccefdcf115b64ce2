/*
 * String-payload response; its constructor passes code, msg and time on to HttpResponse, and
 * JvmOverloads gives Java callers the shorter forms.
 */
package com.symenex.data.entity.http.response

import java.util.Date

/**
 * 数据为字符串的接口返回，如上传文件后的服务器地址
 */
class StringDataResponse @JvmOverloads constructor(
    code: Int = 0,
    msg: String = "",
    time: Date = Date()
) : HttpResponse(code, msg, time) {
    var data: String = ""
}
