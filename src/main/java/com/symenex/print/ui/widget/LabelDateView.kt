/*
 * Shows a date label as text formatted with the label's pattern, and can keep it updating with the
 * current time. onSetLabel renders the label once and, when auto-update is set, replaces the
 * background MyThread. Each second that thread stamps the label with the current time and posts
 * the new text to the UI thread while the view is shown. The thread ends when auto-update is
 * turned off, when it is interrupted, or when the view leaves the window.
 */
package com.symenex.print.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import com.symenex.data.entity.Label
import com.symenex.data.entity.LabelDate
import com.symenex.print.ui.printer.dialog.LabelDateDialog
import com.symenex.print.ui.printer.dialog.LabelEditDialog

import java.text.SimpleDateFormat
import java.util.Locale

import xyz.mxlei.mvvmx.utils.ThreadUtils

@SuppressLint("ViewConstructor")
class LabelDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelTextView<LabelDate>(context, attrs, defStyleAttr) {
    private var myThread: MyThread? = null

    init {
        label = LabelDate()
    }

    override fun onSetLabel(label: LabelDate) {
        super.onSetLabel(label)
        myThread?.apply {
            this.format = SimpleDateFormat(label.format, Locale.getDefault())
        }
        if (label.isAutoUpdate) {
            try {
                // The old thread is interrupted before a new one starts, so the view keeps a
                // single ticking thread.
                myThread?.interrupt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            myThread = MyThread().apply {
                this.format = SimpleDateFormat(label.format, Locale.getDefault())
            }
            myThread?.start()
        }
        // The displayed moment is timeStamp plus offset in milliseconds; for example, an offset of
        // 86,400,000 shows the same time one day later.
        textView.text =
            SimpleDateFormat(label.format, Locale.getDefault()).format(label.timeStamp + label.offset)
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        LabelDateDialog(view.context).apply {
            // The dialog starts from the current label, and an edit comes back through onSetLabel,
            // which redraws the text and restarts ticking when auto-update is set.
            onSetLabel(this@LabelDateView.label)
            labelListener = object :
                LabelEditDialog.LabelListener {
                override fun onLabelUpdate(label: Label?) {
                    this@LabelDateView.onSetLabel(label as LabelDate)
                }
            }
            setWindowDimAmount(0.2f)
            showOnBottom()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        myThread?.let {
            if (!it.isInterrupted) it.interrupt()
            myThread = null
        }
    }

    private inner class MyThread : Thread() {
        var format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        var isStop = false

        override fun run() {
            super.run()
            while (!this.isInterrupted) {
                try {
                    // An interrupt during sleep lands in the catch below, which receives the
                    // interrupted flag already cleared; calling interrupt() there sets it again
                    // before leaving the loop.
                    sleep(1000)
                    if (label.isAutoUpdate) {
                        label.timeStamp = System.currentTimeMillis()
                        if (isShown) {
                            ThreadUtils.onUIThread {
                                textView.text =
                                    format.format(label.timeStamp + label.offset)
                            }
                        }
                    } else {
                        this.interrupt()
                        isStop = true
                        break
                    }
                } catch (e: InterruptedException) {
                    this.interrupt()
                    isStop = true
                    break
                }
            }
        }
    }
}
