/*
 * Adds a typed data payload to the shared code and message fields; data may be null.
 */
package com.symenex.data.entity.http.response

/**
 * 带数据的接口返回
 */
open class BaseResponse<T> : HttpResponse() {
    var data: T? = null
}
