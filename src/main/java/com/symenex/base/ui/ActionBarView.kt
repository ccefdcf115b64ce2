package com.symenex.base.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.Toolbar
import com.symenex.base.R
import com.symenex.base.util.getActivity

/**
 * Title bar of a screen: the title (attribute title or setTitle) in white on the theme's primary
 * colour, and a back arrow (unless showBack is false) that closes the screen.
 */
class ActionBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    init {
        if (background == null) {
            val value = TypedValue()
            if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true)) {
                setBackgroundColor(value.data)
            }
        }
        setTitleTextColor(Color.WHITE)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarView)
        if (a.getBoolean(R.styleable.ActionBarView_showBack, true)) {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            navigationIcon?.mutate()?.setTint(Color.WHITE)
            setNavigationOnClickListener { context.getActivity()?.finish() }
        }
        a.recycle()
    }
}
