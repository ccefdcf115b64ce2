/*
 * Shows a dialog with a file's name and size. OK passes the dialog, the file and the import-first
 * checkbox state to the callback, which must dismiss the dialog itself; Cancel only dismisses.
 */
package com.symenex.print.ui.table.fragment

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogExcelImportBinding
import java.io.File

class ExcelImportDialog(context: Context,
    private val file: File,
    private val callback: (dialog: Dialog, file: File, useFirstCell: Boolean) -> Unit
) : AlertDialog(context) {

  init {
    val binding: PrintDialogExcelImportBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
        R.layout.print_dialog_excel_import,
        null, false)

    binding.name.setText(file.name)
    // Files above 1 MiB show megabytes to one decimal, so 1572864 bytes gives 1.5m; smaller files
    // show kilobytes rounded down, so 500 bytes gives 0k.
    if (file.length() > 1024 * 1024) {
      binding.size.setText(String.format("%.1fm", file.length() / 1024f / 1024f))
    } else {
      binding.size.setText(String.format("%dk", (file.length() / 1024).toInt()))
    }

    binding.btnCancel.setOnClickListener { dismiss() }
    binding.btnOk.setOnClickListener {
      callback(this, file, binding.importFirst.isChecked)
    }
    setView(binding.root)
  }

}
