/*
 * Shows the locally stored fonts as preview images and sets the chosen font's id on a LabelText.
 * onSetLabel loads the list from DataRepository, finds the row whose id equals the label's fontId
 * and refreshes the adapter, which highlights that row. Tapping a row writes that font's id into
 * the label, notifies the listener and closes the dialog. The fonts and nowFontPosition fields are
 * shared between onSetLabel and the adapter.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.symenex.data.DataRepository
import com.symenex.data.entity.Font
import com.symenex.data.entity.LabelText
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener
import com.symenex.print.databinding.PrintDialogTextFontBinding

import xyz.mxlei.mvvmx.utils.KLog

class LabelTextFontDialog(context: Context) : LabelEditDialog<LabelText, PrintDialogTextFontBinding>(context) {
    var fonts: List<Font>? = null
    /**
     * Index in fonts of the label's current font. The adapter reads it to choose which row gets
     * the highlight colour.
     */
    var nowFontPosition: Int = 0

    override fun initContentView(): Int {
        return R.layout.print_dialog_text_font
    }

    override fun initData() {
        binding.recycleView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recycleView.adapter = FontAdapter()
        binding.recycleView.addOnItemTouchListener(object : OnRecycleViewItemClickListener(binding.recycleView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int) {
                // When fonts is null the label's fontId becomes 0.
                label?.fontId = fonts?.get(position)?.id ?: 0
                if (labelListener != null) {
                    labelListener?.onLabelUpdate(label)
                }
                dismiss()
            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder?, position: Int) {
            }

        })
    }

    override fun onSetLabel(label: LabelText?) {
        this.label = label
        // The list is reloaded on every call, so fonts added since the last call appear.
        fonts = DataRepository.getLocalFonts()
        fonts?.let {
            // For an empty list the range 0..-1 is empty. If no id matches, nowFontPosition stays
            // at 0, so that row is highlighted.
            nowFontPosition = 0
            for (i in 0..it.size - 1) {
                if (label!!.fontId == it[i].id) {
                    nowFontPosition = i
                    break
                }
            }
        }
        // fonts is dereferenced with !! here, so this line assumes getLocalFonts returned a list.
        KLog.d("字体数量：" + fonts!!.size)
        // Every row is rebound, so the highlight moves to the new nowFontPosition.
        binding.recycleView.adapter?.notifyDataSetChanged()
    }

    inner class FontAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.print_adapter_font, parent, false))
        }

        override fun getItemCount(): Int {
            return fonts?.size ?: 0
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            fonts?.get(position)?.let { item ->
                item.previewUrl?.let {
                    // No image is loaded for a font whose previewUrl is null.
                    Glide.with(holder.imageView).load(it).into(holder.imageView)
                }
            }
            // Both branches set a background because row views are reused. Without the white
            // branch, a reused row could keep the highlight colour.
            if (nowFontPosition == position) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.print_divider))
            } else {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }

}
