/*
 * Shows each cell of a Product as a row, with a fixed heading above its value: the first cell is
 * headed barcode, the second name and the rest custom. The product starts preset with six cells,
 * so six rows show until another product is assigned. Assigning a product redraws the whole list.
 */
package com.symenex.print.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symenex.data.entity.db.Product
import com.symenex.print.R

class ScanResultAdapter: RecyclerView.Adapter<ScanResultAdapter.Holder>() {

    class Holder(itemView: View, val tvTitle: TextView, val tvSub: TextView): RecyclerView.ViewHolder(itemView)

    var product: Product? = Product().apply {
        cells = listOf("235132351", "名称", "fa", "fdsafa", "fsaf", "fdsgaga")
    }
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.print_adapter_scan_result, parent, false)
        val tvTitle = view.findViewById<TextView>(R.id.text1)
        val tvSub = view.findViewById<TextView>(R.id.text2)
        return Holder(view, tvTitle, tvSub)
    }

    override fun getItemCount(): Int {
        // A null product or null cell list gives zero rows, so the !! in onBindViewHolder is
        // reached only while product is non-null.
        return product?.cells?.size ?: 0
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (position) {
            0 -> holder.tvTitle.text = "条码"
            1 -> holder.tvTitle.text = "名称"
            else -> holder.tvTitle.text = "自定义"
        }
        holder.tvSub.text = product!!.cells[position]
        println("onBindViewHolder $position")
    }
}
