/*
 * In the main process only, sets up the printer SDK with a connection listener, the X5 web core
 * and OCR. The listener shows a toast on connect, failed connect and disconnect. On connect it
 * also stores the connect time in DataRepository and asks the printer for its model. The model
 * string is trimmed and looked up in the printer model map; an unknown model disconnects the
 * printer in one package.
 */
package com.symenex.print

import android.app.Application
import android.content.Context
import android.widget.Toast
import com.prideza.sdk.ConnectionListener
import com.prideza.sdk.Printer
import com.symenex.base.base.IApp
import com.symenex.data.DataRepository
import com.symenex.third.baidu.ocr.BaiduOcr
import com.tencent.smtt.sdk.QbSdk
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ThreadUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class App : IApp {
    override fun init(application: Application, mainProcess: Boolean) {
        if (mainProcess) {
            val context: Context = application.applicationContext
            // The listener keeps the application context rather than an activity, so its toasts
            // don't depend on any screen staying alive.
            Printer.init(application, getConnectListener(context))
            QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
                override fun onViewInitFinished(b: Boolean) {
                    KLog.d("X5 core init：$b")
                }

                override fun onCoreInitFinished() {
                }
            })
            BaiduOcr.init(application)
        }
    }

    private fun getConnectListener(context: Context): ConnectionListener {
        return object : ConnectionListener {
            override fun onPrinterConnected() {
                DataRepository.apply {
                    // The timestamp is stored before the model check, so it is kept even when an
                    // unknown model leads to a disconnect below.
                    lastConnectPrinterTimeStamp = System.currentTimeMillis()
                    Toast.makeText(context, R.string.print_connect_success, Toast.LENGTH_SHORT)
                        .show()
                    /**
                     * 检查打印机型号
                     */
                    if (Printer.isConnected()) {
                        // The model arrives asynchronously, so the trimming and check below run
                        // later, inside this callback.
                        Printer.getPrinterModel { model ->
                            connectedPrinterModel = model
                            KLog.d("连接打印机：$connectedPrinterModel")
                            // Keeps only the text before the first CRLF, for example "P1\r\nv2"
                            // becomes "P1", so trailing reply text doesn't spoil the map lookup.
                            connectedPrinterModel = connectedPrinterModel.substringBefore("\r\n")
                            // Also cuts at the first NUL, which drops any zero padding after the
                            // name.
                            connectedPrinterModel = connectedPrinterModel.substringBefore("\u0000")
                            // An unknown model forces a disconnect only in the
                            // "com.symenex.printer" package; other packages keep the connection.
                            if (getPrinterModelMap(false).data[connectedPrinterModel] == null) {
                                if (context.packageName == "com.symenex.printer") {
                                    // Uses ThreadUtils.onUIThread, unlike the plain Toast calls,
                                    // so the toast shows whichever thread delivers the model
                                    // callback.
                                    ThreadUtils.onUIThread {
                                        ToastUtils.showShort(R.string.printer_model_invalid)
                                    }
                                    Printer.disconnect()
                                }
                            }
                        }
                    }
                }
            }

            override fun onPrinterConnectFail() {
                Toast.makeText(context, R.string.print_connect_fail, Toast.LENGTH_SHORT).show()
            }

            override fun onPrinterDisconnect() {
                Toast.makeText(context, R.string.print_disconnect, Toast.LENGTH_SHORT).show()
            }

        }
    }
}
