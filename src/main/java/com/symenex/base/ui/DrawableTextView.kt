package com.symenex.base.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.symenex.base.R

/**
 * TextView whose compound drawables can be given one square size (attribute drawableSize or
 * setCompoundDrawablesSize) and set from drawable resource ids.
 */
open class DrawableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Width and height in px of every compound drawable; 0 keeps their own sizes.
     */
    private var drawableSize = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView)
        setCompoundDrawablesSize(a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableSize, 0))
        a.recycle()
    }

    fun setCompoundDrawablesSize(size: Int) {
        drawableSize = size
        val d = compoundDrawables
        setCompoundDrawables(d[0], d[1], d[2], d[3])
    }

    /**
     * Resource ids in left, top, right, bottom order; 0 for no drawable on that side.
     */
    fun setCompoundDrawables(left: Int, top: Int, right: Int, bottom: Int) {
        setCompoundDrawables(load(left), load(top), load(right), load(bottom))
    }

    override fun setCompoundDrawables(left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        for (d in arrayOf(left, top, right, bottom)) {
            if (d == null) continue
            // drawableSize is still 0 while the TextView constructor sets the XML drawables.
            if (drawableSize > 0) {
                d.setBounds(0, 0, drawableSize, drawableSize)
            } else if (d.bounds.isEmpty) {
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            }
        }
        super.setCompoundDrawables(left, top, right, bottom)
    }

    private fun load(resId: Int): Drawable? =
        if (resId == 0) null else AppCompatResources.getDrawable(context, resId)
}
