/*
 * Shows one scanned product in a two-column grid and returns it through callback when OK is
 * pressed. The product property reads and writes the adapter's product, so setting it on the
 * dialog sets what the grid displays.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.symenex.data.entity.db.Product
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogScanResultProductBinding
import com.symenex.print.ui.adapter.ScanResultAdapter

class ScanResultProductDialog(context: Context) : AlertDialog(context) {
    private lateinit var binding: PrintDialogScanResultProductBinding
    private val adapter = ScanResultAdapter()
    var callback: ((Product) -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.print_dialog_scan_result_product, null, false
        )
        binding.recycleView.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        binding.recycleView.adapter = adapter

        // Dismisses, then invokes callback with the product the adapter holds at the moment of the
        // click.
        binding.btnOk.setOnClickListener {
            dismiss()
            callback?.invoke(product!!)
        }

        setView(binding.root)
    }

    var product: Product?
        get() = adapter.product
        set(value) {
            adapter.product = value
        }
}
