package com.symenex.print.ui.widget

import com.symenex.data.entity.Label
import com.symenex.print.ui.printer.dialog.LabelEditDialog
import kotlin.jvm.internal.Ref

/**
 * Editor listener of a label view: shows each edit on the view and sets changed, so the caller can
 * record the edit in the history when the editor closes.
 */
class LabelChangeListener(
    private val changed: Ref.BooleanRef,
    private val view: LabelView<*>
) : LabelEditDialog.LabelListener {
    override fun onLabelUpdate(label: Label?) {
        if (label == null) return
        changed.element = true
        @Suppress("UNCHECKED_CAST")
        (view as LabelView<Label>).onSetLabel(label)
    }
}
