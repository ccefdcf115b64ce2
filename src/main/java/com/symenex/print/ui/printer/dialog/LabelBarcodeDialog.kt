/*
 * Edits one barcode label in a dialog: onSetLabel copies a LabelBarcode into the controls, and the
 * listeners write every later change back into label and usually report it through
 * labelListener.onLabelUpdate. initData must run first, because it registers this dialog as the
 * spinner and radio-group listener before the label is loaded, so the programmatic checks in
 * onSetLabel already flow through onCheckedChanged. The spinner position chooses the encoding and
 * the input rules for the content field. The text watcher then stores content only when it passes
 * that encoding's check. barcodeTypePreCheckedId lets a refused Excel choice fall back to the data
 * source that was active before.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.annotation.IdRes
import com.prideza.jzint.JzInt
import com.symenex.data.entity.LabelBarcode
import com.symenex.data.entity.LabelBoard
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogBarcodeBinding
import com.symenex.print.ui.table.ExcelBindColumnActivity
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * Description:    条码Dialog
 */
class LabelBarcodeDialog @JvmOverloads constructor(
    context: Context,
    labelListener: LabelEditDialog.LabelListener? = null,
    label2: LabelBarcode = LabelBarcode()
) : LabelEditDialog<LabelBarcode, PrintDialogBarcodeBinding>(
    context, labelListener, label2
), AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Font size range for the seek bar: progress 0 maps to 14 and progress 100 maps to 40.
     */
    private val MAX_TEXT_SIZE = 40
    private val MIN_TEXT_SIZE = 14
    /**
     * Font points per progress step, (40 - 14) / 100 = 0.26; shared by the forward and reverse
     * conversions in onSetLabel and the seek bar listener.
     */
    private val RATIO_TEXT_SIZE = (MAX_TEXT_SIZE - MIN_TEXT_SIZE) / 100f

    /**
     * Last data-source radio id that was accepted, starting at the typed-text source; the Excel
     * branch of onCheckedChanged checks it again when no sheet is loaded.
     */
    private var barcodeTypePreCheckedId = R.id.data_source_text

    override fun initContentView(): Int {
        return R.layout.print_dialog_barcode
    }

    /**
     * The dialog itself handles all four radio groups, so onCheckedChanged tells them apart by
     * comparing the group argument.
     */
    override fun initData() {
        binding.spinner.onItemSelectedListener = this

        // 文字位置
        binding.radioGroup.setOnCheckedChangeListener(this)
        // 文字对齐
        binding.radioGroupAlign.setOnCheckedChangeListener(this)
        // 数据源
        binding.radioGroupDataSource.setOnCheckedChangeListener(this)
        // 宽度模式
        binding.radioWidthMode.setOnCheckedChangeListener(this)
        // 初始化数据
        onSetLabel(label)
    }

    override fun onSetLabel(barcode: LabelBarcode?) {
        // A null argument is replaced by a fresh LabelBarcode, which keeps the later label!!
        // dereferences from failing.
        label = barcode ?: LabelBarcode()

        // 文本大小
        val tempProgress = (label!!.fontSize - MIN_TEXT_SIZE) / RATIO_TEXT_SIZE
        // Reverses the seek bar formula and rounds any fraction up, so the listener's truncation
        // gives back the stored size: fontSize 20 gives 6 / 0.26 = 23.08, so progress 24, and 24 *
        // 0.26 = 6.24 truncates to 6, plus 14 is 20.
        binding.seekbar.progress = if (tempProgress % 1 > 0) tempProgress.toInt() + 1 else tempProgress.toInt()

        // Each spinner position must agree with the when in onItemSelected. onItemSelected is
        // called directly, so the type, filters and visibility apply at once instead of waiting
        // for the spinner callback. An unknown encodeType matches no branch and leaves the spinner
        // unchanged.
        when (label!!.encodeType) {
            "ITF" -> {
                binding.spinner.setSelection(4)
                onItemSelected(null, null, 4, 0)
            }
            "EAN8" -> {
                binding.spinner.setSelection(0)
                onItemSelected(null, null, 0, 0)
            }
            "EAN13" -> {
                binding.spinner.setSelection(1)
                onItemSelected(null, null, 1, 0)
            }
            "UPC-A" -> {
                binding.spinner.setSelection(2)
                onItemSelected(null, null, 2, 0)
            }
            "UPC-E" -> {
                binding.spinner.setSelection(3)
                onItemSelected(null, null, 3, 0)
            }
            "CODE128" -> {
                binding.spinner.setSelection(6)
                onItemSelected(null, null, 6, 0)
            }
            "CODE39" -> {
                binding.spinner.setSelection(5)
                onItemSelected(null, null, 5, 0)
            }
        }

        // 内容
        if (label!!.content.length > 6 && label!!.encodeType == "UPC-E") {
            // Stored UPC-E content longer than six characters loses its first character before
            // display, so "0123456" is shown as "123456".
            binding.edit1.setText(label!!.content.substring(1))
        } else {
            binding.edit1.setText(label!!.content)
        }
        // Puts the cursor after the last character.
        binding.edit1.setSelection(binding.edit1.text.toString().length)

        // 文字位置
        when (label!!.textLocation) {
            "NONE" -> binding.radioGroup.check(R.id.radio1)
            "TOP" -> binding.radioGroup.check(R.id.radio2)
            "BOTTOM" -> binding.radioGroup.check(R.id.radio3)
        }

        // 文字对齐
        when (label!!.textAlignment) {
            "LEFT" -> binding.radioGroupAlign.check(R.id.radio1_align)
            "CENTER" -> binding.radioGroupAlign.check(R.id.radio2_align)
            "RIGHT" -> binding.radioGroupAlign.check(R.id.radio3_align)
            "JUSTIFY" -> binding.radioGroupAlign.check(R.id.radio4_align)
        }

        // 数据源
        if (label!!.isIncrease) {
            // Setting isChecked on a button inside radioGroupDataSource also fires
            // onCheckedChanged. For an Excel-bound label with no sheet in LabelBoard, that handler
            // reverts to the previous source.
            binding.tvSequence.visibility = View.VISIBLE
            binding.editSequence.visibility = View.VISIBLE
            binding.layoutExcel.visibility = View.GONE
            binding.editSequence.setText(label!!.increment.toString())
            binding.dataSourceSerial.isChecked = true
        } else if (label!!.isBindExcel) {
            binding.tvSequence.visibility = View.GONE
            binding.editSequence.visibility = View.GONE
            binding.layoutExcel.visibility = View.VISIBLE
            binding.dataSourceExcel.isChecked = true
        } else {
            binding.tvSequence.visibility = View.GONE
            binding.editSequence.visibility = View.GONE
            binding.layoutExcel.visibility = View.GONE
            binding.dataSourceText.isChecked = true
        }

        // 宽度模式
        if (label!!.strictWidthScale) {
            binding.barcodeWidthStrict.isChecked = true
        } else {
            binding.barcodeWidthFree.isChecked = true
        }

        // 监听文本框
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Truncates rather than rounds, so progress 24 gives 6.24 → 6 → font size 20. Every
            // step refreshes the size label and notifies the listener.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val textSize: Int = (progress * RATIO_TEXT_SIZE).toInt() + MIN_TEXT_SIZE
                label?.fontSize = textSize
                binding.tvFontSize.text = textSize.toString()
                labelListener?.onLabelUpdate(label)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The watcher is attached only after the stored content has been put in the field, so
        // loading does not validate or re-store it. Later setText calls, including the one in
        // onItemSelected, do pass through it.
        binding.edit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Fixed lengths apply to five types: ITF 13, EAN13 12, EAN8 7, UPC-A 11, UPC-E 6.
            // CODE128 and CODE39 accept any length here.
            override fun afterTextChanged(s: Editable?) {
                var enableButtonFlag = true
                var textStr = s.toString()
                when (label!!.encodeType) {
                    "ITF" -> if (textStr.length != 13) {
                        enableButtonFlag = false
                    }
                    "EAN13" -> if (textStr.length != 12) {
                        enableButtonFlag = false
                    }
                    "EAN8" -> if (textStr.length != 7) {
                        enableButtonFlag = false
                    }
                    "UPC-A" -> if (textStr.length != 11) {
                        enableButtonFlag = false
                    }
                    "UPC-E" -> if (textStr.length != 6) {
                        enableButtonFlag = false
                    }
                    else -> {
                    }
                }
                // On a failed check only the error is shown, so label.content keeps its last valid
                // value and no update is sent.
                if (!enableButtonFlag) {
                    binding.layoutTextContent.error = context.getString(R.string.print_barcode_text_length_invalid)
                } else {
                    // CODE39 text of any length is also checked by JzInt.isValidBarcodeText before
                    // it is accepted.
                    if (label!!.encodeType == "CODE39" && !JzInt.isValidBarcodeText(textStr, 8)) {
                        binding.layoutTextContent.error = context.getString(R.string.print_barcode_text_char_invalid)
                    } else {
                        binding.layoutTextContent.error = null
                        label?.content = textStr
                        labelListener?.onLabelUpdate(label)
                    }
                }
            }
        })
        binding.editSequence.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any exception from parseIncrement is printed and swallowed, leaving increment
            // unchanged. This watcher never calls onLabelUpdate.
            override fun afterTextChanged(s: Editable?) {
                try {
                    label?.increment = parseIncrement(s)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Positions 0 to 3 (EAN8, EAN13, UPC-A, UPC-E) hide the text position and alignment controls;
     * positions 4 to 6 show them.
     */
    override fun onItemSelected(arg0: AdapterView<*>?, view: View?, arg2: Int, arg3: Long) {
        if (arg2 < 4) {
            binding.tvTextLocation.visibility = View.GONE
            binding.tvTextAlignment.visibility = View.GONE
            binding.radioGroup.visibility = View.GONE
            binding.radioGroupAlign.visibility = View.GONE
        } else {
            binding.tvTextLocation.visibility = View.VISIBLE
            binding.tvTextAlignment.visibility = View.VISIBLE
            binding.radioGroup.visibility = View.VISIBLE
            binding.radioGroupAlign.visibility = View.VISIBLE
        }
        // Each branch sets the encoding name, keyboard class, maximum length and counter limit.
        // The two text-class types also limit typed characters with a DigitsKeyListener.
        when (arg2) {
            0 -> {
                label?.encodeType = "EAN8"
                binding.edit1.inputType = InputType.TYPE_CLASS_NUMBER
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(7))
                binding.layoutTextContent.counterMaxLength = 7
            }
            1 -> {
                label?.encodeType = "EAN13"
                binding.edit1.inputType = InputType.TYPE_CLASS_NUMBER
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
                binding.layoutTextContent.counterMaxLength = 12
            }
            2 -> {
                label?.encodeType = "UPC-A"
                binding.edit1.inputType = InputType.TYPE_CLASS_NUMBER
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                binding.layoutTextContent.counterMaxLength = 11
            }
            3 -> {
                label?.encodeType = "UPC-E"
                binding.edit1.inputType = InputType.TYPE_CLASS_NUMBER
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                binding.layoutTextContent.counterMaxLength = 6
            }
            4 -> {
                label?.encodeType = "ITF"
                binding.edit1.inputType = InputType.TYPE_CLASS_NUMBER
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
                binding.layoutTextContent.isHintEnabled = true
                binding.layoutTextContent.counterMaxLength = 13
            }
            5 -> {
                label?.encodeType = "CODE39"
                binding.edit1.inputType = InputType.TYPE_CLASS_TEXT
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
                binding.edit1.keyListener = DigitsKeyListener.getInstance("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%")
                binding.layoutTextContent.counterMaxLength = 999
            }
            6 -> {
                label?.encodeType = "CODE128"
                binding.edit1.inputType = InputType.TYPE_CLASS_TEXT
                binding.edit1.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
                binding.edit1.keyListener = DigitsKeyListener.getInstance(DIGISTS)
                binding.layoutTextContent.counterMaxLength = 999
            }
        }
        // Putting the stored content back in the field runs it through the new length filter and
        // the text watcher. For example, 12 EAN13 digits become their first 7 after a switch to
        // EAN8, and those 7 are then validated and stored.
        label?.content = label!!.content
        binding.edit1.setText(label?.content)
        labelListener?.onLabelUpdate(label)
    }

    override fun onNothingSelected(arg0: AdapterView<*>?) {}

    /**
     * Returns false at the first character outside '0' to '9', so an empty string yields true.
     */
    private fun isAllNumber(content: String): Boolean {
        content.toCharArray().forEach {
            if (it < '0' || it > '9') {
                return false
            }
        }
        return true
    }

    /**
     * Text position and alignment notify the listener after each change. A data-source change only
     * updates flags and visibility without notifying. An unmatched checkedId still triggers a
     * notification in the first two groups.
     */
    override fun onCheckedChanged(group: RadioGroup?, @IdRes checkedId: Int) {
        // 文字位置
        if (group == binding.radioGroup) {
            if (checkedId == R.id.radio1) {
                label?.textLocation = "NONE"
            } else if (checkedId == R.id.radio2) {
                label?.textLocation = "TOP"
            } else if (checkedId == R.id.radio3) {
                label?.textLocation = "BOTTOM"
            }
            labelListener?.onLabelUpdate(label)
        } else if (group == binding.radioGroupAlign) {
            // 文字对齐
            if (checkedId == R.id.radio1_align) {
                label?.textAlignment = "LEFT"
            } else if (checkedId == R.id.radio2_align) {
                label?.textAlignment = "CENTER"
            } else if (checkedId == R.id.radio3_align) {
                label?.textAlignment = "RIGHT"
            } else if (checkedId == R.id.radio4_align) {
                label?.textAlignment = "JUSTIFY"
            }
            labelListener?.onLabelUpdate(label)
        } else if (group == binding.radioGroupDataSource) {
            // 数据源
            if (checkedId == R.id.data_source_text) {
                label?.isBindExcel = false
                label?.isIncrease = false
                binding.edit1.isEnabled = true
                binding.tvSequence.visibility = View.GONE
                binding.editSequence.visibility = View.GONE
                binding.layoutExcel.visibility = View.GONE
            } else if (checkedId == R.id.data_source_serial) {
                label?.isBindExcel = false
                // Choosing the serial source from another source resets the increment to 1.
                if (label?.isIncrease != true) label?.increment = 1
                label?.isIncrease = true
                binding.edit1.isEnabled = true
                binding.tvSequence.visibility = View.VISIBLE
                binding.editSequence.visibility = View.VISIBLE
                binding.layoutExcel.visibility = View.GONE
            } else if (checkedId == R.id.data_source_excel) {
                // Excel binding needs a sheet already held in LabelBoard.excel. Without one, the
                // handler shows a toast and checks the previous radio id, which re-enters this
                // method. The early return keeps the Excel id out of barcodeTypePreCheckedId.
                if (LabelBoard.excel != null) {
                    binding.layoutExcel.visibility = View.VISIBLE
                    label?.isIncrease = false
                    // The column is reset to -1 until a cell is picked, unless the label is already
                    // bound. The text field is disabled because the content comes from the chosen cell.
                    if (label?.isBindExcel != true) label?.excelCol = -1
                    label?.isBindExcel = true
                    binding.edit1.isEnabled = false
                    binding.tvSequence.visibility = View.GONE
                    binding.editSequence.visibility = View.GONE
                    binding.tvExcelName.text = LabelBoard.excel?.name
                    binding.tvExcelColumn.text = label?.excelCol.toString()
                    binding.tvExcelColumn.text = context.getString(R.string.print_excel_click_select_cell)
                    // The picker receives the current column and the loaded sheet. Its callback
                    // stores the chosen column and cell text, and the setText then goes through
                    // the content watcher like typed input.
                    binding.tvExcelColumn.setOnClickListener {
                        ExcelBindColumnActivity.start(context, label!!.excelCol, LabelBoard.excel!!) { col, content ->
                            label?.excelCol = col
                            label?.content = content
                            binding.tvExcelColumn.text = col.toString()
                            binding.edit1.setText(content)
                        }
                    }
                } else {
                    // 回到之前的数据源
                    ToastUtils.showShort(R.string.print_excel_import_first)
                    binding.radioGroupDataSource.check(barcodeTypePreCheckedId)
                    return
                }
            }
            // Reached only for accepted data-source choices, so a later refusal of Excel can
            // return here.
            barcodeTypePreCheckedId = checkedId
        } else if (group == binding.radioWidthMode) {
            // Strict width scaling is on only while the strict button is the checked one.
            label?.strictWidthScale = checkedId == binding.barcodeWidthStrict.id
            labelListener?.onLabelUpdate(label)
        }
    }

    companion object {
        /**
         * Full set of characters the CODE128 field accepts from typing; any other key is ignored
         * by the DigitsKeyListener.
         */
        private const val DIGISTS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`¬!\"£$%^*()~=#{}[];\':,./?/*-_+<>@&"
    }
}
