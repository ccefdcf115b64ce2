/*
 * A FrameLayout that intercepts every touch event by returning true, so its children never receive
 * touches and all events go to this layout's own onTouchEvent.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 主要是为了屏蔽事件
 */
class BlockTouchFrameLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
