package com.symenex.base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.Gravity
import android.view.WindowManager

/**
 * The activity this context is or wraps, or null when there is none (e.g. the application).
 */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Shows the dialog full width at the bottom of the screen; back or a touch outside closes it.
 */
fun Dialog.showOnBottom() {
    window?.let { window ->
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
    }
    setCancelable(true)
    setCanceledOnTouchOutside(true)
    show()
}
