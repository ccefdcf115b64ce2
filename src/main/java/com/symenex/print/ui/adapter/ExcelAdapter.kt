/*
 * Binds a list of Excel records to RecyclerView rows inflated from print_adapter_excel. Each row
 * shows a name and one line that combines the row count with the formatted create time. The list
 * and both listener lambdas are set from outside, and each row reads the listeners only when it is
 * tapped.
 */
package com.symenex.print.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symenex.data.entity.db.Excel
import com.symenex.print.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The imported Excel files: name, row count and import time. A tap on the row goes to the click
 * listener, a tap on the eye icon to the open listener.
 */
class ExcelAdapter : RecyclerView.Adapter<ExcelAdapter.Holder>() {

    /**
     * Read-only view of the list currently shown, which is the same instance last passed to
     * setFileList.
     */
    val fileList: List<Excel>
        get() = files

    private var files: List<Excel> = emptyList()
    private var openListener: ((Excel) -> Unit)? = null
    private var clickListener: ((Excel) -> Unit)? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    /**
     * A null list becomes empty. Nothing is notified here, so the RecyclerView shows new data only
     * after the caller notifies the adapter.
     */
    fun setFileList(list: List<Excel>?) {
        files = list ?: emptyList()
    }

    fun setOpenListener(listener: (Excel) -> Unit) {
        openListener = listener
    }

    fun setClickListener(listener: (Excel) -> Unit) {
        clickListener = listener
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.name)
        val info: TextView = itemView.findViewById(R.id.tv_info)
        val open: View = itemView.findViewById(R.id.open)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.print_adapter_excel, parent, false))
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val excel = files[position]
        holder.name.text = excel.name
        // createTime goes to Date(long), so it is read as milliseconds since the epoch and shown
        // to the minute.
        holder.info.text = holder.itemView.context.getString(R.string.print_excel_row_info,
                excel.rowCount, dateFormat.format(Date(excel.createTime)))
        // The lambda reads clickListener at tap time, so a listener set after binding still
        // applies, and a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener { clickListener?.invoke(excel) }
        holder.open.setOnClickListener { openListener?.invoke(excel) }
    }
}
