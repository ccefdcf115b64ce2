/*
 * Shows a list of items in an AlertDialog styled as a bottom sheet, with a check image on the
 * selected row. Each item is shown with toString(). Tapping a row moves selectedPosition and
 * redraws the list, and OK dismisses the dialog and passes the position to onItemSelectListener.
 * Callers set items, title, selectedPosition and the listener, then call show(), which applies the
 * bottom placement and animation to the window.
 */
package com.symenex.print.ui.table.preview

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symenex.print.R
import com.symenex.print.common.OnRecycleViewItemClickListener

class ListSelectDialog(context: Context) : AlertDialog(context) {

    /**
     * Setting the list redraws every row; null gives an empty list because getItemCount returns 0.
     */
    var items: List<Any>? = null
        set(value) {
            field = value
            adapter.notifyDataSetChanged()
        }

    var title: String = ""
        set(value) {
            field = value
            tvTitle.text = value
        }

    /**
     * Starts at 0 and is not checked against the size of items. The OK button reports it only when
     * it is not negative.
     */
    var selectedPosition = 0

    var onItemSelectListener: ((Int) ->Unit)? = null

    /**
     * Assigned from the inflated layout in init, so the title setter can rely on it once
     * construction ends.
     */
    private var tvTitle: TextView
    private var btnOk: View

    /**
     * Declared before the init block, so it already exists when the block attaches it to the
     * RecyclerView.
     */
    private val adapter = MyAdapter()
    private val recyclerView: RecyclerView

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.print_dialog_list_select_bottom, null)
        tvTitle = view.findViewById(R.id.title)
        btnOk    = view.findViewById(R.id.btn_ok)
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            // The dialog is dismissed before the listener runs, so a listener that opens another
            // dialog does not stack it on this one.
            dismiss()

            if(selectedPosition >=0) {
                onItemSelectListener?.invoke(selectedPosition)
            }


        }
        recyclerView = view.findViewById(R.id.recycle_view)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        recyclerView.adapter = adapter
        recyclerView.addOnItemTouchListener(object : OnRecycleViewItemClickListener(recyclerView) {
            override fun onItemClick(vh: RecyclerView.ViewHolder, position: Int) {
                // A tap only moves the marker; nothing is reported until OK is pressed.
                selectedPosition = position
                adapter.notifyDataSetChanged()


            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder, position: Int) {

            }
        })

        setView(view)
    }

    override fun show() {
        super.show()
        // This runs after super.show(), so the layout attributes are applied to the window that is
        // now on screen.
        window?.run {
            setWindowAnimations(R.style.BottomDialogAnimation)
            setBackgroundDrawableResource(R.drawable.bg_white_radius_8dp_top)
            val lp = this.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.gravity = Gravity.BOTTOM
            // With BOTTOM gravity, y = 0 places the sheet flush against the bottom edge.
            lp.y = 0
            this.attributes = lp
        }
    }


    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.print_adapter_list_item, parent, false)
            val text = view.findViewById<TextView>(R.id.text)
            val image = view.findViewById<ImageView>(R.id.image)
            return MyHolder(view,text,image)
        }

        override fun getItemCount(): Int {
            return items?.size ?: 0
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // The !! cannot throw here in normal use, because a null list yields zero rows and
            // this method is never called.
            holder.textView.text = items!![position].toString()
            // INVISIBLE rather than GONE keeps the image's space, so the text in every row stays
            // aligned.
            holder.imageView.visibility = if(selectedPosition == position) View.VISIBLE else View.INVISIBLE
        }
    }

    class MyHolder(itemView: View, val textView: TextView, val imageView: ImageView): RecyclerView.ViewHolder(itemView) {

    }

}
