package com.symenex.print.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract

/**
 * Access to /Android/data through the storage access framework (Android Q and later), where the
 * QQ/TIM receive folders live. The user grants the Android/data tree once through startForRoot;
 * changeToUri gives the document Uri of a path inside that tree.
 */
object FileUriUtil {
    private const val DOCUMENTS = "content://com.android.externalstorage.documents"
    private const val ROOT_ID = "primary:Android/data"

    private val rootTreeUri: Uri = DocumentsContract.buildTreeDocumentUri(Uri.parse(DOCUMENTS).authority, ROOT_ID)

    /**
     * True when a persisted read grant for the Android/data tree is held.
     */
    fun isGrant(context: Context): Boolean {
        return context.contentResolver.persistedUriPermissions.any {
            it.uri == rootTreeUri && it.isReadPermission
        }
    }

    /**
     * "/Android/data/x/y" becomes the document Uri of that folder under the granted Android/data
     * tree.
     */
    fun changeToUri(path: String): String {
        return DocumentsContract.buildDocumentUriUsingTree(rootTreeUri, "primary:" + path.trim('/')).toString()
    }

    /**
     * Opens the system folder picker on Android/data; the result comes back to the activity under
     * requestCode.
     */
    fun startForRoot(activity: Activity?, requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri(rootTreeUri.authority, ROOT_ID))
        }
        activity?.startActivityForResult(intent, requestCode)
    }
}
