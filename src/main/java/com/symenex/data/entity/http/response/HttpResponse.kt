package com.symenex.data.entity.http.response

import java.util.Date

/**
 * 接口返回的公共部分：状态码（200为成功）、提示信息和服务器时间
 */
open class HttpResponse @JvmOverloads constructor(
    var code: Int = 0,
    var msg: String = "",
    var time: Date = Date()
)
