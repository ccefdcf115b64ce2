/*
 * Wraps the single LabelPrivate returned by addOrUpdateLabelPrivate.
 */
package com.symenex.data.entity.http.response

/**
 * 新增或修改后的单个私有标签
 */
class LabelPrivate1Response : HttpResponse() {
    var data: LabelPrivateResponse.LabelPrivate = LabelPrivateResponse.LabelPrivate()
}
