/*
 * Bottom dialog offering save, save-as and cancel, which reports the choice through an optional
 * SaveTypeListener. A caller sets the listener with setListenr, which returns the dialog for
 * chaining, then calls showOnBottom to lay it out and display it.
 */
package com.symenex.print.ui.printer.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.symenex.print.R

class SaveTypeDialog(context: Context) : Dialog(context, R.style.BottomDialogStyle), View.OnClickListener {

    private var listenr: SaveTypeListener? = null
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.print_dialog_save_type, null, false)
        view.findViewById<TextView>(R.id.save).setOnClickListener(this)
        view.findViewById<TextView>(R.id.save_as).setOnClickListener(this)
        view.findViewById<TextView>(R.id.cancel).setOnClickListener(this)
        setContentView(view)
    }

    /**
     * Every button closes the dialog first; save and save-as then call the listener, and when no
     * listener is set they only close the dialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.save -> {
                dismiss()
                listenr?.onSave()
            }
            R.id.save_as -> {
                dismiss()
                listenr?.onSaveAs()
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }

    fun showOnBottom() {
        // The window layout is set before show(), pinning the dialog to the bottom edge with no
        // decor padding so that it spans the full width.
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        //设置宽和高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window!!.attributes = lp
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        show()
    }

    fun setListenr(listen: SaveTypeListener?): SaveTypeDialog {
        this.listenr = listen
        return this
    }

    interface SaveTypeListener {
        fun onSave()
        fun onSaveAs()
    }
}
