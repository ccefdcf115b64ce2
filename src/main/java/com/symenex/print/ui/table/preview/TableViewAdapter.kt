/*
 * Builds every view in code through text(). Column headers and cells are 120dp wide, row headers
 * and the corner 60dp, and all are 40dp tall, with one centred line ending in an ellipsis. Headers
 * get a flat light grey and cells a drawable background. Each bind writes the model's string, or
 * an empty one for null.
 */
package com.symenex.print.ui.table.preview

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evrencoskun.tableview.adapter.AbstractTableAdapter
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import com.symenex.print.R

/**
 * Product table: column letters on top, row numbers on the left, one text per cell. Every cell has
 * the same size so the columns line up; a cell holds a 13-digit barcode, and its light backgrounds
 * keep dark text in dark mode too.
 */
class TableViewAdapter : AbstractTableAdapter<String, String, String?>() {

    private fun text(parent: ViewGroup, widthDp: Int, header: Boolean): TextView {
        val density = parent.resources.displayMetrics.density
        val textView = TextView(parent.context)
        // Dp values are converted by screen density: at density 2.0, a 120dp cell becomes 240 by
        // 80 pixels and the 4dp padding becomes 8 pixels.
        textView.layoutParams = LinearLayout.LayoutParams((widthDp * density).toInt(), (40 * density).toInt())
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        textView.ellipsize = TextUtils.TruncateAt.END
        // A fixed light-theme colour list, so the text colour does not follow the app theme.
        textView.setTextColor(ContextCompat.getColorStateList(parent.context, R.color.abc_secondary_text_material_light))
        textView.setPadding((4 * density).toInt(), 0, (4 * density).toInt(), 0)
        if (header) {
            textView.setBackgroundColor(Color.parseColor("#EEEEEE"))
        } else {
            textView.setBackgroundResource(R.drawable.print_table_cell_bg)
        }
        return textView
    }

    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
        TableCellHolder(text(parent, 120, false))

    /**
     * Every holder comes from the onCreate methods as a TableCellHolder, so the cast holds.
     * Writing an empty string for null clears text left by an earlier cell on a reused view.
     */
    override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItemModel: String?, columnPosition: Int, rowPosition: Int) {
        (holder as TableCellHolder).textView.text = cellItemModel ?: ""
    }

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
        TableCellHolder(text(parent, 120, true))

    override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItemModel: String?, columnPosition: Int) {
        (holder as TableCellHolder).textView.text = columnHeaderItemModel ?: ""
    }

    override fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder =
        TableCellHolder(text(parent, 60, true))

    override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItemModel: String?, rowPosition: Int) {
        (holder as TableCellHolder).textView.text = rowHeaderItemModel ?: ""
    }

    /**
     * The corner matches the row header width, so the top-left square lines up with the row
     * numbers.
     */
    override fun onCreateCornerView(parent: ViewGroup): View = text(parent, 60, true)
}
