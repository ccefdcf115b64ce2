package com.symenex.print.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class AutoSizeTextView : TextView {
    private var isAutoIncreace = true
    private var isAutoDecreace = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setText(text: String, width: Int) {
        adjustTextSize(text, width)
        super.setText(text)
    }

    fun setText(text: String) {
        // Uses the view's current width, which is 0 until the view has been laid out.
        adjustTextSize(text, width)
        super.setText(text)
    }

    /**
     * Steps the paint size by one unit until the measured text crosses width; after growing it
     * steps back once. Growing is tried only when the text starts out narrower than width.
     */
    private fun adjustTextSize(content: String, width: Int) {
        var size = paint.textSize
        var textLength = paint.measureText(content)
        if (textLength > 0 && textLength < width && isAutoIncreace) {
            while (textLength < width) {
                paint.textSize = ++size
                textLength = paint.measureText(content)
            }
            paint.textSize = --size
        } else if (isAutoDecreace) {
            while (textLength > width) {
                paint.textSize = --size
                textLength = paint.measureText(content)
            }
            paint.textSize = size
        }
    }
}
