package com.symenex.print.ui.table.preview

import android.widget.TextView
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder

/**
 * One cell or header of the product table: a single text.
 */
class TableCellHolder(val textView: TextView) : AbstractViewHolder(textView)
