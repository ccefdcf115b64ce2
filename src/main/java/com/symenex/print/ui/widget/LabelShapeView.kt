package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelShape
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.ui.printer.dialog.LabelShapDialog
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * Shape element drawn over the label's size by shapType: 1 ellipse, 2 triangle, 3 circle,
 * 4 rectangle with corner radius, 5 line as thick as the label's height. Filled, or outlined
 * borderWidth wide, solid or dashed by dottedSpace.
 */
class LabelShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelView<LabelShape>(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shapeView = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            drawShape(canvas, width.toFloat(), height.toFloat())
        }
    }

    init {
        label = LabelShape(4)
        setDeleteAble(true)
        setRotateAble(true)
        setExpandXListener({
            if (label.width + it > 10) {
                label.width += it
                onSetLabel(label)
            }
        })
        setExpandYListener({
            if (label.height + it > if (label.shapType == 5) 1 else 10) {
                label.height += it
                onSetLabel(label)
            }
        })
        addView(shapeView, LayoutParams(label.width.toInt(), label.height.toInt()))
        onSetLabel(label)
    }

    override fun onSetLabel(label: LabelShape) {
        super.onSetLabel(label)
        shapeView.layoutParams = shapeView.layoutParams.apply {
            width = label.width.toInt()
            height = label.height.toInt()
        }
        shapeView.invalidate()
    }

    private fun drawShape(canvas: Canvas, w: Float, h: Float) {
        paint.color = if (label.color == Label.COLOR_RED) Color.RED else Color.BLACK
        paint.style = if (label.isFill) Paint.Style.FILL else Paint.Style.STROKE
        val stroke = if (label.isFill) 0f else label.borderWidth.toFloat()
        paint.strokeWidth = stroke
        val dash = label.dottedSpace.coerceAtLeast(1).toFloat()
        paint.pathEffect = if (!label.isFill && label.isDotted) DashPathEffect(floatArrayOf(dash, dash), 0f) else null
        val half = stroke / 2
        when (label.shapType) {
            5 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = h
                canvas.drawLine(0f, h / 2, w, h / 2, paint)
            }
            1 -> canvas.drawOval(half, half, w - half, h - half, paint)
            2 -> canvas.drawPath(Path().apply {
                moveTo(w / 2, half)
                lineTo(w - half, h - half)
                lineTo(half, h - half)
                close()
            }, paint)
            3 -> canvas.drawCircle(w / 2, h / 2, min(w, h) / 2 - half, paint)
            else -> canvas.drawRoundRect(
                half, half, w - half, h - half,
                label.radius.toFloat(), label.radius.toFloat(), paint
            )
        }
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        val changed = Ref.BooleanRef()
        LabelShapDialog(view.context, LabelChangeListener(changed, this)).apply {
            onSetLabel(this@LabelShapeView.label)
            setOnDismissListener {
                if (changed.element) {
                    LabelBoardManager.HISTORY.addHistory(this@LabelShapeView.label)
                }
            }
            setWindowDimAmount(0.2f)
            showOnBottom()
        }
    }
}
