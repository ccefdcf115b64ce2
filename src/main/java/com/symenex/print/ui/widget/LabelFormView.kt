/*
 * Draws the table on an inner child view, sized to the label, whose onDraw calls drawForm. The X
 * and Y handles change the label's total width or height, and onSetLabel then derives the cell
 * size from it, so cells share the space evenly. A double tap maps the touch point to a cell index
 * and opens the table editor on it. The edit is added to the history once, on dismiss, if anything
 * changed.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.symenex.data.entity.LabelForm
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.ui.printer.dialog.LabelFormDialog
import kotlin.jvm.internal.Ref

/**
 * Table element: rowCount x columnCount cells over the label's size, borderWidth lines around and
 * between them, each cell's text centred in it (textSize sp, or fitted to the cell when 0). A
 * double tap edits the cell under the finger.
 */
class LabelFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelView<LabelForm>(context, attrs, defStyleAttr) {
    private val linePaint = Paint().apply { color = Color.BLACK }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private val formView = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            drawForm(canvas)
        }
    }

    init {
        label = LabelForm().apply {
            width = cellWidth * columnCount + borderWidth * (columnCount + 1)
            height = cellHeight * rowCount + borderWidth * (rowCount + 1)
        }
        setDeleteAble(true)
        setRotateAble(true)
        setExpandXListener({
            // A handle move is refused when the cells would get 10 pixels or less. With border 2
            // and 3 columns, the width must stay above 2*4 + 3*10 = 38.
            if (label.width + it > label.borderWidth * (label.columnCount + 1) + label.columnCount * 10) {
                label.width += it
                onSetLabel(label)
            }
        })
        setExpandYListener({
            if (label.height + it > label.borderWidth * (label.rowCount + 1) + label.rowCount * 10) {
                label.height += it
                onSetLabel(label)
            }
        })
        addView(formView, LayoutParams(label.width.toInt(), label.height.toInt()))
        onSetLabel(label)
    }

    /**
     * The cell size follows the label's size.
     */
    override fun onSetLabel(label: LabelForm) {
        super.onSetLabel(label)
        // Example: width 200, border 2 and 3 columns give (200 - 8) / 3 = 64 per cell.
        label.cellWidth = (label.width - label.borderWidth * (label.columnCount + 1)) / label.columnCount
        label.cellHeight = (label.height - label.borderWidth * (label.rowCount + 1)) / label.rowCount
        formView.layoutParams = formView.layoutParams.apply {
            width = label.width.toInt()
            height = label.height.toInt()
        }
        formView.invalidate()
    }

    private fun drawForm(canvas: Canvas) {
        val border = label.borderWidth.toFloat()
        val stepX = label.cellWidth + border
        val stepY = label.cellHeight + border
        // Draws columnCount + 1 vertical lines at multiples of cell plus border. With cell 64 and
        // border 2 they start at 0, 66, 132 and 198, the last ending at 200.
        for (column in 0..label.columnCount) {
            canvas.drawRect(column * stepX, 0f, column * stepX + border, label.height, linePaint)
        }
        for (row in 0..label.rowCount) {
            canvas.drawRect(0f, row * stepY, label.width, row * stepY + border, linePaint)
        }
        textPaint.textSize = if (label.textSize > 0) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, label.textSize.toFloat(), resources.displayMetrics)
        } else {
            // Auto size is 60% of the cell height, e.g. 24 for a 40 pixel cell.
            label.cellHeight * 0.6f
        }
        val metrics = textPaint.fontMetrics
        label.contents.forEach { (index, text) ->
            val row = index / label.columnCount
            val column = index % label.columnCount
            // contents is indexed row by row: with 3 columns, index 7 is row 2, column 1. Entries
            // past the last row stay in contents but are not drawn, e.g. after rows are removed.
            if (row >= label.rowCount || text.isNullOrEmpty()) return@forEach
            val left = border + column * stepX
            val top = border + row * stepY
            canvas.save()
            // The clip keeps long text from spilling over borders or neighbouring cells.
            canvas.clipRect(left, top, left + label.cellWidth, top + label.cellHeight)
            // Ascent is negative, so subtracting both metrics from the cell height and halving
            // puts the middle of the text at the middle of the cell.
            canvas.drawText(
                text,
                left + (label.cellWidth - textPaint.measureText(text)) / 2,
                top + (label.cellHeight - metrics.descent - metrics.ascent) / 2,
                textPaint
            )
            canvas.restore()
        }
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        val border = label.borderWidth
        // Taps on the outer border fall outside 0..count-1 and are clamped. With cell 64 and
        // border 2, x = 70 gives 68 / 66 = 1, so column 1.
        val column = ((x - border) / (label.cellWidth + border)).toInt().coerceIn(0, label.columnCount - 1)
        val row = ((y - border) / (label.cellHeight + border)).toInt().coerceIn(0, label.rowCount - 1)
        val changed = Ref.BooleanRef()
        LabelFormDialog(view.context, LabelChangeListener(changed, this), label, row * label.columnCount + column).apply {
            setOnDismissListener {
                if (changed.element) {
                    LabelBoardManager.HISTORY.addHistory(this@LabelFormView.label)
                }
            }
            setWindowDimAmount(0.2f)
            showOnBottom()
        }
    }
}
