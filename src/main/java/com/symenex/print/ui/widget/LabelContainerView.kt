/*
 * Draws dashed alignment guides along the edges of a focused child while it is being moved.
 * Whenever a child has focus, dispatchTouchEvent routes events through
 * dispatchOnTouchEventMoveChild. When the normal dispatch handles an event, a MOVE copies the
 * child's position, size, rotation and pivot into fields and turns the guides on, while UP or
 * CANCEL turns them off; either way the container is invalidated. onDraw then reads those fields
 * and draws four lines that are rotated the same way as the child.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.cardview.widget.CardView

/**
 * Label容器View
 * 在此实现标签元素移动时的参考线
 */
class LabelContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val paint = Paint().apply {
        color = 0xFFFF8F00.toInt()
        strokeWidth = 2f
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
    }
    private var shouldDrawAlignmentLine = false
    private var childX = 0f
    private var childY = 0f
    private var childW = 0f
    private var childH = 0f
    private var childRotation = 0f // 时针旋转角度
    private var childPivotX = 0f // 旋转的中心X
    private var childPivotY = 0f // 旋转的中心Y

    init {
        setCardElevation(20f)
        setMaxCardElevation(30f)
    }

    // 绘制参考线
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (shouldDrawAlignmentLine) {
            //保存当前画布状态
            canvas?.save()
            //旋转画布，为了画出旋转的参考线
            canvas?.rotate(childRotation, childPivotX + childX, childPivotY + childY)
            //上下左右
            canvas?.drawLine(-height.toFloat(), childY, width + height.toFloat(), childY, paint)
            canvas?.drawLine(
                -height.toFloat(),
                childY + childH,
                width + height.toFloat(),
                childY + childH,
                paint
            )
            // Vertical guides follow the same pattern, extending past the card by its width at
            // each end.
            canvas?.drawLine(childX, -width.toFloat(), childX, height + width.toFloat(), paint)
            canvas?.drawLine(
                childX + childW,
                -width.toFloat(),
                childX + childW,
                height + width.toFloat(),
                paint
            )
            //恢复画布之前的状态
            canvas?.restore()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        return if (focusedChild != null) dispatchOnTouchEventMoveChild(ev)
        else super.dispatchTouchEvent(ev)
    }

    /**
     * 分发移动子View的触摸事件
     */
    private fun dispatchOnTouchEventMoveChild(event: MotionEvent): Boolean {
        // Children get the event first; the guide state changes only when some view handled the
        // event.
        val handle = super.dispatchTouchEvent(event)
        with(focusedChild) {
            if (handle) {
                // The action is compared unmasked, so POINTER_DOWN and POINTER_UP match no branch.
                // Only UP and CANCEL hide the lines.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                    }
                    MotionEvent.ACTION_MOVE -> {
                        shouldDrawAlignmentLine = true
                        // Inside with(), x and y belong to the focused child and include its
                        // translation, so the guides follow the child as it is dragged.
                        childX = x
                        childY = y
                        childW = width.toFloat()
                        childH = height.toFloat()
                        childRotation = rotation
                        childPivotX = pivotX
                        childPivotY = pivotY
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        shouldDrawAlignmentLine = false
                    }
                }
                this@LabelContainerView.invalidate() // 强制绘制一次，保证参考线与元素移动一致
            }
        }
        return handle
    }
}
