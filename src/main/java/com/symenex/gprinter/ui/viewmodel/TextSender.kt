/*
 * Sends text typed in the command dialog to the first connected printer, encoded as GB18030 bytes.
 * Each input is written on an IO thread, and the chain then waits one second before completing on
 * the main thread.
 */
package com.symenex.gprinter.ui.viewmodel

import com.prideza.sdk2.Printer
import dialog.ImagePrintDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * 向已连接的打印机发送执行指令
 */
class TextSender internal constructor() : ImagePrintDialog.TextListener {

    private fun writeText(text: String?) {
        // A newline is appended only when missing, so "abc" is sent as "abc\n".
        val text0 = if (text?.endsWith("\n")!!) {
            text
        } else {
            text + "\n"
        }
        Printer.getConnectedPrinters().firstOrNull()?.write(text0.toByteArray(Charset.forName("GB18030")))
    }

    override fun onTextInput(text: String?) {
        Completable
            .fromAction { writeText(text) }
            .subscribeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }
}
