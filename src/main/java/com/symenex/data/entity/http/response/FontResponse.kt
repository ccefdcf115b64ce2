/*
 * Page wrapper whose records are fonts; both default to empty.
 */
package com.symenex.data.entity.http.response

import com.symenex.data.entity.Font

/**
 * 字库分页列表
 */
class FontResponse : HttpResponse() {
    var data: Page = Page()

    class Page {
        var records: MutableList<Font> = mutableListOf()
    }
}
