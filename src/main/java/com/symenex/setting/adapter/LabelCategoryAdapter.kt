/*
 * Shows label categories as plain text rows in a ListView and paints the row at selectPosition
 * with the divider colour. Categories come in through setCategories, and assigning selectPosition
 * redraws the list so the highlight moves.
 */
package com.symenex.setting.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symenex.data.entity.http.response.LabelCategoryResponse
import com.symenex.setting.R

/**
 * 标签分类列表，selectPosition 所在行高亮
 */
class LabelCategoryAdapter : BaseAdapter() {

    private var categories: List<LabelCategoryResponse.LabelCategory> = emptyList()

    /**
     * Not range checked: a value past the end highlights no row. The default of 0 highlights the
     * first row.
     */
    var selectPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setCategories(categories: List<LabelCategoryResponse.LabelCategory>?) {
        // A null list becomes empty. The list is only replaced here; rows change on the next
        // notifyDataSetChanged, which setting selectPosition also triggers.
        this.categories = categories ?: emptyList()
    }

    override fun getCount() = categories.size

    override fun getItem(position: Int) = categories[position]

    /**
     * Uses the category's own id; position must be in range or the list access throws.
     */
    override fun getItemId(position: Int) = categories[position].id

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)) as TextView
        view.text = categories[position].name
        // Other rows get transparent explicitly because a recycled convertView may come from the
        // highlighted row.
        view.setBackgroundColor(if (position == selectPosition) ContextCompat.getColor(parent.context, R.color.print_divider) else Color.TRANSPARENT)
        return view
    }
}
