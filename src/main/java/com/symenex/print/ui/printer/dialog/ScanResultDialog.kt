/*
 * Lets the user pick how scanned text is used (as plain text, a barcode or a QR code) and shows a
 * preview under the radio group. The radio listener stores the choice in checkedPosition (0, 1 or
 * 2) and refreshes the preview, and OK re-checks the barcode rule before passing the position to
 * callback. Content is set after construction, since its setter writes into the binding created in
 * init.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogScanResultBinding

import xyz.mxlei.mvvmx.utils.ToastUtils

class ScanResultDialog(context: Context) : AlertDialog(context) {
    /**
     * Starts at 0, so pressing OK without touching the radio group reports position 0.
     */
    private var checkedPosition: Int = 0
    private lateinit var binding: PrintDialogScanResultBinding

    /**
     * The setter always rewrites the text preview, whichever option is selected.
     */
    var content: String = ""
        set(value) {
            field = value
            binding.tvPreview.text = field
        }
    var callback: ((position: Int) -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.print_dialog_scan_result, null, false
        )

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio1 -> {
                    checkedPosition = 0
                    binding.tvPreview.text = content
                    binding.imgPreview.visibility = View.INVISIBLE
                    binding.imgPreview.setImageResource(R.color.transparent)
                }
                R.id.radio2 -> {
                    checkedPosition = 1
                    // 判断当前内容是否超过ASCCII
                    if (!checkBarcodeContent()) {
                        binding.imgPreview.visibility = View.INVISIBLE
                        ToastUtils.showShort(R.string.print_prompt_content_cannot_to_barcode)
                        // When the check fails, the preview shows the prompt in place of content,
                        // and picking radio1 or radio3 restores the content.
                        binding.tvPreview.text = context.getString(R.string.print_prompt_content_cannot_to_barcode)
                    } else {
                        binding.imgPreview.visibility = View.VISIBLE
                        binding.imgPreview.setImageResource(R.drawable.print_barcode)
                    }
                }
                R.id.radio3 -> {
                    checkedPosition = 2
                    binding.tvPreview.text = content
                    binding.imgPreview.visibility = View.VISIBLE
                    binding.imgPreview.setImageResource(R.drawable.print_qrcode)
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnOk.setOnClickListener {
            // 判断当前内容是否超过ASCCII
            if (checkedPosition == 1 && !checkBarcodeContent()) {
                // OK is blocked while barcode is chosen and content fails the check, so the dialog
                // stays open.
                ToastUtils.showShort(R.string.print_prompt_content_cannot_to_barcode)
                return@setOnClickListener
            }
            dismiss()
            callback?.invoke(checkedPosition)
        }

        setView(binding.root)
    }

    private fun checkBarcodeContent(): Boolean {
        // Returns true only when no character has a code above 127; for example, "AB12" passes
        // while "é" (code 233) fails, and empty content passes.
        val c = content.find {
            it.code > 127
        }
        return if (c == null) true else false
    }
}
