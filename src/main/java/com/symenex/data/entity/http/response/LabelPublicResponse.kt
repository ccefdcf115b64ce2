/*
 * Page of public labels; LabelPublic also serves as the JSON body when adding or updating a public
 * label.
 */
package com.symenex.data.entity.http.response

/**
 * 公有标签分页列表
 */
class LabelPublicResponse : HttpResponse() {
    var data: Page = Page()

    class Page {
        var records: MutableList<LabelPublic> = mutableListOf()
    }

    class LabelPublic {
        var id: Long = 0
        var categoryId: Long = 0
        var createUserId: Long = 0
        /**
         * An Int, like department_id in LabelPublicParamPage.
         */
        var departmentId: Int = 0
        /** 标签的json字符串 */
        var content: String = ""
    }
}
