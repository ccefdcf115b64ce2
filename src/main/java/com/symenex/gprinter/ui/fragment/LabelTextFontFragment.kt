/*
 * Lets the user pick the font for the edited label text from a list of every app font, sorted by
 * id. Tapping an installed font writes its id into the shared label LiveData. Tapping a font that
 * is not installed starts a download, and each progress value is stored on the Font object itself.
 * The adapter reads the Font fields and label.value again on every getView call, so the highlight,
 * the download overlay and the progress text always follow that shared state. A downloadProgress
 * of -1 means no download is running for that font.
 */
package com.symenex.gprinter.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import app.AppHolder
import base.BaseLabelEditFragment
import com.bumptech.glide.Glide
import com.symenex.data.entity.Font
import com.symenex.data.entity.LabelText
import com.symenex.printer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import util.AppLog
import util.ToastUtils
import v4.FragmentLabelTextFontBinding

class LabelTextFontFragment(label: MutableLiveData<LabelText>) :
    BaseLabelEditFragment<LabelText, FragmentLabelTextFontBinding, LabelTextFontViewModel>(label) {

    private val adapter = FontAdapter()
    /**
     * Sorted once at construction, by ascending id; adapter positions and nowFontPosition both
     * index into this list.
     */
    private val fonts = AppHolder.allFonts().sortedWith(FontIdComparator())
    /**
     * Position of the last font picked in this fragment; a tap on the same position changes
     * nothing.
     */
    private var nowFontPosition = -1

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle
    ): Int {
        return R.layout.fragment_label_text_font
    }

    override fun initData() {
        super.initData()
        binding.fontList.adapter = adapter
        binding.fontList.setOnItemClickListener { _, _, position, _ ->
            AppLog.e("click $position")
            val font = adapter.getItem(position)
            // Installed fonts are selected; missing fonts start a download only when none is
            // running for them.
            if (font.isExist) {
                if (position != nowFontPosition) {
                    nowFontPosition = position
                    label.value?.fontId = font.id
                    // Assigning the same object back makes the LiveData notify its observers,
                    // since changing fontId alone does not trigger a dispatch.
                    label.value = label.value
                    // Redraws every row so the highlight moves to the new font, which getView
                    // finds by comparing ids with label.value.
                    adapter.notifyDataSetChanged()
                }
            } else if (font.downloadProgress == -1) {
                // The chain is observed on the main thread, so Font fields change and the list
                // redraws on the UI thread.
                AppHolder.downloadFont(font)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        val progress = font.downloadProgress
                        // Redraws only when the percentage changes, so repeated equal values do
                        // not refresh the list.
                        if (it != progress) {
                            AppLog.e("progress $it")
                            font.downloadProgress = it
                            adapter.notifyDataSetChanged()
                        }
                    }
                    .doOnComplete {
                        // Resetting to -1 and setting isExist sends getView to the installed
                        // branch, which shows the preview or the name.
                        font.downloadProgress = -1
                        font.isExist = true
                        adapter.notifyDataSetChanged()
                    }
                    .doOnError {
                        it.printStackTrace()
                        ToastUtils.show(it.message)
                        // Reset to -1 so another tap can retry the download.
                        font.downloadProgress = -1
                        adapter.notifyDataSetChanged()
                    }
                    .subscribe({ }, { })
            }
        }
    }

    override fun onChanged(text: LabelText) {

    }

    private inner class FontAdapter : BaseAdapter() {

        override fun getItem(position: Int): Font {
            return fonts[position]
        }

        override fun getCount(): Int {
            return fonts.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView with the Holder kept in its tag, and inflates a new row only when
         * there is none to reuse.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: Holder
            val view: View
            val font = getItem(position)
            if (convertView != null) {
                view = convertView
                holder = view.tag as Holder
            } else {
                view = LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.list_item_font, parent, false)
                holder = Holder(view)
                view.tag = holder
            }
            val fontId = font.id
            val label = label.value
            // The selected font gets the active background and no overlay; View.foreground exists
            // only from API 23, hence the version checks.
            if (label != null && fontId == label.fontId) {
                if (Build.VERSION.SDK_INT >= 23) {
                    holder.rootView.foreground = null
                }
                holder.rootView.setBackgroundResource(R.drawable.bg_rect_round_active)
            } else {
                holder.rootView.setBackgroundResource(R.drawable.bg_rect)
                if (Build.VERSION.SDK_INT >= 23) {
                    // Unselected fonts that are not installed get the download overlay drawable.
                    if (font.isExist) {
                        holder.rootView.foreground = null
                    } else {
                        holder.rootView.foreground =
                            ResourcesCompat.getDrawable(resources, R.drawable.bg_font_download, null)
                    }
                }
            }
            // An installed font shows its preview image, or its name in text when previewUrl is
            // empty.
            if (font.isExist) {
                if (font.previewUrl.isEmpty()) {
                    holder.textView.visibility = View.VISIBLE
                    holder.imageView.visibility = View.GONE
                    holder.textView.text = font.name
                } else {
                    holder.textView.visibility = View.GONE
                    holder.imageView.visibility = View.VISIBLE
                    Glide.with(holder.rootView).load(font.previewUrl).into(holder.imageView)
                }
            } else if (font.downloadProgress <= 0) {
                if (font.id == 1) {
                    holder.textView.visibility = View.VISIBLE
                    holder.imageView.visibility = View.GONE
                    holder.textView.setText(R.string.print_text_font_default)
                } else {
                    holder.textView.visibility = View.GONE
                    holder.imageView.visibility = View.VISIBLE
                    Glide.with(holder.rootView).load(font.previewUrl).into(holder.imageView)
                }
            } else {
                // A download in progress shows its percentage; for example, progress 42 shows
                // "42%".
                holder.textView.visibility = View.VISIBLE
                holder.imageView.visibility = View.GONE
                holder.textView.text = "${font.downloadProgress}%"
            }
            return view
        }
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    private inner class Holder(itemView: View) {
        val rootView = itemView
        val textView: TextView = itemView.findViewById(com.bumptech.glide.R.id.text)
        val imageView: ImageView = itemView.findViewById(R.id.image)
    }
}
