package com.symenex.base.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * The app's FileProvider authority, and files behind content or file uris.
 */
object FileProviderUtil {

    /**
     * Authority of the androidx FileProvider the manifest declares: "<package>.fileprovider".
     */
    @JvmStatic
    fun getFileProviderAuthority(context: Context): String = context.packageName + ".fileprovider"

    /**
     * The file itself for a file uri or a media uri with a known path; for other content uris
     * a copy in the cache folder under the document's name. Null when it cannot be read.
     */
    @JvmStatic
    fun getFileFromUri(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let { File(it) }
        }
        val resolver = context.contentResolver
        var name: String? = null
        try {
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    if (data >= 0) {
                        val path = cursor.getString(data)
                        if (path != null && File(path).canRead()) return File(path)
                    }
                    val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (display >= 0) name = cursor.getString(display)
                }
            }
            val file = File(context.cacheDir, File(name ?: uri.lastPathSegment ?: "uri_file").name)
            resolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
