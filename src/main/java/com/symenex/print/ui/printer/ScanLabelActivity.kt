/*
 * Receives the picked picture's uri and copies its bytes into a new timestamped jpg in the cache
 * directory. It then points the view model's imageUrl at that copy. Other request codes, a cancel
 * or a missing uri are ignored.
 */
package com.symenex.print.ui.printer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityScanLabelBinding
import java.io.File

/**
 * Host of ScanLabelViewModel: a picture is picked (request 100), copied into the cache, since the
 * view model deletes its image when it is destroyed, and shown.
 */
@Route(path = "/print/scanLabel")
class ScanLabelActivity : BaseActivity<PrintActivityScanLabelBinding, ScanLabelViewModel>() {

    override fun initVariableId(): Int = BR.viewmodel

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.print_activity_scan_label

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && uri != null) {
            val file = File(cacheDir, "scan_label_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
                // The previously shown file is deleted only after the new copy is written, so
                // repeated picks do not pile up copies. If the stream cannot be opened, nothing
                // changes.
                viewModel.imageUrl.get()?.let { File(it).delete() }
                viewModel.imageUrl.set(file.absolutePath)
            }
        }
    }
}
