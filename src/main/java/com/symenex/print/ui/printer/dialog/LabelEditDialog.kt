/*
 * Provides the shared base for dialogs that edit a label of type T. Subclasses show a label
 * through onSetLabel and report each edit through LabelListener. Callers may pick a dim level with
 * setWindowDimAmount before calling showOnBottom, which shows the dialog and then docks its window
 * full width at the bottom of the screen.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.view.Gravity
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import com.symenex.base.base.BaseDialog
import com.symenex.data.entity.Label

abstract class LabelEditDialog<T : Label, V : ViewDataBinding>(
    context: Context,
    var labelListener: LabelListener? = null,
    var label: T? = null
) : BaseDialog<V>(context) {

    /**
     * A value of -1 means no dim level has been chosen, so showOnBottom leaves the window's own
     * dim as it is.
     */
    private var dimAmount = -1f

    abstract fun onSetLabel(label: T?)

    /**
     * Reads a typed serial increment. Empty or non-numeric text throws NumberFormatException; a
     * number past the Int range is capped to it.
     */
    protected fun parseIncrement(text: CharSequence?): Int =
        text.toString().toLong().coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()

    /**
     * Clamps the value into 0..1, so 1.5 is stored as 1 and -0.2 as 0. After any call,
     * showOnBottom always applies the stored dim.
     */
    fun setWindowDimAmount(dimAmount: Float) {
        when {
            dimAmount < 0 -> {
                this.dimAmount = 0f
            }

            dimAmount > 1 -> {
                this.dimAmount = 1f
            }

            else -> {
                this.dimAmount = dimAmount
            }
        }
    }

    open fun showOnBottom() {
        val window = window
        // The layout params are edited after show(). Assigning them back to window.attributes is
        // what makes the window apply the edits.
        show()
        if (window != null) {
            window.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
                y = 0
                if (this@LabelEditDialog.dimAmount >= 0) {
                    dimAmount = this@LabelEditDialog.dimAmount
                }
                window.attributes = this
            }
        }
    }


    /**
     * Receives the whole edited label after a change, not just the field that changed.
     */
    interface LabelListener {
        fun onLabelUpdate(label: Label?)
    }
}
