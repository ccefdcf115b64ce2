package com.symenex.print.ui.table

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.ui.adapter.MyExcelBindChangeAdapter

/**
 * A tap on a cell of the row makes its column the bound one.
 */
class ExcelBindColumnItemTouchListener(activity: Activity, private val recyclerView: RecyclerView) :
    OnRecycleViewItemClickListener(recyclerView) {

    override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
        (recyclerView.adapter as? MyExcelBindChangeAdapter)?.bindColumnIndex = position
    }

    override fun onItemLongClick(vh: RecyclerView.ViewHolder?, position: Int) {
    }
}
