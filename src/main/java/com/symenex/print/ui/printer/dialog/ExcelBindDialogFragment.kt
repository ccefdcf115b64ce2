/*
 * Shows a sheet pinned to the bottom of the screen for the Excel file bound to the label board. It
 * displays the file's name and offers unbinding behind a confirmation step. onCreateView inflates
 * the data-binding layout, and onViewCreated wires the two taps to the constructor callbacks.
 * onStart fills in the name from LabelBoard.excel and restyles the window each time the fragment
 * starts. The binding is nullable, so every use of it goes through a safe call.
 */
package com.symenex.print.ui.printer.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.data.entity.LabelBoard
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogBindExcelBinding
import xyz.mxlei.mvvmx.utils.ViewUtils

/**
 * The unbind and name actions are handed back to the caller through these callbacks, and the
 * dialog itself changes no state. A copy the system recreates has lost them, so it closes.
 */
class ExcelBindDialogFragment(private val unBindListener: () -> Unit = {}, private val nameClickListener: () -> Unit = {}) :
    DialogFragment() {
    private var binding: PrintDialogBindExcelBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.print_dialog_bind_excel,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancel?.setOnClickListener {
            // The sheet closes before the confirmation opens, and the MaterialDialog is built from
            // the tapped view's context. unBindListener runs only on the positive button, and the
            // negative button leaves the binding as it is.
            dismiss()
            MaterialDialog.Builder(it.context)
                .title(R.string.print_excel_unbind)
                .content(R.string.print_excel_unbind_tips)
                .negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok)
                .onPositive { _, _ ->
                    unBindListener()
                }
                .show()
        }
        binding?.name?.setOnClickListener {
            nameClickListener()
        }
    }

    override fun onStart() {
        super.onStart()
        // The name is set here rather than in onViewCreated, so it reflects the current
        // LabelBoard.excel each time the sheet starts.
        binding?.name?.text = getString(R.string.print_excel_file_name) + LabelBoard.excel?.name
        dialog?.window?.run {
            setWindowAnimations(R.style.BottomDialogAnimation)
            setBackgroundDrawableResource(R.drawable.bg_white_radius_8dp_top)
            // This changes the window's attributes object in place. The reassignment below hands
            // the full-width, bottom-gravity, zero-offset layout back to the window so it is
            // applied.
            attributes.width = ViewUtils.getScreenWidth(this@ExcelBindDialogFragment.context)
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.y = 0
            attributes = lp
        }
    }
}
