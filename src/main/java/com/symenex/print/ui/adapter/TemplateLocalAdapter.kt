/*
 * Shows locally stored label templates as items with a preview image, a name and a size, and
 * tracks which positions are selected. Each LabelBoardEntity's json is parsed into a LabelBoard.
 * On success, a display Item goes into data and the entity goes into labelBoardList, so position n
 * in either list refers to the same template. Selection is kept as a set of positions, not ids, so
 * it follows whichever template sits at that index.
 */
package com.symenex.print.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.google.gson.Gson
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.print.R
import com.symenex.print.databinding.PrintWidgetTemplateItemBinding
import java.io.File

class TemplateLocalAdapter: RecyclerView.Adapter<TemplateLocalAdapter.Holder>() {
    /**
     * Holds display fields copied from the parsed LabelBoard. id is the entity id and is used to
     * find the item when it is removed.
     */
    inner class Item(
        var id: Int = 1,
        var url: String?,
        var name: String?,
        var width: Int?,
        var height: Int?,
    )

    private val data = mutableListOf<Item>()

    private val labelBoardList = mutableListOf<LabelBoardEntity>()

    /**
     * Null lists and null entries are skipped. An entry whose json fails to parse is logged and
     * left out of both lists, which keeps the two lists aligned.
     */
    fun addLabelBoards(data: List<LabelBoardEntity?>?) {
        data?.forEach {
            it?.let {
                try {
                    val labelBoard = Gson().fromJson<LabelBoard>(it.json, LabelBoard::class.java)
                    this.data.add(Item(it.id, labelBoard.previewUrl, labelBoard.name, labelBoard.width, labelBoard.height))
                    labelBoardList.add(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        notifyDataSetChanged()
    }

    fun clearLabelBoards() {
        labelBoardList.clear()
        data.clear()
    }

    /**
     * Removes the entity by equality from labelBoardList, and removes from data the first Item
     * with the same id. If ids repeat, only the first match is removed.
     */
    fun removeLabelBoard(labelBoardEntity: LabelBoardEntity) {
        labelBoardList.remove(labelBoardEntity)
        var index = 0
        for (item in this.data) {
            if (item.id == labelBoardEntity.id) {
                // The loop breaks right after removing, so iteration never continues over the
                // changed list.
                this.data.removeAt(index)
                break
            }
            index++
        }
    }

    /**
     * Returns the live backing list, so callers see later additions and removals.
     */
    fun getLabelBoards(): List<LabelBoardEntity> {
        return labelBoardList
    }

    fun getItem(position: Int): LabelBoardEntity {
        return labelBoardList[position]
    }

    /**
     * Passed to MediaStoreSignature below. Together with a file's last-modified time it forms part
     * of Glide's cache key, so an edited preview file is reloaded instead of served from cache.
     */
    private val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension( ".jpg" )



    // select
    var selectedItemPosition = mutableSetOf<Int>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Uses the entity id at that position; labelBoardList shares its indexes with data.
     */
    override fun getItemId(position: Int): Long {
        return labelBoardList[position].id.toLong()
    }


    /**
     * Each call redraws all items, so selectAll triggers one full redraw per item.
     */
    fun select(position: Int, select: Boolean) {
        if (select) selectedItemPosition.add(position) else selectedItemPosition.remove(position)
        notifyDataSetChanged()
    }

    /**
     * Selects positions 0 through itemCount - 1; with 3 items, for example, it selects 0, 1 and 2.
     */
    fun selectAll() {
        val size = itemCount
        if (size > 0) {
            var index = 0
            do {
                select(index, true)
            } while (++index < size)
        }
    }

    fun isSelect(position: Int) : Boolean {
        return selectedItemPosition.contains(position)
    }

    fun selectNone() {
        selectedItemPosition.clear()
    }



    /**
     * binding is nullable, so onBindViewHolder reaches the views through safe calls.
     */
    inner class Holder(itemView: View, val binding: PrintWidgetTemplateItemBinding? ) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.print_widget_template_item, parent, false)
        return Holder(view, DataBindingUtil.bind<PrintWidgetTemplateItemBinding>(view))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        try {
            val item = data[position]
            holder.binding?.text1?.text = item.name
            // For width 40 and height 30 this reads "(40*30)". A null dimension prints as "null".
            holder.binding?.text2?.text = "("+item.width + "*" + item.height+")"
            val selected = selectedItemPosition.contains(position)
            if (selected) {
                holder.binding?.selected?.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                // shift when the selection changes.
                holder.binding?.selected?.visibility = View.INVISIBLE
            }


            item.url?.let {
                if (it.startsWith("oss://") || it.startsWith("http") ) {
                    Glide.with(holder.itemView)
                        .load(it)
                        .into(holder.binding!!.image)
                } else {
                    val file = File(it)
                    // A missing file clears the image, so a recycled holder does not keep another
                    // template's preview.
                    if (file.exists() && null != holder.binding) {
                        Glide.with(holder.itemView)
                            .load(it)
                            .signature(
                                MediaStoreSignature(mimeType, file.lastModified(), 0)
                            ).into(holder.binding!!.image)
                    } else {
                        holder.binding?.image?.setImageBitmap(null)
                    }
                }
            }

            // A null url skips the block above, so the image is cleared here for the same reason.
            if (item.url.isNullOrEmpty()) {
                holder.binding?.image?.setImageBitmap(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
