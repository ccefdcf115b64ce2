/*
 * Feeds a ListView with single-choice rows built from fonts. The caller assigns the fonts list,
 * then calls notifyDataSetChanged(selectedId) to move the check mark, which rewrites each Font's
 * selected flag before redrawing.
 */
package com.symenex.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import com.symenex.data.entity.Font

/**
 * 打印字体列表：每行显示字体名（用该字体绘制），选中的字体打勾，未下载的字体置灰
 */
class FontAdapter(private val context: Context) : BaseAdapter() {

    var fonts: List<Font> = emptyList()

    override fun getCount() = fonts.size

    override fun getItem(position: Int): Font? = fonts.getOrNull(position)

    /**
     * A position outside the list yields id 0 instead of throwing.
     */
    override fun getItemId(position: Int) = (getItem(position)?.id ?: 0).toLong()

    /**
     * 标记 id 为 selectedId 的字体为选中，并刷新列表
     */
    fun notifyDataSetChanged(selectedId: Int) {
        // Each font is rewritten, so only fonts whose id equals selectedId stay checked; an id
        // with no match clears every check.
        fonts.forEach { it.selected = it.id == selectedId }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = (convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) as CheckedTextView
        val font = fonts[position]
        // An empty Chinese name falls back to name.
        view.text = font.nameCn.ifEmpty { font.name }
        view.typeface = font.typeface
        view.isChecked = font.selected
        // Alpha, check and typeface are all set again for each position, because convertView may
        // still carry a previous row's state.
        view.alpha = if (font.isExist) 1f else 0.4f
        return view
    }
}
