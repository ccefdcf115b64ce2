package com.symenex.print.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symenex.print.R

/**
 * The editor's add menu: text, barcode, image, date, table, recognize, Excel and products. Taps
 * are read by LabelEditMenuView by position.
 */
class LabelEditMenuAdapter : RecyclerView.Adapter<LabelEditMenuAdapter.Holder>() {

    class Holder(itemView: View, val text: TextView) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.print_adapter_simple_list, parent, false)
        return Holder(view, view.findViewById(R.id.text))
    }

    override fun getItemCount(): Int = 8

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = holder.itemView.resources.getStringArray(R.array.print_label_edit_menu)[position]
    }
}
