/*
 * A dialog that asks for the print start mode and the label width and height, then passes them to
 * listener when OK is pressed. The spinner position is kept as it changes, and the size fields
 * start with the given values. A field left blank falls back to its hint text.
 */
package com.symenex.print.ui.document

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogPrintPdfParamBinding

class PrintPdfParamDialog(
    context: Context,
    pageWidth: Int = 60,
    pageHeight: Int = 60,
    private val listener: (Int, Int, Int) -> Unit,
) : AlertDialog(context), AdapterView.OnItemSelectedListener {

    /**
     * Inflated without a parent, because setView in init attaches the root to the dialog.
     */
    private val binding =
        DataBindingUtil.inflate<PrintDialogPrintPdfParamBinding>(LayoutInflater.from(context),
            R.layout.print_dialog_print_pdf_param,
            null,
            false)

    /**
     * Holds the spinner position, and stays 0 until the spinner reports a selection.
     */
    private var printStartPage = 0

    override fun onItemSelected(adapter: AdapterView<*>?, v: View?, position: Int, id: Long) {
        printStartPage = position
    }

    override fun onNothingSelected(adapter: AdapterView<*>?) {

    }

    init {
        binding.cancel.setOnClickListener {
            dismiss()
        }

        binding.ok.setOnClickListener {
            val width = binding.width.text.toString().trim()
            // toInt throws if the text or hint is not a whole number.
            val finalWidth = if (width.isNullOrEmpty()) binding.width.hint.toString() else width
            val height = binding.height.text.toString().trim()
            val finalHeight = if (height.isNullOrEmpty()) binding.height.hint.toString() else height
            // The dialog closes before the callback runs, so the caller can show its own loading
            // dialog.
            dismiss()
            listener.invoke(printStartPage, finalWidth.toInt(), finalHeight.toInt())
        }
        binding.spinner.onItemSelectedListener = this
        binding.width.setText(pageWidth.toString())
        binding.height.setText(pageHeight.toString())
        setView(binding.root)
    }
}
