/*
 * Holds app version details returned in an HTTP response; the defaults are code 0, id 1, empty
 * strings, the construction time and portrait true.
 */
package com.symenex.data.entity.http.response

import java.util.Date

class VersionResponse : HttpResponse() {
    var data: Version = Version()

    class Version {
        var versionCode = 0

        var id: Long = 1

        var versionName = ""

        var downSite = ""

        var downUrl = ""

        var createTime = Date()
        var content = ""

        var screenPortrait = true
        var md5 = ""
    }
}
