/*
 * Lets the user find files with given suffixes, either through a scan run by the view model after
 * storage permission is granted, or through the system content picker. The suffixes arrive as an
 * intent extra and are also mapped to MIME types for the picker. A chosen PDF opens
 * PrintPdfActivity; any other file is returned as an absolute path, which FileSelectContract
 * reads. R must run first, because it sets suffix and mimeTypes for scanFiles and
 * startFileBrowser.
 */
package com.symenex.gprinter.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.symenex.gprinter.ui.viewmodel.FileSelectViewModel
import com.symenex.gprinter.utils.FileProviderHelper
import com.symenex.gprinter.utils.MimeTypeHelper
import com.symenex.printer.R
import log.AppLog
import v4.ActivityFileSelectBinding
import java.io.File
import java.util.Locale

class FileSelectActivity : BaseActivity<ActivityFileSelectBinding, FileSelectViewModel>() {

    companion object {
        /**
         * Starts the screen without waiting for a result, so a returned file path is only received
         * when the screen is launched through FileSelectContract.
         */
        fun start(context: Context, suffix: Array<String>) {
            context.startActivity(
                Intent(context, FileSelectActivity::class.java).putExtra(
                    "suffix",
                    suffix
                )
            )
        }

    }

    /**
     * Stays null when no suffixes were passed, and then startFileBrowser does nothing.
     */
    private var mimeTypes: Array<String?>? = null
    private lateinit var suffix: Array<String>

    @SuppressLint("CheckResult")
    override fun R() {
        super.R()
        // The extra must be present, because casting null to this non-null array fails.
        suffix = intent.getSerializableExtra("suffix") as Array<String>
        if (suffix.isNotEmpty()) {
            // Each MIME type goes to the same index as its suffix, so ["pdf", "txt"] gives two
            // entries in that order.
            mimeTypes = arrayOfNulls(suffix.size)
            suffix.forEachIndexed { index, s ->
                mimeTypes!![index] = MimeTypeHelper.getMimeType(s)
            }
        }
        J.tvFileCount.text =
            String.format(Locale.US, getString(R.string.print_scan_file_count), 0)
        J.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The scan starts only when the callback reports that every requested permission was
        // granted.
        K.requestStoragePermission(
            this,
            { _, all ->
                if (all) {
                    scanFiles()
                }
            },
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
    }

    private fun scanFiles() {
        // Both branches start the same scan; on API 29 and above the scan layout is also hidden
        // first.
        if (Build.VERSION.SDK_INT >= 29) {
            J.layoutScan.visibility = View.GONE
            AppLog.e("startScanFile ${suffix.joinToString()}")
            K.startScan(*suffix)
        } else {
            AppLog.e("startScanFile ${suffix.joinToString()}")
            K.startScan(*suffix)
        }
    }

    override fun T(): Int = 11

    override fun Q(savedInstanceState: Bundle?): Int = R.layout.activity_file_select

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes 20, 100 and 7 are handled only on RESULT_OK, so a cancelled request
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // access to a uri was granted: keep it and scan
                20 -> {
                    val tree = data?.data ?: return
                    // A persistable grant keeps read and write access to the returned tree after
                    // the app restarts.
                    contentResolver.takePersistableUriPermission(
                        tree,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    scanFiles()
                }
                100 -> scanFiles()
                // file picked in the system file browser
                7 -> {
                    val uri = data?.data
                    if (uri != null) {
                        AppLog.e("File uri = $uri")
                        try {
                            // A null result or an exception from the conversion leaves the screen
                            // unchanged.
                            FileProviderHelper.getFileFromUri(this, uri)?.let {
                                handleSelectedFile(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }

    private fun handleSelectedFile(file: File?) {
        // Missing files and directories are ignored; the extension is lowercased first, so "A.PDF"
        // also goes to PrintPdfActivity.
        if (file != null && file.exists() && file.isFile) {
            if (file.extension
                    .lowercase(Locale.getDefault()) == "pdf"
            ) {
                PrintPdfActivity.start(this, Uri.fromFile(file))
            } else {
                // The result is only stored here and reaches the caller when this activity
                // finishes.
                setResult(RESULT_OK, Intent().putExtra("file_path", file.absolutePath))
            }
        }
    }

    fun startFileBrowser(view: View) {
        mimeTypes?.apply {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "file/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(intent, 7)
        }
    }


    /**
     * Sends the suffix array as the "suffix" extra and returns the "file_path" string.
     */
    class FileSelectContract : ActivityResultContract<Array<String>, String?>() {
        override fun createIntent(context: Context, input: Array<String>): Intent {
            return Intent(context, FileSelectActivity::class.java).putExtra("suffix", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // Returns null when the screen was cancelled or when the extra is missing.
            return if (resultCode != Activity.RESULT_OK) null else intent?.getStringExtra("file_path")
        }
    }
}
