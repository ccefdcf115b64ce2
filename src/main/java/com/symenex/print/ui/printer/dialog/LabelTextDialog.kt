/*
 * Edits one text label in a dialog. Each change to content, sequence, data source, font, style,
 * size or spacing is written straight into the label, then labelListener.onLabelUpdate is called
 * so the caller can redraw. initData registers the text watchers, the data-source radio group and
 * the seek bars before it calls onSetLabel, so the setText calls in onSetLabel already pass
 * through those watchers. The radio group keeps the last accepted choice in
 * barcodeTypePreCheckedId and falls back to it when no Excel sheet has been loaded.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.base.base.BindingCommand
import com.symenex.data.DataRepository
import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelText
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogLabelEditBinding
import com.symenex.print.ui.table.ExcelBindColumnActivity
import java.util.Locale
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * The dialog is its own click handler through BindingCommand, because initData sets
 * binding.itemClickListener to this, and its own listener for both spacing seek bars.
 */
open class LabelTextDialog<T : LabelText> @JvmOverloads constructor(context: Context, labelListener: LabelEditDialog.LabelListener? = null,
										  label: T? = null) :
	LabelEditDialog<T, PrintDialogLabelEditBinding>(context, labelListener, label), BindingCommand<Any>, SeekBar.OnSeekBarChangeListener {

	override fun initContentView(): Int = R.layout.print_dialog_label_edit

	/**
	 * Every listener is attached before onSetLabel runs, so the first setText calls on the content
	 * and sequence fields also update the label and notify the listener.
	 */
	override fun initData() {
		binding.etContent.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			}

			// Fires for typing and for each programmatic setText, including the one in the Excel
			// column callback.
			override fun afterTextChanged(s: Editable) {
				label?.setContent(s.toString())
				labelListener?.onLabelUpdate(label)
			}
		})
		binding.editSequence.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			}

			override fun afterTextChanged(s: Editable) {
				// If parseIncrement throws, the exception is printed and swallowed. The label
				// keeps its previous increase value and no update is sent.
				try {
					val sequence = parseIncrement(s)
					label?.setIncrease(sequence)
					labelListener?.onLabelUpdate(label)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		})
		// Each branch sets both the increase flag and the Excel flag, so only one data source is
		// active on the label at a time.
		binding.radioGroupDataSource.setOnCheckedChangeListener { _, checkedId ->
			when (checkedId) {
				R.id.data_source_text -> {
					label?.setIncrease(false)
					label?.setBindExcel(false)
					binding.etContent.isEnabled = true
					binding.layoutSequence.visibility = View.GONE
					binding.layoutExcel.visibility = View.GONE
				}
				R.id.data_source_serial -> {
					label?.setIncrease(true)
					label?.setBindExcel(false)
					binding.etContent.isEnabled = true
					binding.layoutSequence.visibility = View.VISIBLE
					binding.layoutExcel.visibility = View.GONE
				}
				R.id.data_source_excel -> {
					// Excel binding needs a sheet already loaded into LabelBoard.excel. Otherwise
					// the choice is rejected and the group is reverted below.
					if (LabelBoard.excel != null) {
						label?.setIncrease(false)
						// Resets the column of a newly bound label so none from an earlier binding is
						// passed on to column selection; an already bound label keeps its column.
						if (label?.isBindExcel != true) label?.excelCol = -1
						label?.setBindExcel(true)
						binding.etContent.isEnabled = false
						binding.layoutSequence.visibility = View.GONE
						binding.layoutExcel.visibility = View.VISIBLE
						binding.tvExcelName.text = LabelBoard.excel?.name
						binding.tvExcelColumn.text = this@LabelTextDialog.context.getString(R.string.print_excel_click_select_cell)
						// The column picker receives the current column, which is -1 for a newly
						// bound label. The callback stores the chosen column and the cell content.
						// The later setText on etContent runs through the content watcher again,
						// which sets the content once more and notifies.
						binding.tvExcelColumn.setOnClickListener {
							ExcelBindColumnActivity.start(this@LabelTextDialog.context, label?.excelCol!!, LabelBoard.excel!!) { colIndex: Int, content: String ->
								label?.excelCol = colIndex
								label?.setContent(content)
								binding.tvExcelColumn.text = colIndex.toString()
								binding.etContent.setText(content)
							}
						}
					} else {
						ToastUtils.showShort(R.string.print_excel_import_first)
						// check() re-enters this listener with the previous id, which restores
						// that source's state. The return then skips the assignment below, so the
						// rejected Excel id is never recorded.
						binding.radioGroupDataSource.check(barcodeTypePreCheckedId)
						return@setOnCheckedChangeListener
					}
				}
			}
			// The current choice is remembered only after a branch has succeeded, so it can serve
			// as the fallback for a later rejected Excel choice.
			barcodeTypePreCheckedId = checkedId
			labelListener?.onLabelUpdate(label)
		}
		binding.seekBarLetterSpace.setOnSeekBarChangeListener(this)
		binding.seekBarLineSpace.setOnSeekBarChangeListener(this)
		binding.itemClickListener = this
		setCancelable(true)
		setCanceledOnTouchOutside(true)
		onSetLabel(label)
	}

	/**
	 * A null label is replaced with a new LabelText that takes the default font id and font size
	 * from settings. The unchecked cast assumes T accepts a plain LabelText.
	 */
	override fun onSetLabel(label: T?) {
		if (label == null) {
			@Suppress("UNCHECKED_CAST")
			this.label = LabelText().apply {
				fontId = DataRepository.settingParam.defaultFontId // 应用默认字体类型
				fontSize = DataRepository.settingParam.defaultFontSize.toInt()
			} as T
		} else {
			this.label = label
		}
		// Empty content gets a placeholder: "100" when the label increases, otherwise the
		// localized edit prompt.
		if (this.label?.content?.isNullOrEmpty() == true) {
			if (this.label?.isIncrease == true){
				this.label?.content = "100"
			}else{
				this.label?.content = context.resources.getString(R.string.print_text_edit)
			}
		}

		binding.label = this.label
		binding.etContent.setText(this.label?.content)
		binding.editSequence.setText(this.label?.getIncrease().toString())
		binding.etTextSize.setText(this.label?.fontSize.toString())

		//设置默认字体
		for (font in DataRepository.getLocalFonts()) {
			if (font.id == this.label?.fontId) {
				binding.btnFontType.text = if (isSystemChinese()) font.nameCn else font.name
				break
			}
		}
		// These are the inverse of onProgressChanged. For example, a horizontalSpace of 0.4 gives
		// progress 20, and a verticalSpace of 1.0 gives (1.0 - 0.5) * 50 = 25.
		binding.seekBarLetterSpace.progress = (this.label?.horizontalSpace!! * 50).toInt()
		binding.seekBarLineSpace.progress = ((this.label?.verticalSpace!! - 0.5f) * 50).toInt()
	}

	/**
	 * Holds the last accepted data-source radio id and starts on the plain-text option.
	 */
	private var barcodeTypePreCheckedId : Int = R.id.data_source_text

	/**
	 * Reads the first configured locale on API 24 and above, and the single legacy locale field
	 * before that.
	 */
	private fun isSystemChinese(): Boolean {
		val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			context.resources.configuration.locales[0]
		}else{
			@Suppress("DEPRECATION")
			context.resources.configuration.locale
		}
		return locale.language == Locale.CHINESE.language
	}

	override fun onClick(view: View, data: Any?) {
		when (view.id) {
			R.id.btn_font_type -> {
				// The font dialog edits the same label object. Its listener only refreshes the
				// font button caption and forwards the update to this dialog's listener.
				LabelTextFontDialog(context).apply {
					labelListener = object : LabelEditDialog.LabelListener {
						override fun onLabelUpdate(label: Label?) {
							if (label is LabelText) {
								for (font in DataRepository.getLocalFonts()) {
									if (font.id == label.fontId) {
										this@LabelTextDialog.binding.btnFontType.text = if (isSystemChinese()) font.nameCn else font.name
										break
									}
								}
								this@LabelTextDialog.labelListener?.onLabelUpdate(label)
							}
						}
					}
					onSetLabel(this@LabelTextDialog.label)
				}.show()
			}
			// Accepts whole numbers from 5 to 500. For example, 3 shows the too-small toast and
			// the size stays unchanged. Blank input, zero or negative values are ignored silently.
			// Text that cannot be parsed as an Int is caught and printed.
			R.id.et_text_size -> {
				MaterialDialog.Builder(context)
					.title(R.string.print_text_size)
					.inputType(InputType.TYPE_CLASS_NUMBER)
					.positiveText(android.R.string.ok)
					.negativeText(android.R.string.cancel)
					.input(null, label!!.fontSize.toString(), true) { _, _ ->
					}
					.onPositive { dialog, _ ->
						if (dialog.inputEditText != null) {
							try {
								val str = dialog.inputEditText!!.text.toString().trim { it <= ' ' }
								if (!TextUtils.isEmpty(str)) {
									val text = str.toInt()
									if (text > 0) {
										if (text < 5) {
											ToastUtils.showShort(R.string.print_prompt_font_size_too_small)
											return@onPositive
										} else if (text > 500) {
											ToastUtils.showShort(R.string.print_prompt_font_size_too_large)
											return@onPositive
										}
										label!!.fontSize = text
										binding.etTextSize.setText(label!!.fontSize.toString())
										labelListener?.onLabelUpdate(label)
									}
								}
							} catch (e: Exception) {
								e.printStackTrace()
							}
						}
					}.show()
			}
			// Reassigning binding.label makes the layout re-read the label's style flags after
			// each toggle.
			R.id.btn_bold -> {
				label!!.setBold(!label!!.isBold)
				binding.label = label
				labelListener?.onLabelUpdate(label)
			}
			R.id.btn_italic -> {
				label!!.setItalic(!label!!.isItalic)
				binding.label = label
				labelListener?.onLabelUpdate(label)
			}
			R.id.btn_underline -> {
				label?.setUnderline(!label!!.isUnderline)
				binding.label = label
				labelListener?.onLabelUpdate(label)
			}
			R.id.btn_thru -> {
				label?.setThru(!label!!.isThru)
				binding.label = label
				labelListener?.onLabelUpdate(label)
			}
			// Any colour other than black becomes black, and black becomes white, so repeated
			// presses alternate between the two.
			R.id.btn_reverse -> {
				val fontColor: Int? = label?.fontColor
				if (fontColor == null || fontColor != Color.BLACK) {
					label?.fontColor = Color.BLACK
				} else {
					label?.fontColor = Color.WHITE
				}
				binding.label = label
				labelListener?.onLabelUpdate(label)
			}
			// No upper limit is checked here, whereas the size dialog caps input at 500.
			R.id.increase -> {
				label!!.fontSize = label!!.fontSize + 1
				binding.etTextSize.setText(label!!.fontSize.toString())
				labelListener?.onLabelUpdate(label)
			}
			// Size stops at 5. For example, 6 becomes 5, and a further press at 5 only shows the
			// toast.
			R.id.decrease -> {
				if (label!!.fontSize <= 5) {
					ToastUtils.showShort(R.string.print_prompt_font_size_too_small)
					return
				}
				label!!.fontSize = label!!.fontSize - 1
				binding.etTextSize.setText(label!!.fontSize.toString())
				labelListener?.onLabelUpdate(label)
			}
		}
	}

	/**
	 * Progress is divided by 50 and rounded to one decimal with Locale.ROOT, so the string uses a
	 * dot and toFloat can parse it. For example, letter progress 23 gives 0.46, which becomes
	 * "0.5". Line progress 25 gives 0.5 + 0.5, which becomes "1.0".
	 */
	override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
		if (seekBar == binding.seekBarLetterSpace) {
			val format = String.format(Locale.ROOT, "%.1f", progress / 50.0f)
			val floatValue = format.toFloat()
			label?.horizontalSpace = floatValue
			binding.tvLetterSpace.text = format
		} else if (seekBar == binding.seekBarLineSpace) {
			val format = String.format(Locale.ROOT, "%.1f", 0.5f + progress / 50.0f)
			val floatValue = format.toFloat()
			label?.verticalSpace = floatValue
			binding.tvLineSpace.text = format
		}
		labelListener?.onLabelUpdate(label)
	}

	override fun onStartTrackingTouch(seekBar: SeekBar) {
	}

	override fun onStopTrackingTouch(seekBar: SeekBar) {
	}

	companion object {
		/**
		 * 60 * 60 * 24 * 1000 = 86,400,000 milliseconds.
		 */
		const val ONE_DAY_MILLISECOND = 60 * 60 * 24 * 1000.toLong()

		private const val COLUMN_CHARATERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
		/**
		 * Negative indexes return an empty string. The column wraps modulo 26, so col 0 gives "A"
		 * and col 27 gives "B". The row is appended as is, so cellName(4, 2) gives "C4".
		 */
		fun cellName(row: Int, col: Int): String {
			var result = ""
			if (row < 0 || col < 0) {
				return result
			}
			val colKey = col % COLUMN_CHARATERS.length
			result += COLUMN_CHARATERS[colKey]
			result += row
			return result
		}
	}
}
