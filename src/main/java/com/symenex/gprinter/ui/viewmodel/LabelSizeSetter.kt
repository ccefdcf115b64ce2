/*
 * Stores the label width and height chosen in the label editor into AppHolder.param; the corner
 * radius arguments are ignored.
 */
package com.symenex.gprinter.ui.viewmodel

import app.AppHolder

internal object LabelSizeSetter : Function4<Int, Int, Int, Int, Unit> {
    override fun invoke(
        topCornerRadius: Int, labelWidth: Int, labelHeight: Int, bottomCornerRadius: Int
    ) {
        AppHolder.param.labelWidth = labelWidth
        AppHolder.param.labelHeight = labelHeight
    }
}
