/*
 * Page of a user's private labels; LabelPrivate is also the request body for
 * addOrUpdateLabelPrivate and the item type of the simple list.
 */
package com.symenex.data.entity.http.response

import java.util.Date

/**
 * 用户私有标签分页列表
 */
class LabelPrivateResponse : HttpResponse() {
    var data: Page = Page()

    class Page {
        // Unlike the other pages, records may be null.
        var records: MutableList<LabelPrivate>? = mutableListOf()
    }

    class LabelPrivate {
        var id: Long = 0
        /** 标签的json字符串 */
        var content: String = ""
        var contentName: String = ""
        var updateTime: Date = Date()
    }
}
