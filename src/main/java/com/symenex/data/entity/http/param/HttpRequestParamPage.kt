package com.symenex.data.entity.http.param

/**
 * 分页请求参数：current 当前页，size 每页条数，keyword 搜索关键字
 */
class HttpRequestParamPage(var current: Int = 1, var size: Int = 10) {
    var keyword: String = ""
}
