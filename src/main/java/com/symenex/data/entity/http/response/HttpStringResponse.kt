/*
 * Response whose string payload is empty when the server omits it.
 */
package com.symenex.data.entity.http.response

/**
 * 数据为字符串的接口返回（修改头像后的头像地址）
 */
class HttpStringResponse : HttpResponse() {
    var data: String = ""
}
