/*
 * Edits the text of one cell and the table settings of a form label. Each change is written
 * straight into the label, and the listener is then called with the label. initData fills the
 * views through onSetLabel and only then attaches the seek bar and text listeners. Each seek bar's
 * progress is read as a 0..100 share of a range taken from the companion constants. Cell texts are
 * keyed by the flat index row * columnCount + column, so cellIndex is rewritten whenever the
 * column count changes.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.SeekBar
import com.symenex.data.entity.LabelForm
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogLabelFormBinding

class LabelFormDialog(
    context: Context,
    labelListener: LabelEditDialog.LabelListener,
    label: LabelForm,
    private var cellIndex: Int
) : LabelEditDialog<LabelForm, PrintDialogLabelFormBinding>(
    context, labelListener, label
), SeekBar.OnSeekBarChangeListener {

    /**
     * Inclusive bounds for each setting: progress 0 maps to MIN and progress 100 maps to MAX.
     */
    companion object {
        const val FONT_MIN = 8
        const val FONT_MAX = 58
        const val ROW_MIN = 1
        const val ROW_MAX = 8
        const val COLUMN_MIN = 1
        const val COLUMN_MAX = 8
        const val BORDER_MIN = 1
        const val BORDER_MAX = 50
    }

    override fun initContentView(): Int {
        return R.layout.print_dialog_label_form
    }

    override fun initData() {
        // Filled before the listeners are attached, so showing the label's values changes none.
        onSetLabel(label)
        binding.seekBarBorder.setOnSeekBarChangeListener(this)
        binding.seekBarColumnCount.setOnSeekBarChangeListener(this)
        binding.seekBarRowCount.setOnSeekBarChangeListener(this)
        binding.seekBarTextSize.setOnSeekBarChangeListener(this)
        binding.tvContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Trims every character up to and including space from both ends, then stores the text
            // under the current cellIndex. The listener is called on every keystroke.
            override fun afterTextChanged(s: Editable?) {
                label?.contents?.put(
                    cellIndex, s.toString().trim { it <= ' ' }
                )
                labelListener?.onLabelUpdate(label)
            }
        })
    }

    /**
     * A null label is replaced with a new LabelForm, which is why the fields below can be read
     * with !!. Each progress is computed as (value - MIN) * 100 / (MAX - MIN) and truncated; for
     * example, text size 58 gives 100.
     */
    override fun onSetLabel(label: LabelForm?) {
        this.label = label
        if (this.label == null) {
            this.label = LabelForm()
        }
        val text = this.label?.contents?.get(cellIndex)
        binding.tvContent.setText(text)
        val border = (this.label!!.borderWidth - BORDER_MIN) * 100f / (BORDER_MAX - BORDER_MIN)
        binding.seekBarBorder.progress = border.toInt()
        val textSize = (this.label!!.textSize - FONT_MIN) * 100f / (FONT_MAX - FONT_MIN)
        binding.seekBarTextSize.progress = textSize.toInt()
        val rowCount = (this.label!!.rowCount - ROW_MIN) * 100f / (ROW_MAX - ROW_MIN)
        binding.seekBarRowCount.progress = rowCount.toInt()
        val columnCount = (this.label!!.columnCount - COLUMN_MIN) * 100f / (COLUMN_MAX - COLUMN_MIN)
        binding.seekBarColumnCount.progress = columnCount.toInt()

        binding.tvBorderWidth.text = this.label?.borderWidth.toString()
        binding.tvRowCount.text = this.label?.rowCount.toString()
        binding.tvColumnCount.text = this.label?.columnCount.toString()
        binding.tvTextSize.text = this.label?.textSize.toString()
    }

    /**
     * The listener is notified only when the truncated value actually changes. Small drags that
     * stay within one step therefore send nothing.
     */
    override fun onProgressChanged(
        seekBar: SeekBar?, progress: Int, fromUser: Boolean
    ) {
        var isRefresh = false
        if (seekBar == binding.seekBarBorder) {
            // For example, progress 50 gives 1 + 0.5 * 49 = 25.5, which truncates to 25.
            val newBorderWidth = (
                BORDER_MIN + progress / 100f * (BORDER_MAX - BORDER_MIN)
            ).toInt()
            if (newBorderWidth != label?.borderWidth) {
                isRefresh = true
                label?.borderWidth = newBorderWidth
                binding.tvBorderWidth.text =
                    label?.borderWidth.toString()
            }
        } else if (seekBar == binding.seekBarColumnCount) {
            // Progress 100 gives 1 + 1 * 7 = 8 columns.
            val newColumnCount = (
                COLUMN_MIN + progress / 100f * (COLUMN_MAX - COLUMN_MIN)
            ).toInt()
            binding.tvColumnCount.text = newColumnCount.toString()
            if (newColumnCount != label?.columnCount) {
                // remap cell contents to the new column count
                val newContents = LinkedHashMap<Int, String>()
                var afterContent: String? = null
                // Each key is split into row and column using the old column count. Non-empty
                // cells whose column still exists are re-keyed with the new count; all others are
                // dropped. For example, going from 3 columns to 2, key 4 (row 1, column 1) becomes
                // 3, and key 5 (row 1, column 2) is removed.
                label!!.contents.keys.forEach {
                    val originRowIndex =
                        it / label!!.columnCount
                    val originColumnIndex =
                        it % label!!.columnCount
                    val content = label!!.contents[it]
                    if (!content.isNullOrEmpty() && originColumnIndex < newColumnCount) {
                        val afterRowIndex = originRowIndex * newColumnCount + originColumnIndex
                        newContents[afterRowIndex] = content
                    }
                    // The edited cell's index is moved with the same formula, and its text is
                    // reloaded into the text field. This happens only if that index is a key in
                    // contents.
                    if (it == cellIndex) {
                        cellIndex = originRowIndex * newColumnCount + originColumnIndex
                        afterContent = content
                    }
                }
                if (afterContent != null) {
                    binding.tvContent.setText(afterContent)
                }
                label?.contents = newContents
                isRefresh = true
                // The overall size is the cells plus one border line on each side of every cell.
                // For example, cellWidth 100, 3 columns and border 2 give 300 + 2 * 4 = 308.
                label!!.columnCount = newColumnCount
                label!!.width =
                    label!!.cellWidth * label!!.columnCount + label!!.borderWidth * (label!!.columnCount + 1)
                label!!.height =
                    label!!.cellHeight * label!!.rowCount + label!!.borderWidth * (label!!.rowCount + 1)
            }
        } else if (seekBar == binding.seekBarRowCount) {
            // Progress 50 gives 1 + 0.5 * 7 = 4.5, which truncates to 4 rows.
            val newRowCount = (
                ROW_MIN + progress / 100f * (ROW_MAX - ROW_MIN)
            ).toInt()
            if (newRowCount != label?.rowCount) {
                isRefresh = true
                label?.rowCount = newRowCount
                label!!.width =
                    label!!.cellWidth * label!!.columnCount + label!!.borderWidth * (label!!.columnCount + 1)
                label!!.height =
                    label!!.cellHeight * label!!.rowCount + label!!.borderWidth * (label!!.rowCount + 1)
                binding.tvRowCount.text = label?.rowCount.toString()
            }
        } else if (seekBar == binding.seekBarTextSize) {
            // Progress 50 gives 8 + 50 * 50 / 100 = 33.
            val newTextSize = (
                FONT_MIN + progress * (FONT_MAX - FONT_MIN) / 100f
            ).toInt()
            if (newTextSize != label?.textSize) {
                isRefresh = true
                label?.textSize = newTextSize
                binding.tvTextSize.text = label?.textSize.toString()
            }
        }
        if (isRefresh) {
            labelListener?.onLabelUpdate(label)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
