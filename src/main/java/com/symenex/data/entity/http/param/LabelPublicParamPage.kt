/*
 * Body for the public label page query: category, department, page, size and keyword.
 */
package com.symenex.data.entity.http.param

/**
 * 公有标签分页请求参数
 */
class LabelPublicParamPage {
    var category_id: Long = 0
    var department_id: Int = 1
    var current: Int = 1
    var size: Int = 10
    var keyword: String = ""
}
