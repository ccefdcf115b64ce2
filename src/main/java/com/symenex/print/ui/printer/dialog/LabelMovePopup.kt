/*
 * A square popup whose four buttons each report a direction constant to moveListener. The caller
 * decides what moving in that direction does. The popup only reports which button was pressed.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.symenex.print.R
import xyz.mxlei.mvvmx.utils.ViewUtils

class LabelMovePopup(context: Context, private val moveListener: (position: Int) -> Unit) : PopupWindow(context) {

    /**
     * These are the values moveListener receives; callers compare against them to choose a
     * direction.
     */
    companion object {
        const val LEFT = 0
        const val RIGHT = 1
        const val TOP = 2
        const val BOTTOM = 3
    }

    init {
        isOutsideTouchable = false
        isFocusable = true
        width = ViewUtils.dpToPx(150f)
        // The height copies the width, so the popup is a 150dp square converted to pixels.
        height = width
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.print_bg_shadow))
        // Inflated with a null parent because a PopupWindow's content has no parent view until it
        // is shown.
        contentView =
            LayoutInflater.from(context).inflate(R.layout.print_popup_label_move, null).apply {
                findViewById<View>(R.id.left).setOnClickListener {
                    moveListener(LEFT)
                }
                findViewById<View>(R.id.right).setOnClickListener {
                    moveListener(RIGHT)
                }
                findViewById<View>(R.id.top).setOnClickListener {
                    moveListener(TOP)
                }
                findViewById<View>(R.id.bottom).setOnClickListener {
                    moveListener(BOTTOM)
                }
            }
    }
}
