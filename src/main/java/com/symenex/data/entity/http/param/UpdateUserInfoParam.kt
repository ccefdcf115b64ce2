/*
 * JSON body of userChangeInfo, carrying the new nickname and gender.
 */
package com.symenex.data.entity.http.param

/**
 * 修改用户名、性别参数
 */
class UpdateUserInfoParam {
    var nickname: String? = null
    var gender: Int = 0
}
