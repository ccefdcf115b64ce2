/*
 * Shows each cell of a row as a line with its column number and a select icon. The row whose
 * position equals bindColumnIndex gets the selected icon. Both properties redraw the whole list
 * when set, so a caller only needs to assign them.
 */
package com.symenex.print.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.symenex.print.R
import com.symenex.print.databinding.PrintAdapterMyExcelBindChangeBinding

/**
 * The cells of one Excel row, one per line, with the column bound to a label marked.
 */
class MyExcelBindChangeAdapter : RecyclerView.Adapter<MyExcelBindChangeAdapter.Holder>() {

    /**
     * 0-based column of the chosen cell.
     */
    var bindColumnIndex: Int = 0
        set(value) {
            // Every row's icon depends on this index, so all rows are redrawn. With index 2, the
            // third row, numbered 3, shows the selected icon.
            field = value
            notifyDataSetChanged()
        }

    var items: List<String>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class Holder(itemView: View, val binding: PrintAdapterMyExcelBindChangeBinding) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = DataBindingUtil.inflate<PrintAdapterMyExcelBindChangeBinding>(
            LayoutInflater.from(parent.context),
            R.layout.print_adapter_my_excel_bind_change,
            parent,
            false
        )
        return Holder(binding.root, binding)
    }

    /**
     * No items gives an empty list.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.title.text = items!![position]
        // Shown 1-based: position 0 displays "1".
        holder.binding.tvColumn.text = "${position + 1}"
        holder.binding.image.setImageResource(
            if (position == bindColumnIndex) R.drawable.print_ic_selected else R.drawable.print_ic_select)
    }
}
