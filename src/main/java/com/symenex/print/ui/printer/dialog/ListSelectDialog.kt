/*
 * Shows a list of strings in an alert dialog styled as a full-width bottom sheet, then hands the
 * tapped row to the caller's listener after closing. The init block builds the adapter and the
 * click forwarding once, and show() restyles the window each time the dialog is displayed.
 */
package com.symenex.print.ui.printer.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.SimpleAdapter

import com.symenex.print.R

class ListSelectDialog(context: Context, listMenu: List<String>, private val onItemClickListener: AdapterView.OnItemClickListener) : AlertDialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.print_dialog_list_select, null, false)
        val list = view.findViewById<ListView>(R.id.list)
        // SimpleAdapter needs one map per row, so each string becomes a single-key map under
        // "name", which is bound to R.id.text; for example, ["A","B"] gives two rows.
        val list2: MutableList<Map<String, String>> = mutableListOf()
        listMenu.forEach {
            list2.add(mapOf("name" to it))
        }
        list.adapter = SimpleAdapter(context, list2, R.layout.print_adapter_simple_list, arrayOf("name"), intArrayOf(R.id.text))
        // The dialog closes before the caller's listener runs, and pos is the index into listMenu.
        list.setOnItemClickListener { parent, v, pos, id ->
            dismiss()
            onItemClickListener.onItemClick(parent, v, pos, id)
        }
        setView(view)
    }

    override fun show() {
        super.show()
        window?.apply {
            setWindowAnimations(R.style.BottomDialogAnimation)
            setBackgroundDrawableResource(R.drawable.bg_white_radius_8dp_top)
            val attr = attributes
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.gravity = Gravity.BOTTOM
            attr.y = 0
            attributes = attr
        }
    }

}
