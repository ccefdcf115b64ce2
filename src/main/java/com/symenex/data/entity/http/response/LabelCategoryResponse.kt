/*
 * Page of label categories, each with an id and a name, as returned by getLabelCategory; defaults
 * are empty.
 */
package com.symenex.data.entity.http.response

/**
 * 标签分类分页列表
 */
class LabelCategoryResponse : HttpResponse() {
    var data: Page = Page()

    class Page {
        var records: MutableList<LabelCategory> = mutableListOf()
    }

    class LabelCategory {
        var id: Long = 0
        var name: String = ""
    }
}
