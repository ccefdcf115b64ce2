/*
 * Lets the first child of this layout be dragged with one finger and pinch-scaled with two while
 * gestureScale is on; when it is off, touches get the plain FrameLayout handling. onTouchEvent
 * runs a small state machine in moveType, where 0 is idle, 1 is drag and 2 is pinch. At the start
 * of each gesture it records the child's translation or scale and the touch position, and on every
 * MOVE it applies the offset or the spacing ratio. onInterceptTouchEvent only asks ancestors to
 * stop intercepting, so a scrolling parent does not take over the gesture.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.atan2
import kotlin.math.sqrt

abstract class LabelBoardGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var moveType = 0
    private var zoomSpacing = 0f
    private var zoomTranslateX = 0f
    private var zoomTranslateY = 0f
    private var zoomScale = 1f
    /**
     * Screen position of the first finger at DOWN; drag offsets are measured against it.
     */
    private var zoomDownRawX = 0f
    private var zoomDownRawY = 0f
    private var zoomDownChildTranslateX = 0f
    private var zoomDownChildTranslateY = 0f
    private var zoomDownChildScale = 1f
    var gestureScale = false

    init {
        isClickable = true // 不然onTouchEvent收不到DOWN事件
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 父View的onInterceptTouchEvent与onTouchEvent，不保证同一次交互事件序列会调用同一个View
        // 即使在onIntercept下禁止拦截，该交互事件序列下次还会走同样的流程
        // 也就是说执行了onInterceptTouchEvent也很可能根本不执行接下来的onTouchEvent事件，所以不要在这里处理手势
        if (gestureScale) {
            // The request travels up the parent chain, so an ancestor such as a scroll view stops
            // intercepting and the move events keep reaching onTouchEvent.
            super.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun translateLabelBoard(childTranslateX: Float, childTranslateY: Float) {
        getChildAt(0)?.translationX = childTranslateX
        getChildAt(0)?.translationY = childTranslateY
        invalidate()
    }

    private fun scaleLabelBoard(scale: Float) {
        getChildAt(0)?.scaleX = scale
        getChildAt(0)?.scaleY = scale
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!gestureScale) return super.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                moveType = 1
                zoomDownRawX = event.rawX
                zoomDownRawY = event.rawY
                zoomDownChildTranslateX = getChildAt(0).translationX
                zoomDownChildTranslateY = getChildAt(0).translationY

            }
            MotionEvent.ACTION_UP -> {
                moveType = 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (moveType == 1) {
                    // Example: the child is at translationX 40 and the finger went down at rawX
                    // 100; with the finger now at 160, the child moves to 40 + 60 = 100.
                    zoomTranslateX = zoomDownChildTranslateX + (event.rawX - zoomDownRawX)
                    zoomTranslateY = zoomDownChildTranslateY + (event.rawY - zoomDownRawY)
                    translateLabelBoard(zoomTranslateX, zoomTranslateY)
                } else if (moveType == 2) {
                    val newDist = getSpacing(event) // 两点之间的距离
                    // Scale is relative to the scale and finger spacing at POINTER_DOWN: starting
                    // at 1.5 with fingers 200 px apart, a spacing of 300 px gives 1.5 * 300 / 200
                    // = 2.25.
                    zoomScale = zoomDownChildScale * newDist / zoomSpacing
                    scaleLabelBoard(zoomScale)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                moveType = 2 // 两点缩放
                zoomDownChildScale = getChildAt(0)?.scaleX ?: 0f // 按下时子View的缩放值
                zoomSpacing = getSpacing(event) // 初始两点之间的距离
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting either finger ends the gesture, and the finger still down does not
                // resume dragging until a new DOWN.
                moveType = 0 // 非缩放或移动
            }
        }
        // Because the view is clickable, the base handler consumes the event, which keeps the rest
        // of the stream coming to this view.
        return super.onTouchEvent(event)
    }

    /**
     * 计算当触屏有两个点时两点间的距离
     */
    private fun getSpacing(event: MotionEvent): Float {
        // Reads pointer indices 0 and 1, so it needs two pointers down; it is called only on
        // POINTER_DOWN and during a pinch MOVE.
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return sqrt((x * x + y * y).toDouble()).toFloat() // 两点之间的距离
    }

    /**
     * 计算当触屏有两个点时两点构成的直线与x轴正方形的夹角
     */
    private fun getDegree(event: MotionEvent): Float {
        val x: Double = event.getX(0) - event.getX(1).toDouble()
        val y: Double = event.getY(0) - event.getY(1).toDouble()
        return Math.toDegrees(atan2(y, x)).toFloat()
    }
}
