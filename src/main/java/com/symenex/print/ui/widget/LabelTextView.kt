package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelText
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.ui.printer.dialog.LabelTextDialog
import kotlin.jvm.internal.Ref

/**
 * Text element. It takes the size of its text (font size in sp), at least the label's width;
 * white text is shown reversed, on black.
 */
open class LabelTextView<T : LabelText> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelView<T>(context, attrs, defStyleAttr) {
    val textView = TextView(context)
    private var fontId = -1
    private var typeface = Typeface.DEFAULT

    init {
        @Suppress("UNCHECKED_CAST")
        label = LabelText() as T
        setDeleteAble(true)
        setRotateAble(true)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onSetLabel(label: T) {
        super.onSetLabel(label)
        textView.text = label.content
        setTextSize(label.fontSize)
        if (label.fontId != fontId) {
            fontId = label.fontId
            typeface = DataRepository.getLocalFonts().firstOrNull { it.id == fontId }?.typeface ?: Typeface.DEFAULT
        }
        textView.setTypeface(
            typeface,
            (if (label.isBold) Typeface.BOLD else 0) or (if (label.isItalic) Typeface.ITALIC else 0)
        )
        var flags = textView.paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
        if (label.isUnderline) flags = flags or Paint.UNDERLINE_TEXT_FLAG
        if (label.isThru) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.paintFlags = flags
        textView.letterSpacing = label.horizontalSpace
        textView.setLineSpacing(0f, label.verticalSpace)
        textView.setTextColor(label.fontColor)
        textView.setBackgroundColor(if (label.fontColor == Color.WHITE) Color.BLACK else Color.TRANSPARENT)
        textView.minWidth = label.width.toInt()
    }

    /**
     * Font size in sp.
     */
    fun setTextSize(size: Int) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        val changed = Ref.BooleanRef()
        LabelTextDialog(view.context, LabelChangeListener(changed, this), label).apply {
            setOnDismissListener {
                if (changed.element) {
                    LabelBoardManager.HISTORY.addHistory(this@LabelTextView.label)
                }
            }
            setWindowDimAmount(0.2f)
            showOnBottom()
        }
    }
}
