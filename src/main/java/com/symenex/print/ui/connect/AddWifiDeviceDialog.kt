/*
 * Collects an IP address and port for a network printer in an alert dialog, and passes them to a
 * listener once both are valid. The constructor inflates the layout, keeps both input fields and
 * sends clicks on the OK button to onClick. Callers attach the listener through the chainable
 * setter before the user confirms.
 */
package com.symenex.print.ui.connect

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.symenex.print.R

import xyz.mxlei.mvvmx.utils.RegexUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class AddWifiDeviceDialog(context: Context) : AlertDialog(context), View.OnClickListener {
    lateinit var edIP: EditText
    lateinit var edPort: EditText
    private var onPosiTiveListener: OnPosiTiveListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.print_dialog_add_device, null)
        edIP = view.findViewById<EditText>(R.id.edit1)
        edPort = view.findViewById<EditText>(R.id.edit2)
        view.findViewById<View>(R.id.ok).setOnClickListener(this)
        setView(view)
    }

    fun setOnPosiTiveListener(onPosiTiveListener: OnPosiTiveListener?): AddWifiDeviceDialog {
        this.onPosiTiveListener = onPosiTiveListener
        return this
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ok -> {
                // Every character at or below a space is trimmed, so leading or trailing
                // whitespace and control characters never reach the IP check.
                val address = edIP.text.toString().trim { it <= ' ' }
                // Falls back to the default raw printing port when the input is not a number
                var port = 9100
                // Empty or non-numeric text throws and leaves the default in place. "70000" parses
                // but is rejected by the range check below.
                try {
                    val trim = edPort.text.toString().trim { it <= ' ' }
                    port = Integer.valueOf(trim)
                } catch (e: java.lang.Exception) {
                }
                val validateIP = RegexUtils.isIP(address)
                val validatePort = port in 1..65535

                // The IP check runs first, so when both values are bad only the IP message is
                // shown.
                when {
                    !validateIP -> ToastUtils.showShort(R.string.print_prompt_invalid_ip)
                    !validatePort -> ToastUtils.showShort(
                        String.format(
                            context.getString(R.string.print_prompt_invalid_ip_port),
                            "1",
                            "65535"
                        )
                    )
                    else -> {
                        // The dialog closes only after both checks pass. It still dismisses when
                        // no listener was set.
                        this.onPosiTiveListener?.onAddWifiDevice(address, port)
                        dismiss()
                    }
                }
            }
        }
    }

    interface OnPosiTiveListener {
        fun onAddWifiDevice(ip: String, port: Int)
    }

}
