/*
 * A ScrollView whose scrolling a child can pause: a request to disallow intercepting is remembered
 * and makes onInterceptTouchEvent return false, and scrolling to bring a child rectangle on screen
 * is turned off.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * 可关闭触摸嵌套滑动的ScrollView
 */
class LabelBoardScrollView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : ScrollView(context, attributeSet, defStyleAttr) {

    private var disIntercept = false

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // Remembered so that the intercept check honours it until a later call passes false.
        disIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (disIntercept) false else super.onInterceptTouchEvent(ev)
    }

    /**
     * 在已禁止嵌套滑动的基础上，进一步禁止scrollToDescendant引起的矩形定位自动滑动
     */
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect): Int {
        return 0
    }
}
