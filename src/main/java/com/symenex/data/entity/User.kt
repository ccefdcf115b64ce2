/*
 * Plain mutable user record whose fields all start at zero, an empty string or false.
 */
package com.symenex.data.entity

class User {
    var id = 0
    var name: String = ""
    var phone: String = ""
    var password: String = ""
    var company: String = ""
    var address: String = ""
    var avatar: String = ""
    var registerTime: Long = 0
    var isSex = false
    var isSexSecret = false
}
