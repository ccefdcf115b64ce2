/*
 * Lets the user type a custom label width and height, prefilled with the given values (60 by 40 by
 * default). On OK both fields are parsed and range checked. A valid pair goes to the listener and
 * closes the dialog, while bad input only shows a toast and leaves the dialog open.
 */
package com.symenex.print.ui.printer.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.symenex.print.R

import xyz.mxlei.mvvmx.utils.ToastUtils

class LabelSizeCustomDialog(
    context: Context,
    private val listener: LabelSizePopupWindow.LabelSizeListener? = null,
    width: Int = 60,
    height: Int = 40
) : AlertDialog(context), View.OnClickListener {
    private val edWidth: EditText
    private val edHeight: EditText


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.print_dialog_custom_label_size, null, false)
        edWidth = view.findViewById(R.id.edit1)
        edHeight = view.findViewById(R.id.edit2)
        edWidth.setText(width.toString())
        edHeight.setText(height.toString())
        view.findViewById<View>(R.id.ok).setOnClickListener(this)
        setView(view)
    }

    override fun onClick(v: View) {
        try {
            // Blank or non-numeric text makes toInt throw, which the catch turns into the
            // empty-input toast.
            val width = edWidth.text.toString().trim { it <= ' ' }.toInt()
            val height = edHeight.text.toString().trim { it <= ' ' }.toInt()
            // Width must lie in 10..220 and height in 1..999, both inclusive. For example, 5 by 40
            // is rejected and 220 by 999 passes.
            if (width < 10 || width > 220) {
                ToastUtils.showShort(String.format(context.getString(R.string.print_prompt_label_width_out_range), 10, 220))
                return
            }
            if (height < 1 || height > 999) {
                ToastUtils.showShort(String.format(context.getString(R.string.print_prompt_label_height_out_range), 1, 999))
                return
            }
            listener?.onSelectLabelSize(width, height)
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.print_prompt_input_empty)
        }
    }

}
