/*
 * Receives a shared PDF URI or web link, lets the user pick a printer and a label size, and sends
 * the content to print. The spinner's first entry is the emulator, which hands the document to
 * LabelDocumentActivity. Any other entry maps to a device in the view model's previewItems, which is
 * connected before the PDF is opened and printed. A shared http or https link is first loaded in
 * the hidden WebView, drawn onto one page and written to a cache file, and that file's URI comes
 * back later through PdfUriListener. Width, height and copies are saved to the label config, and
 * the chosen index to DataRepository, on every print click.
 */
package com.symenex.gprinter.ui.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.prideza.sdk.ConnectType
import com.prideza.sdk.Printer
import com.symenex.base.base.BaseActivity
import com.symenex.base.util.FileProviderUtil
import com.symenex.data.DataRepository
import com.symenex.gprinter.ui.viewmodel.SharePdfViewModel
import com.symenex.print.ui.connect.Device
import com.symenex.print.ui.document.LabelDocumentActivity
import com.symenex.printer.R
import com.symenex.printer.databinding.ActivitySharePdfBinding
import xyz.mxlei.mvvmx.utils.KLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SharePdfActivity : BaseActivity<ActivitySharePdfBinding, SharePdfViewModel>() {

    override fun initContentView(arguments: Bundle?): Int {
        return R.layout.activity_share_pdf
    }

    @SuppressLint("CheckResult")
    override fun initData() {
        super.initData()
        initViews()

    }

    override fun initVariableId(): Int {
        return 11
    }

    private fun initViews() {
        // The device list is refreshed before previewItems is read, so the spinner shows names
        // from that refresh. "Emulator" is put in front, which moves every device to its list
        // index plus one.
        viewModel.refreshDeviceList(this)
        val configs = viewModel.previewItems.map{ item ->
            item.name
        }
        val adapter = ArrayAdapter(this,
            android.R.layout.simple_spinner_item, listOf("Emulator", *configs.toTypedArray()))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.deviceSpinner.adapter = adapter
        binding.heightEditText.setText(DataRepository.settingParam.labelHeight.toString())
        binding.widthEditText.setText(DataRepository.settingParam.labelWidth.toString())
        binding.copiesEditText.setText(DataRepository.settingParam.printCount.toString())
        // Restores the last chosen position. The saved index refers to spinner positions, where 0
        // is the emulator.
        binding.deviceSpinner.setSelection(DataRepository.getPrinterIndex())
        binding.printButton.setOnClickListener { clickPrint(it) }
    }

    private fun clickPrint(view: View) {
        // Position 0 is the emulator, and position n is previewItems[n - 1]. For example,
        // selecting the third entry (position 2) picks previewItems[1].
        var printerIndex = binding.deviceSpinner.selectedItemPosition
        val pdfUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        val htmlContent = intent.getStringExtra(Intent.EXTRA_TEXT)
        val sharedText = pdfUri.toString()
        //保存各项配置
        DataRepository.settingParam.labelWidth = binding.widthEditText.text.toString().trim().toIntOrNull() ?: DataRepository.settingParam.labelWidth
        DataRepository.settingParam.labelHeight = binding.heightEditText.text.toString().trim().toIntOrNull() ?: DataRepository.settingParam.labelHeight
        DataRepository.settingParam.printCount = binding.copiesEditText.text.toString().trim().toIntOrNull() ?: DataRepository.settingParam.printCount
        DataRepository.saveSettingParam()
        DataRepository.setPrinterIndex(printerIndex)

        if (printerIndex == 0) {
            //模拟器
            if (intent.action == Intent.ACTION_SEND) {
                val lastThreeChars = sharedText.substring(sharedText.length - 3)
                // A shared URI and shared text can both be handled in the same click. The URI
                // opens LabelDocumentActivity at once, while a text link opens it later, once its page
                // has been captured.
                if (lastThreeChars == "pdf" || intent.type == "application/pdf" || intent.type == "text/plain") {
                    pdfUri?.let { LabelDocumentActivity.start(this, FileProviderUtil.getFileFromUri(this, it)!!) }
                    htmlContent?.let { loadHtmlToPdf(this, it, object : PdfUriListener{
                        override fun onUriReady(pdfUri: Uri?) {
                            KLog.d("Check Url",pdfUri)
                            LabelDocumentActivity.start(this@SharePdfActivity, FileProviderUtil.getFileFromUri(this@SharePdfActivity, pdfUri)!!)
                        }
                    }) }

                }
            }
        }else{
            // deviceItem is taken here, so the asynchronous callback below prints to the device
            // chosen at click time.
            val deviceItem:Device = viewModel.previewItems.get(printerIndex - 1)
            // Plain text is treated as a link to render first. Any other shared type is passed on
            // as a PDF URI, which may be null.
            if(intent?.action == Intent.ACTION_SEND && intent.type == "text/plain"){
                htmlContent?.let { loadHtmlToPdf(this, it, object : PdfUriListener{
                    override fun onUriReady(pdfUri: Uri?) {
                        KLog.d("Check Url",pdfUri)
                        connectAndPrint(deviceItem,pdfUri,view)
                    }
                }) }
            }else{
                connectAndPrint(deviceItem,pdfUri,view)
            }
        }
    }

    private fun connectAndPrint(deviceItem:Device,pdfUri:Uri?,view:View){
        // The values are read again from the fields rather than from the saved config, so the same
        // whole-number rule as in clickPrint applies.
        val labelWidth = binding.widthEditText.text.toString().trim().toIntOrNull() ?: DataRepository.settingParam.labelWidth
        val labelHeight = binding.heightEditText.text.toString().trim().toIntOrNull() ?: DataRepository.settingParam.labelHeight
        val printCount = binding.copiesEditText.text.toString().trim().toIntOrNull() ?: DataRepository.settingParam.printCount
        lifecycleScope.launch {
            // Each step is separated by a one-second delay inside the coroutine, so the main
            // thread is not blocked. The coroutine is cancelled if the activity is destroyed.
            Printer.disconnect()
            delay(1000)
            if (deviceItem.connectType == ConnectType.TCP) {
                Printer.connectByTcp(deviceItem.address, deviceItem.port)
            } else {
                Printer.connectByBlueTooth(deviceItem.originDevice as BluetoothDevice)
            }
            delay(1000)
            KLog.d("Check Url",pdfUri)
            pdfUri?.let { checkUri ->
                KLog.d("Check Url",pdfUri)
                // The shared URI is copied into a cache file and reopened as a file URI before the
                // view model reads it. A null URI skips opening.
                viewModel.openPdf(Uri.fromFile(FileProviderUtil.getFileFromUri(this@SharePdfActivity, checkUri)))
            }
            // Printing waits for previewDone to be true, and the activity closes once printDone
            // reports true. Both observers are tied to this activity's lifecycle.
            viewModel.previewDone.removeObservers(this@SharePdfActivity)
            viewModel.printDone.removeObservers(this@SharePdfActivity)
            viewModel.previewDone.observe(this@SharePdfActivity) { loaded ->
                if (loaded) {
                    viewModel.printPages(labelHeight, labelWidth, printCount, view)
                }
            }
            viewModel.printDone.observe(this@SharePdfActivity) { completed ->
                if (completed) {
                    finish()
                }
            }
        }
    }


    /**
     * Callback for the asynchronous HTML capture. It fires only after the page has loaded, a
     * second has passed, and the page has been drawn with a positive content height.
     */
    interface PdfUriListener {
        fun onUriReady(pdfUri: Uri?)
    }

    private fun saveAsPng(pdfDocument: PdfDocument):Uri?{
        var pdfUri:Uri? = null
        // The file name is the current time in milliseconds, so each capture gets a new file in
        // the view model's cache directory.
        val pngFile = File(viewModel.cacheDir, "${System.currentTimeMillis()}.png")
        try {
            val fileOutputStream = FileOutputStream(pngFile)
            pdfDocument.writeTo(fileOutputStream)
            fileOutputStream.close()
            // The document is closed here after writing, so the caller must not use it afterwards.
            // On IOException the method returns null.
            pdfDocument.close()
            pdfUri = Uri.fromFile(pngFile)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return pdfUri
    }

    /**
     * Only http or https links are loaded; anything else is logged and returns null without
     * calling the listener. For a link the method also returns null straight away, because the
     * capture runs later and the URI arrives only through the listener.
     */
    fun loadHtmlToPdf(context: Context, htmlContent: String,listener: PdfUriListener):Uri? {
        var pdfUri:Uri? = null
        if (!isWebUrl(htmlContent)) {
            KLog.d("Check Url", htmlContent)
            return pdfUri
        }
        binding.testWebView.settings.allowFileAccess = false
        binding.testWebView.settings.allowContentAccess = false
        // Capture starts one second after onPageFinished, giving the page time to paint, and the
        // zoom is reset to 100 percent first.
        binding.testWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.testWebView.setInitialScale(100)
                binding.testWebView.postDelayed({
                    pdfUri = capturePage(binding.testWebView, listener)
                }, 1000)
            }
        }
        binding.testWebView.loadUrl(htmlContent)
        return pdfUri
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    private fun capturePage(webView: WebView, listener: PdfUriListener):Uri? {
        var pdfUri:Uri? = null
        val width = webView.width
        // Pages with a contentHeight above 1000 are rejected with a toast, and the activity closes
        // without calling the listener.
        val height = webView.contentHeight
        var scale: Float
        if(height > 1000){
            Toast.makeText(this@SharePdfActivity, R.string.print_image_height_error, Toast.LENGTH_SHORT).show()
            finish()
        }else{
            val mDpi = DataRepository.settingParam.dpi
            val mLableWidth = DataRepository.settingParam.labelWidth
            // Label width in pixels is 8 per unit at 200 dpi and 12 otherwise. For example, a
            // 50-wide label gives 400 px at 200 dpi, and with an 800 px wide WebView the scale is
            // 0.5.
            val mLableWidthPx = if (mDpi == 200) mLableWidth * 8 else mLableWidth * 12
            scale = mLableWidthPx.toFloat() / width.toFloat()

            if(height > 0){
                val pdfDocument = PdfDocument()
                // One page, numbered 1, sized to the WebView's width and content height.
                val pageInfo = PdfDocument.PageInfo.Builder(width, height, 1).create()
                val page = pdfDocument.startPage(pageInfo)
                val pageCanvas = page.canvas
                webView.draw(pageCanvas)
                pageCanvas.scale(scale, scale)
                pdfDocument.finishPage(page)
                pdfUri = saveAsPng(pdfDocument)
                KLog.d("Check Url",pdfUri)
                listener.onUriReady(pdfUri)
                return pdfUri
            }else{
                // A content height of 0 means nothing has rendered yet. The view is reloaded after
                // a second, which fires onPageFinished again and retries the capture.
                webView.postDelayed({
                    reloadWebView(webView)
                }, 1000)
                return null
            }
        }
        return null
    }

    fun reloadWebView(webView: WebView) {
        webView.reload()
    }
}
