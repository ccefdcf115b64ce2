package com.symenex.print.ui.printer

import androidx.lifecycle.ViewModelProvider
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.ui.printer.dialog.SaveTypeDialog

/**
 * The editor's answer to the save-type sheet: save writes the open template back, save as stores
 * the board as a new template.
 */
class SaveTypeListenerImpl(private val activity: LabelEditActivity) : SaveTypeDialog.SaveTypeListener {

    override fun onSave() {
        activity.saveBoard()
    }

    override fun onSaveAs() {
        // A fresh entity (id 0) makes saveLabel insert a new row instead of updating the open one.
        ViewModelProvider(activity).get(LabelEditViewModel::class.java).boardEntity = LabelBoardEntity()
        activity.saveBoard()
    }
}
