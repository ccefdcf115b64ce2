/*
 * Lets the user pick whether a new barcode or a new QR code label is added. Each pick closes the
 * dialog and passes a freshly built label to labelListener, while cancel only closes it. The
 * dialog does not edit an existing label, so onSetLabel has nothing to load.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.view.View
import com.symenex.data.entity.LabelBarcode
import com.symenex.data.entity.LabelQRCode
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogBarcodeTypeBinding

class LabelBarTypeDialog @JvmOverloads constructor(context: Context, labelListener: LabelEditDialog.LabelListener? = null) :
    LabelEditDialog<LabelBarcode, PrintDialogBarcodeTypeBinding>(context, labelListener), View.OnClickListener {

    override fun initContentView() = R.layout.print_dialog_barcode_type

    override fun initData() {
        binding.barcode.setOnClickListener(this)
        binding.qrcode.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
    }

    override fun onSetLabel(label: LabelBarcode?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.barcode -> {
                dismiss()
                labelListener?.onLabelUpdate(LabelBarcode().apply {
                    content = "12345678"// 条形码和二维码默认内容
                })
            }
            R.id.qrcode -> {
                dismiss()
                // Both choices start from the same placeholder content, so only the label class
                // differs between the two branches.
                labelListener?.onLabelUpdate(LabelQRCode().apply {
                    content = "12345678"// 条形码和二维码默认内容
                })
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }
}
