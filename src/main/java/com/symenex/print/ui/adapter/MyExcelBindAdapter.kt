/*
 * Lists the cells of one ExcelRow, one item per cell, and lets the user bind a cell to a text,
 * barcode or QR code label through a selection dialog. Bindings live in bindCellMap, keyed by the
 * cell's zero-based position, which also serves as the column number. Each time an item is bound,
 * its label's content is refreshed from the current row. Assigning another row therefore changes
 * the content of bound labels as their items are redrawn.
 */
package com.symenex.print.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelBarcode
import com.symenex.data.entity.LabelQRCode
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.db.ExcelRow
import com.symenex.print.R
import com.symenex.print.databinding.PrintAdapterMyExcelBindBinding
import com.symenex.print.ui.printer.dialog.ListSelectDialog

class MyExcelBindAdapter: RecyclerView.Adapter<MyExcelBindAdapter.Holder>(){

    /**
     * Assigning a row redraws every item. Existing bindings keep their columns and take the new
     * row's cell text when their items bind again.
     */
    var excelRow : ExcelRow? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Maps a column to its label. Entries are added only from the dialog, which opens only for
     * unbound columns, and are removed by tapping the icon again.
     */
    val bindCellMap = mutableMapOf<Int, Label>()

    class Holder(itemView: View, val binding: PrintAdapterMyExcelBindBinding): RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyExcelBindAdapter.Holder {
        val binding = DataBindingUtil.inflate<PrintAdapterMyExcelBindBinding>(
            LayoutInflater.from(parent.context),
            R.layout.print_adapter_my_excel_bind,
            parent,
            false
        )
        return Holder(binding.root, binding)
    }

    override fun getItemCount(): Int {
        // A null row or null cell list shows no items.
        return excelRow?.cells?.size ?: 0
    }

    override fun onBindViewHolder(holder: MyExcelBindAdapter.Holder, position: Int) {
        // Bound cells get a black title and a subtitle naming the label kind. Unbound cells get a
        // grey title and a blank subtitle.
        if (bindCellMap.containsKey(position)) {
            holder.binding.title.setTextColor(Color.BLACK)
            val label = bindCellMap[position]
            when (label) {
                is LabelText -> {
                    holder.binding.tvSub.setText(R.string.print_excel_to_text)
                    // Keeps the label's content in step with the row now shown, so a new excelRow
                    // changes what the label holds.
                    label.content = excelRow!!.cells[position]
                }
                is LabelBarcode -> {
                    holder.binding.tvSub.setText(R.string.print_excel_to_barcode)
                    label.content = excelRow!!.cells[position]
                }
                is LabelQRCode -> {
                    holder.binding.tvSub.setText(R.string.print_excel_to_qrcode)
                    label.content = excelRow!!.cells[position]
                }
            }
        } else {
            holder.binding.title.setTextColor(Color.LTGRAY)
            holder.binding.tvSub.setText("")
        }
        holder.binding.title.text = excelRow!!.cells[position]
        // Column numbers shown to the user are one-based: position 0 displays "1".
        holder.binding.tvColumn.text = "${position + 1}"
        holder.binding.image.setImageResource(if (bindCellMap.containsKey(position)) R.drawable.print_ic_selected else R.drawable.print_ic_select)
        holder.binding.image.setOnClickListener {

            // Tapping a bound cell unbinds it and rebinds the item, so the icon, title colour
            // and subtitle all show the unbound state.
            if (bindCellMap.containsKey(position)) {
                bindCellMap.remove(position)
                holder.binding.image.setImageResource(R.drawable.print_ic_select)
                notifyItemChanged(position)
                return@setOnClickListener
            }


            val ll = mutableListOf(
                holder.itemView.context.getString(R.string.print_excel_to_text),
                holder.itemView.context.getString(R.string.print_excel_to_barcode),
                holder.itemView.context.getString(R.string.print_excel_to_qrcode))
            // The index p is matched against the order of ll: 0 is text, 1 is barcode and 2 is QR
            // code. Any other value adds nothing but still redraws the item.
            ListSelectDialog(it.context, ll) {_, _, p, _ ->
                when (p) {
                    0 -> {
                        val label = LabelText()
                        label.bindExcel = true
                        label.excelCol = position
                        // Content starts as the cell text shown in the title, the same value
                        // onBindViewHolder assigns. excelCol stores the same position that is used
                        // as the map key.
                        label.content = holder.binding.title.text.toString()
                        bindCellMap[position] = label
                    }
                    1 -> {
                        val label = LabelBarcode()
                        label.bindExcel = true
                        label.excelCol = position
                        label.content = holder.binding.title.text.toString()
                        bindCellMap[position] = label
                    }
                    2 -> {
                        val label = LabelQRCode()
                        label.bindExcel = true
                        label.excelCol = position
                        label.content = holder.binding.title.text.toString()
                        bindCellMap[position] = label
                    }
                }
                // Redrawing the item shows the selected icon, the black title and the subtitle for
                // the chosen kind.
                notifyItemChanged(position)
            }.show()
        }
    }
}
