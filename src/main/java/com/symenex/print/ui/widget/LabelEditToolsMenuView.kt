/*
 * Builds a tool menu for the label editor from a scrolling list of icon-and-text buttons plus two
 * hidden sub-panels, one with move buttons and one with align buttons. A tap on a list item is
 * turned into a LabelBoardEvent posted on RxBus, or it toggles local state such as the lock flag,
 * the shared multi-select flag on LabelView, or the visibility of a sub-panel. Whenever that state
 * changes, only the affected row is rebound, and onBindViewHolder reads the current state to pick
 * its icon, text and colour. Row positions 4, 8, 9 and 10 are hard-coded in the adapter, the touch
 * listener and the notify calls, so reordering data means updating all of them together.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symenex.base.ui.DrawableTextView
import com.symenex.data.entity.event.LabelBoardEvent
import com.symenex.print.R
import io.reactivex.disposables.Disposable
import kotlin.math.hypot
import xyz.mxlei.mvvmx.bus.RxBus

class LabelEditToolsMenuView : LinearLayout {

    /**
     * Created from the view's context when the property initialises, before the constructor body
     * runs, so the constructor can attach it and set its layout manager.
     */
    private val recyclerView = RecyclerView(context)

    /**
     * Both panel references are set inside initAlignView and initMoveView, and stay null until
     * those run. Code that reads them treats null the same as hidden.
     */
    private var alignView: View? = null
    private var moveView: View? = null
    private var disposable: Disposable? = null

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        /**
         * Each pair holds a string resource and a default icon. The list index is the row position
         * used by the tap handling and the notifyItemChanged calls.
         */
        private val data = arrayListOf(
            Pair(R.string.print_tools_delete, R.drawable.print_ic_delete_black),
            Pair(R.string.print_tools_zoom_out, R.drawable.print_ic_zoom_down),
            Pair(R.string.print_tools_zoom_in, R.drawable.print_ic_zoom_up),
            Pair(R.string.print_tools_rotate, R.drawable.print_ic_rotation2),
            Pair(R.string.print_tools_select_single, R.drawable.print_ic_select_single),
            Pair(R.string.print_tools_undo, R.drawable.print_ic_undo),
            Pair(R.string.print_tools_redo, R.drawable.print_ic_redo),
            Pair(R.string.print_tools_copy, R.drawable.print_ic_copy),
            Pair(R.string.print_tools_lock, R.drawable.print_ic_lock),
            Pair(R.string.print_tools_move, R.drawable.print_ic_move),
            Pair(R.string.print_tools_align, R.drawable.print_ic_align)
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            val v = DrawableTextView(parent.context).apply {
                setTextColor(Color.BLACK)
                setTextSize(12f)
                // The row is placed in a RecyclerView, so the gravity set on these LinearLayout
                // params only affects layout if the parent honours it.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also { it.gravity = Gravity.CENTER_HORIZONTAL }
                (30 * parent.context.resources.displayMetrics.density).also { px ->
                    setCompoundDrawablesSize(px.toInt())
                    setWidth((px * 1.9f).toInt())
                }
                setBackgroundResource(R.drawable.button_bg_white)
                setSingleLine()
                gravity = Gravity.CENTER
                isClickable = true
            }
            return MyHolder(v)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // Rows with state choose their look here on each bind. Every other row uses its fixed
            // pair from data.
            when (position) {
                // The select-mode flag is held on LabelView, not in this view. Rebinding this row
                // therefore shows whatever value that flag has at bind time.
                4 -> if (LabelView.multiply_select_mode) {
                    holder.textView.setCompoundDrawables(0, R.drawable.print_ic_multi_selected, 0, 0)
                    holder.textView.setText(R.string.print_tools_select_multiply)
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                } else {
                    holder.textView.setCompoundDrawables(0, R.drawable.print_ic_select_single, 0, 0)
                    holder.textView.setText(R.string.print_tools_select_single)
                    holder.textView.setTextColor(Color.BLACK)
                }
                // Reads this view's locked field, which setLocked changes before it asks for this
                // row to be redrawn.
                8 -> if (locked) {
                    holder.textView.setCompoundDrawables(0, R.drawable.print_ic_locked, 0, 0)
                    holder.textView.setText(R.string.print_tools_unlock)
                    holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                } else {
                    holder.textView.setCompoundDrawables(0, R.drawable.print_ic_lock, 0, 0)
                    holder.textView.setText(R.string.print_tools_lock)
                    holder.textView.setTextColor(Color.BLACK)
                }
                9 -> {
                    // The pressed icon shows only when the panel is exactly VISIBLE. GONE,
                    // INVISIBLE or a panel that was never created all give the normal icon.
                    if (moveView?.visibility != View.VISIBLE) {
                        holder.textView.setCompoundDrawables(0, R.drawable.print_ic_move, 0, 0)
                        holder.textView.setTextColor(Color.BLACK)
                    } else {
                        holder.textView.setCompoundDrawables(0, R.drawable.print_ic_move_pressed, 0, 0)
                        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                    holder.textView.setText(data[position].first)
                }
                10 -> {
                    if (alignView?.visibility != View.VISIBLE) {
                        holder.textView.setCompoundDrawables(0, R.drawable.print_ic_align, 0, 0)
                        holder.textView.setTextColor(Color.BLACK)
                    } else {
                        holder.textView.setCompoundDrawables(0, R.drawable.print_ic_align_pressed, 0, 0)
                        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    }
                    holder.textView.setText(data[position].first)
                }
                else -> {
                    holder.textView.setCompoundDrawables(0, data[position].second, 0, 0)
                    holder.textView.setText(data[position].first)
                    holder.textView.setTextColor(Color.BLACK)
                }
            }
        }
    }

    inner class MyHolder(val textView: DrawableTextView) : RecyclerView.ViewHolder(textView)

    /**
     * This two-argument form is the one used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        /**
         * In landscape the outer layout runs horizontally and the list scrolls vertically, and in
         * portrait the reverse. The panels are added before the list, so they sit above it or to
         * its left.
         */
        orientation = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) HORIZONTAL else VERTICAL
        addView(initMoveView())
        addView(initAlignView())
        addView(recyclerView)
        recyclerView.layoutManager = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        } else {
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        recyclerView.adapter = MyAdapter()
        // A short, nearly stationary touch counts as a tap on the item under it.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Sees every event before RecyclerView handles it. Returning false leaves scrolling
            // and child handling to RecyclerView, so a drag still scrolls the list.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                onTouchEvent(rv, e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downTime = System.currentTimeMillis()
                        downX = e.x
                        downY = e.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // Example: a press at (100,50) released 200 ms later at (106,58) moves
                        // exactly 10 px and counts as a tap. A release after 350 ms, or more than
                        // 10 px away, is ignored.
                        if (System.currentTimeMillis() - downTime > 300 || hypot(
                                e.y - downY,
                                e.x - downX
                            ) > 10
                        ) return
                        // If no child is under the release point the position becomes -1, which
                        // matches no branch, so nothing happens.
                        when (rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildLayoutPosition(it) } ?: -1) {
                            0 -> RxBus.getDefault().post(LabelBoardEvent(1))
                            1 -> RxBus.getDefault().post(LabelBoardEvent(7))
                            2 -> RxBus.getDefault().post(LabelBoardEvent(8))
                            3 -> RxBus.getDefault().post(LabelBoardEvent(9))
                            // Flips the shared flag first, so both the redrawn row and any handler
                            // of the posted event see the new mode.
                            4 -> {
                                LabelView.multiply_select_mode = !LabelView.multiply_select_mode
                                setMultiplySelectMode()
                                RxBus.getDefault().post(LabelBoardEvent(10))
                            }
                            5 -> RxBus.getDefault().post(LabelBoardEvent(5))
                            6 -> RxBus.getDefault().post(LabelBoardEvent(6))
                            7 -> RxBus.getDefault().post(LabelBoardEvent(2))
                            8 -> {
                                // The event is built after setLocked, so it carries the new lock
                                // state.
                                setLocked(!locked)
                                RxBus.getDefault().post(LabelBoardEvent(11, 0L, locked))
                            }
                            9 -> toggleMoveView()
                            10 -> toggleAlignView()
                        }
                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

            // This state belongs to the listener object and carries the press data from
            // ACTION_DOWN to the next ACTION_UP.
            var downTime: Long = 0
            var downX: Float = 0f
            var downY: Float = 0f
        })
    }

    /**
     * Inflates without attaching so the constructor can add the panel in its chosen order. The
     * panel starts GONE and is shown with the move row.
     */
    private fun initMoveView(): View {
        return LayoutInflater.from(context).inflate(R.layout.print_widget_menu_tool_move, this, false).apply {
            moveView = this
            visibility = View.GONE
        }!!.also {
            val click = OnClickListener {
                when (it.id) {
                    R.id.btn1 -> RxBus.getDefault().post(LabelBoardEvent(12))

                    R.id.btn2 -> RxBus.getDefault().post(LabelBoardEvent(13))

                    R.id.btn3 -> RxBus.getDefault().post(LabelBoardEvent(14))

                    R.id.btn4 -> RxBus.getDefault().post(LabelBoardEvent(15))

                    // The panel's own close button uses the same toggle as the list row, so the
                    // row icon stays in step.
                    R.id.btn5 -> toggleMoveView()
                }
            }
            it.findViewById<View>(R.id.btn1)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn2)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn3)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn4)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn5)?.setOnClickListener(click)
        }
    }

    /**
     * Built the same way as the move panel. Its sixth button closes it through toggleAlignView.
     */
    private fun initAlignView(): View {
        return LayoutInflater.from(context).inflate(R.layout.print_widget_menu_tool_align, this, false).apply {
            alignView = this
            visibility = View.GONE
        }!!.also {
            val click = OnClickListener {
                when (it.id) {
                    R.id.btn1 -> RxBus.getDefault().post(LabelBoardEvent(16))

                    R.id.btn2 -> RxBus.getDefault().post(LabelBoardEvent(17))

                    R.id.btn3 -> RxBus.getDefault().post(LabelBoardEvent(18))

                    R.id.btn4 -> RxBus.getDefault().post(LabelBoardEvent(19))

                    R.id.btn5 -> RxBus.getDefault().post(LabelBoardEvent(20))

                    R.id.btn6 -> toggleAlignView()
                }
            }
            it.findViewById<View>(R.id.btn1)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn2)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn3)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn4)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn5)?.setOnClickListener(click)
            it.findViewById<View>(R.id.btn6)?.setOnClickListener(click)
        }
    }

    /**
     * Flips the panel between VISIBLE and GONE, then rebinds row 9 so its icon and colour show the
     * new state.
     */
    private fun toggleMoveView() {
        moveView?.apply {
            visibility = if (visibility != View.VISIBLE) View.VISIBLE else View.GONE
        }
        recyclerView.adapter?.notifyItemChanged(9)
    }

    /**
     * Same as toggleMoveView but for the align panel and row 10.
     */
    private fun toggleAlignView() {
        alignView?.apply {
            visibility = if (visibility != View.VISIBLE) View.VISIBLE else View.GONE
        }
        recyclerView.adapter?.notifyItemChanged(10)
    }

    /**
     * Only redraws the select row. Callers outside this class must set
     * LabelView.multiply_select_mode themselves before calling it.
     */
    fun setMultiplySelectMode() {
        recyclerView.adapter?.notifyItemChanged(4)
    }

    private var locked = false

    /**
     * Lets outside code sync the lock display without posting an event. Only a tap on row 8 posts
     * the lock event.
     */
    fun setLocked(locked: Boolean) {
        this.locked = locked
        recyclerView.adapter?.notifyItemChanged(8)
    }

    private var handwrite = false
}
