/*
 * Presents the user and privacy agreement prompt, with the app name inserted into its description.
 * Agree and disagree both store the choice in DataRepository, report it to the optional listener
 * and close the dialog. The two protocol links open a web view screen and leave the dialog open
 * behind it. Outside taps do not close it.
 */
package com.symenex.gprinter

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.symenex.data.DataRepository

class ProtocolDialog(context: Context, private val protocolAgreementListener: ProtocolAgreementListener?) : AlertDialog(
    context), View.OnClickListener {

    private val tvProtocolDescription: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null, false)
        tvProtocolDescription = view.findViewById(R.id.protocol_description)
        view.findViewById<View>(R.id.disagree).setOnClickListener(this)
        view.findViewById<View>(R.id.agree).setOnClickListener(this)
        view.findViewById<View>(R.id.privacy_protocol).setOnClickListener(this)
        view.findViewById<View>(R.id.user_protocol).setOnClickListener(this)
        // Only outside taps are blocked; the dialog stays cancelable, so the back key can close it
        // without calling the listener.
        this.setCanceledOnTouchOutside(false)
        val description =
            context.getString(R.string.print_protocol_description)
        val appName = context.getString(R.string.app_name)
        // The app name fills the format placeholder in the description string.
        tvProtocolDescription.text = String.format(description, appName)
        setView(view)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.disagree -> {
                // The choice is stored before the listener runs, so the listener sees the saved
                // value.
                DataRepository.setAgreeProtocol(false)
                protocolAgreementListener?.onProtocolAgreementChanged(false)
                dismiss()
            }
            R.id.agree -> {
                DataRepository.setAgreeProtocol(true)
                protocolAgreementListener?.onProtocolAgreementChanged(true)
                dismiss()
            }
            // The link branches do not dismiss, so the dialog is still there on return.
            R.id.user_protocol -> ARouter.getInstance()
                .build("/setting/webview")
                .withString("url",
                    "https://docs.example:8889/static/user_protocol_uprinter.html")
                .navigation()
            R.id.privacy_protocol -> ARouter.getInstance()
                .build("/setting/webview")
                .withString("url",
                    "https://docs.example:8889/static/privacy_protocol_uprinter.html")
                .navigation()
            else -> {
            }
        }
    }

    /**
     * The single callback for an agree or disagree choice.
     */
    interface ProtocolAgreementListener {
        fun onProtocolAgreementChanged(agreement: Boolean)
    }
}
