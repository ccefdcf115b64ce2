/*
 * Response whose data flag is false when the server omits it.
 */
package com.symenex.data.entity.http.response

class HttpBooleanResponse : HttpResponse() {
    var data: Boolean = false
}
