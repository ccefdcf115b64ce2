/*
 * Lets the user edit one QR-style code label: its text, its symbology (chosen from a spinner) and
 * its data source (plain text, an incrementing serial, or an Excel column picked from the loaded
 * sheet). initData registers the spinner and radio handlers and then calls onSetLabel, so the
 * selections made while filling the form run those handlers and write back into the label. Each
 * handler changes the shared label in place and then, in most cases, calls
 * labelListener.onLabelUpdate so the preview can redraw. barcodeTypePreCheckedId records the last
 * data source that was accepted.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import android.widget.RadioGroup
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelQRCode
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogQrcodeBinding
import com.symenex.print.ui.table.ExcelBindColumnActivity
import xyz.mxlei.mvvmx.utils.ToastUtils

class LabelQRCodeDialog @JvmOverloads constructor(
    context: Context,
    labelListener: LabelEditDialog.LabelListener? = null,
    label: LabelQRCode? = null
) :
    LabelEditDialog<LabelQRCode, PrintDialogQrcodeBinding>(context, labelListener, label),
    AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    companion object {
        /**
         * The only characters the content field accepts while DATA Matrix is selected.
         */
        private const val DIGISTS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`¬!\"£$%^*()" +
                "~=#{}[];':,./?/*-_+<>@&"
    }

    /**
     * Last accepted data-source radio id, used to undo a switch to Excel when no sheet is loaded;
     * it starts on plain text to match a new label.
     */
    private var barcodeTypePreCheckedId = R.id.data_source_text

    override fun initContentView(): Int {
        return R.layout.print_dialog_qrcode
    }

    /**
     * Handlers are attached before onSetLabel so that its spinner and radio selections go through
     * onItemSelected and onCheckedChanged and reach the label.
     */
    override fun initData() {

        binding.spinner.onItemSelectedListener = this

        binding.radioGroupDataSource.setOnCheckedChangeListener(this)

        onSetLabel(label)
    }

    override fun onSetLabel(label: LabelQRCode?) {
        // A null label is replaced by a fresh LabelQRCode, so later code can use this.label!!
        // safely.
        this.label = if (label == null) LabelQRCode() else label
        binding.edit1.setText(this.label?.content ?: "")
        binding.edit1.setSelection(binding.edit1.text.toString().length)

        // The strings must match the ones written in onItemSelected, and the spinner positions 0
        // to 3 follow the same order; any unknown type shows position 0.
        when (this.label!!.encodeType) {
            "QRcode" -> binding.spinner.setSelection(0)
            "PDF417" -> binding.spinner.setSelection(1)
            "DATA Matrix" -> binding.spinner.setSelection(2)
            "GS1 DATA Matrix" -> binding.spinner.setSelection(3)
            else -> binding.spinner.setSelection(0)
        }

        // Serial wins over Excel: a label with both flags set is shown as serial, and its Excel
        // flag is cleared.
        if (this.label?.isIncrease == true) {
            this.label?.isBindExcel = false
            binding.radioGroupDataSource.check(binding.dataSourceSerial.id)

        } else if (this.label?.isBindExcel == true) {
            binding.edit1.setText(this.label?.content ?: "")
            binding.radioGroupDataSource.check(binding.dataSourceExcel.id)

        } else {
            binding.radioGroupDataSource.check(binding.dataSourceText.id)
        }

        // The radio check above has already run onCheckedChanged, which keeps the saved increment
        // of a serial label before it is read here.
        binding.editSequence.setText(this.label!!.increment.toString())

        // Excel-bound content comes only from the column picker, so typing is blocked.
        binding.edit1.isEnabled = !this.label!!.isBindExcel
        binding.edit1.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val s = s.toString()
                // Blank or whitespace-only text is ignored, so the label keeps its last content;
                // otherwise the text is trimmed, e.g. "  A1 " is stored as "A1".
                if (s.trim().isNotEmpty()) {
                    this@LabelQRCodeDialog.label?.content = s.toString().trim()
                    labelListener?.onLabelUpdate(this@LabelQRCodeDialog.label)
                }
            }

        })

        binding.editSequence.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // If parsing fails, the exception is only printed, and the label keeps its
                // previous increment.
                try {
                    this@LabelQRCodeDialog.label?.increment = parseIncrement(s)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                label?.encodeType = "QRcode"
                binding.edit1.inputType = InputType.TYPE_CLASS_TEXT
            }

            1 -> {
                label?.encodeType = "PDF417"
                binding.edit1.inputType = InputType.TYPE_CLASS_TEXT
            }

            2 -> {
                label?.encodeType = "DATA Matrix"
                // DATA Matrix sets a key listener limited to DIGISTS instead of changing
                // inputType, unlike the other three types.
                binding.edit1.keyListener = DigitsKeyListener.getInstance(DIGISTS)
            }

            3 -> {
                label?.encodeType = "GS1 DATA Matrix"
                binding.edit1.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        // Every spinner change sends an update, including the first selection made from
        // onSetLabel.
        labelListener?.onLabelUpdate(label)
    }

    /**
     * Falls back to QRcode without telling the listener.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        label?.encodeType = "QRcode"
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (checkedId == R.id.data_source_text) {
            label?.isBindExcel = false
            label?.isIncrease = false
            binding.tvSequence.visibility = View.GONE
            binding.editSequence.visibility = View.GONE
            binding.layoutExcel.visibility = View.GONE

        } else if (checkedId == R.id.data_source_serial) {
            label?.isBindExcel = false
            // The increment is reset to 1 only when the serial source is newly chosen, so
            // re-checking it while loading a serial label keeps the saved value.
            if (label?.isIncrease != true) label?.increment = 1
            label?.isIncrease = true
            binding.tvSequence.visibility = View.VISIBLE
            binding.editSequence.visibility = View.VISIBLE
            binding.layoutExcel.visibility = View.GONE

        } else if (checkedId == R.id.data_source_excel) {
            // Excel can be chosen only after a sheet has been loaded into LabelBoard.excel.
            if (LabelBoard.excel != null) {
                label?.isIncrease = false
                // The column is reset when Excel is newly chosen, and -1 is passed to the picker
                // until one is picked.
                if (label?.isBindExcel != true) label?.excelCol = -1
                label?.isBindExcel = true
                binding.tvSequence.visibility = View.GONE
                binding.editSequence.visibility = View.GONE
                binding.layoutExcel.visibility = View.VISIBLE
                binding.tvExcelName.text = LabelBoard.excel?.name
                binding.tvExcelColumn.text = label?.excelCol.toString()

                binding.tvExcelColumn.text = context.getString(R.string.print_excel_click_select_cell)
                binding.tvExcelColumn.setOnClickListener {
                    // The picker callback stores both the column and its content; setting edit1
                    // also fires the content watcher.
                    ExcelBindColumnActivity.start(context, label!!.excelCol, LabelBoard.excel!!) { col, content ->
                        label?.excelCol = col
                        label?.content = content
                        binding.tvExcelColumn.text = col.toString()
                        binding.edit1.setText(content)
                    }
                }

            } else {
                // Checking the previous id runs this handler again for that source, which restores
                // its views and flags. The early return leaves barcodeTypePreCheckedId unchanged.
                ToastUtils.showShort(R.string.print_excel_import_first)
                binding.radioGroupDataSource.check(barcodeTypePreCheckedId)
                return
            }
        }
        // Reached only for accepted choices, including ids outside the three handled sources.
        barcodeTypePreCheckedId = checkedId!!
    }
}
