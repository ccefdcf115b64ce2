/*
 * Shows a choice list built in code: a vertical LinearLayout with a ListView above a cancel
 * TextView, placed at the bottom by the base showOnBottom helper. The click listeners set in init
 * read the stored callbacks at click time, so the setters work before or after showing.
 */
package com.symenex.setting.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.symenex.base.util.showOnBottom as showDialogOnBottom

/**
 * 底部列表选择框：每行是一个 TextView，点击回调交给 setOnItemOnclik 设置的函数，由调用方决定是否关闭
 */
class SelectListViewDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private val listView = ListView(context)
    private val cancel = TextView(context)
    private var onItemClick: ((AdapterView<*>, View, Int, Long) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    init {
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        cancel.setText(android.R.string.cancel)
        cancel.gravity = Gravity.CENTER
        cancel.setPadding(padding, padding, padding, padding)
        // invoke() returns Unit, never null, so dismiss() runs only when no cancel callback is
        // set. A set callback must dismiss the dialog itself.
        cancel.setOnClickListener { onCancel?.invoke() ?: dismiss() }
        listView.setOnItemClickListener { parent, view, position, id ->
            onItemClick?.invoke(parent, view, position, id)
        }
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(listView)
        layout.addView(cancel)
        setContentView(layout)
    }

    fun setSelectData(data: List<String>) {
        listView.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, data)
    }

    fun setOnItemOnclik(listener: (AdapterView<*>, View, Int, Long) -> Unit) {
        onItemClick = listener
    }

    fun setOncancelOnclick(listener: () -> Unit) {
        onCancel = listener
    }

    fun showOnBottom() {
        // The import alias reaches the base extension. An unqualified showOnBottom() here would
        // resolve to this member and recurse.
        showDialogOnBottom()
    }
}
