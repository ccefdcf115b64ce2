/*
 * Styles a support Toolbar with the primary colour, a white title and a back icon whose click
 * finishes the activity behind the context. It also lets callers attach a click listener to the
 * title view, which it reaches by reflection on a private field.
 */
package com.symenex.gprinter.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.symenex.base.util.getActivity
import com.symenex.printer.R

/**
 * Desc: Toolbar
 */
class AppToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // 0xFFFFFFFF is opaque white in ARGB; toInt keeps the bit pattern.
        setTitleTextColor(0xFFFFFFFF.toInt())
        setNavigationIcon(R.drawable.ic_action_back)
        setNavigationOnClickListener { onBackClick(context, it) }
    }

    /**
     * 标题的点击事件
     */
    fun setOnTitleClickListener(listener: OnClickListener) {
        try {
            val toolbarField = Toolbar::class.java.getDeclaredField("mTitleTextView")
            toolbarField.isAccessible = true
            // Any failure here is caught and printed, and the title is left without a listener: a
            // missing field, an inaccessible field or a value that isn't a View.
            val titleObject = toolbarField.get(this)
            (titleObject as View).setOnClickListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        private fun onBackClick(context: Context, view: View) {
            val activity = context.getActivity()
            // If no activity is resolved from the context, the back click does nothing.
            activity?.finish()
        }
    }
}
