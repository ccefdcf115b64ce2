package com.symenex.print.common

import android.content.Context
import xyz.mxlei.mvvmx.utils.ViewUtils
import kotlin.math.min

/**
 * Size of the board on this screen.
 */
object LabelBoardMigrate {
    /**
     * Width in pixels the board is drawn at: the short side of the screen less the 20dp margins
     * LabelBoardView keeps on both sides, so it does not change with the orientation.
     */
    fun calBoardWidthOnScreen(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return min(metrics.widthPixels, metrics.heightPixels) - ViewUtils.dpToPx(20f) * 2
    }
}
