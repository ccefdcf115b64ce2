package com.symenex.print.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.symenex.print.R

/**
 * The nine choices of LabelImageTypeDialog: five shapes, icon, picture, background and clearing
 * the background. The names load on the first getView, from the parent's context.
 */
class ImageTypeAdapter : BaseAdapter() {
    private var names: Array<String>? = null

    override fun getCount(): Int = 9

    override fun getItem(position: Int): Any? = names?.get(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val names = names ?: parent.context.resources.getStringArray(R.array.print_image_types).also { names = it }
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.print_adapter_simple_list, parent, false)
        view.findViewById<TextView>(R.id.text).text = names[position]
        return view
    }
}
