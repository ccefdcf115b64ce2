package com.symenex.print.utils

import android.webkit.MimeTypeMap

/**
 * MIME types of the file suffixes the app opens; others are looked up in the system table.
 */
object MimeTypeUtil {
    private val types = mapOf(
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "pdf" to "application/pdf"
    )

    fun getMimeTypeFromExtension(extension: String): String? {
        val suffix = extension.trimStart('.').lowercase()
        return types[suffix] ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix)
    }
}
