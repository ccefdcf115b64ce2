/*
 * Renders a PDF into one image file per page for a preview list, then prints those pages as
 * label-sized strips on a connected printer. Setting documentFile calls loadPdf, which runs
 * renderPdfPages on an IO thread, saves each page bitmap into tmpFileDir and appends its path to
 * items. clickPrint opens PrintPdfParamDialog and, on confirm, reads items back from the chosen
 * page, scales each page to the label width in dots, cuts it into label-height strips and sends
 * each strip to Printer.print. Every strip's config comes from settingParam, a copy of the stored
 * settings. onCreate must create tmpFileDir before a document is set, and onDestroy deletes the
 * rendered files.
 */
package com.symenex.print.ui.document

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import com.prideza.sdk.Printer
import com.prideza.sdk.PrinterConfig
import com.prideza.sdk.model.Dpi
import com.prideza.sdk.model.Instruction
import com.prideza.sdk.model.PaperType
import com.prideza.sdk.model.PrintMode
import com.prideza.sdk.model.TearMode
import com.symenex.base.util.BitmapUtil
import com.symenex.base.util.showOnBottom
import com.symenex.data.DataRepository
import com.symenex.data.entity.SettingParam
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.ui.connect.ConnectActivity
import com.symenex.print.ui.printer.dialog.LoadingDialog
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ThreadUtils
import xyz.mxlei.mvvmx.utils.ToastUtils
import java.io.File

class LabelDocumentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Loading happens only on API 21 and above, where PdfRenderer exists; on older devices the
     * file is stored but no pages appear.
     */
    var documentFile: File? = null
        set(value) {
            field = value
            if (Build.VERSION.SDK_INT >= 21) {
                loadPdf(value)
            }
        }

    /**
     * May stay null, because getExternalFilesDir returns null when external storage is
     * unavailable.
     */
    private var tmpFileDir: File? = null

    override fun onCreate() {
        super.onCreate()

        // loadPdf saves page images here, so this must run before documentFile is assigned.
        tmpFileDir = getApplication<Application>().getExternalFilesDir("pdfPreviewTmp")
        if (tmpFileDir?.exists() == false) {
            tmpFileDir?.mkdirs()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Once these files are gone, the paths in items no longer point to anything, so nothing
        // can print after this.
        tmpFileDir?.listFiles()
            ?.forEach {
                it?.delete()
            }
    }

    //-----view model begin

    val currentPage = ObservableInt(1)
    /**
     * Set from the renderer's page count on the UI thread, because it is an observable bound to
     * the view.
     */
    val maxPage = ObservableInt()


    /**
     * Absolute paths of the rendered page images, in page order; the preview list and the print
     * job both read them.
     */
    val items = ObservableArrayList<String>()
    val itemBinding = ItemBinding.of<String>(BR.item, R.layout.print_list_item_bitmap)

    /**
     * Prints only while a printer is connected; otherwise it opens the connection screen.
     */
    fun clickPrint(view: View) {
        if (Printer.isConnected()) {
            val sendingFormator = view.context.getString(R.string.print_sending_page)
            // The dialog starts with the saved label size. Its callback returns the spinner
            // position and the width and height as entered.
            PrintPdfParamDialog(view.context,
                settingParam.labelWidth,
                settingParam.labelHeight) { startMode, width, height ->
                var startPrintPage =
                    if (startMode == 0) {
                        // Start mode 0 prints from the first page; any other mode prints from the
                        // page being viewed. currentPage is 1-based, so page 3 skips 2 items.
                        0
                    } else {
                        currentPage.get() - 1
                    }
                val dialog = LoadingDialog(view.context, false, null)
                dialog.show()
                // The new size is saved for later jobs and also written to the local copy that
                // this job reads.
                DataRepository.settingParam.labelWidth = width
                DataRepository.settingParam.labelHeight = height
                settingParam.labelWidth = width
                settingParam.labelHeight = height
                // Counts strips as they are configured, so tear mode 3 can compare it with
                // labelCount.
                var currentLabelIndex = 0
                // Strips cut from the pages taken so far; after the last page it is the job's
                // label count.
                var labelCount = 0
                addSubscribe(Flowable
                    .fromIterable(items)
                    .skip(startPrintPage.toLong())
                    .map { filePath ->
                        val bitmap = BitmapFactory.decodeFile(filePath)
                        // The 8 and 12 factors are dots per millimetre at 203 and 300 dpi. Any dpi
                        // value other than 200 uses 12. For 60 mm at dpi 200 the width is 480
                        // dots, and a 1080×1527 page scales to 480×678.
                        val printWidthBit =
                            if (settingParam.dpi == 200) settingParam.labelWidth * 8 else settingParam.labelWidth * 12
                        val printHeightBit =
                            ((bitmap.height.toFloat() * printWidthBit) / bitmap.width).toInt()
                        BitmapUtil.resizeBitmap(bitmap, printWidthBit, printHeightBit)
                    }
                    .flatMap {
                        // This page counter feeds the progress text shown on the main thread and
                        // tells tear mode 3 when the last page has been cut.
                        startPrintPage++
                        val strips = BitmapUtil.cutBitmap(it, if (settingParam.dpi == 200) height * 8 else height * 12)
                        // Each strip is one label, so labelCount grows by the number of strips
                        // this page produced.
                        labelCount += strips.size
                        Flowable.fromIterable(strips)
                    }
                    .map {
                        // Builds a fresh config for every strip, because the tear mode can differ
                        // on the job's last label.
                        val config = PrinterConfig()

                        config.dpi = if (settingParam.dpi == 300) Dpi.DPI_300 else Dpi.DPI_203
                        config.density = settingParam.printConcentration
                        config.gap = settingParam.labelSpace
                        config.blackLineHeight = settingParam.blineHeight.toFloat()
                        // Converts dots back to millimetres, e.g. 480 / 8 = 60, so the printer's
                        // label size matches the strip's size.
                        config.labelWidth =
                            if (settingParam.dpi == 200) it.width / 8 else it.width / 12
                        config.labelHeight =
                            if (settingParam.dpi == 200) it.height / 8 else it.height / 12
                        // Unknown paper type codes fall back to continuous paper, and unknown
                        // instruction codes below fall back to TSC.
                        config.paperType = when (settingParam.paperType) {
                            1 -> PaperType.PAPER_TYPE_CONTINUOUS
                            2 -> PaperType.PAPER_TYPE_INTERVAL
                            3 -> PaperType.PAPER_TYPE_BLACK_LINE
                            else -> PaperType.PAPER_TYPE_CONTINUOUS
                        }
                        config.rotation = settingParam.printDirection
                        config.speed = settingParam.printSpeed
                        currentLabelIndex++
                        when (settingParam.tearMode) {
                            0 -> config.tearMode = TearMode.TEAR
                            1 -> config.tearMode = TearMode.PEEL
                            2 -> config.tearMode = TearMode.CUT
                            // In mode 3 every label peels, except the job's last one, the last
                            // strip of the last page, which is cut.
                            3 -> config.tearMode =
                                if (startPrintPage == items.size && currentLabelIndex == labelCount) TearMode.CUT else TearMode.PEEL
                        }
                        config.setxOffset(settingParam.levelReference)
                        config.setyOffset(settingParam.verticalReference)
                        config.printCount = 1
                        config.printMode = PrintMode.DIRECT_THERMAL
                        config.isSlice = true
                        config.isBeep = settingParam.isSound
                        config.isBitmapShake = false
                        config.isCompressBitmap = settingParam.isCompressContent
                        config.instruction = when (settingParam.instruction) {
                            1 -> Instruction.TSC
                            2 -> Instruction.ESC
                            3 -> Instruction.ZPL
                            4 -> Instruction.CPCL
                            else -> Instruction.TSC
                        }
                        KLog.d("指令：" + config.instruction)
                        config.isSlice = false
                        // The value returned by the printer becomes the stream item. Each one
                        // triggers the progress update in doOnNext.
                        Printer.print(it, 1, config)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Before any page is taken, startPrintPage is the skip count, so adding 1
                        // gives the 1-based first page, e.g. 3 when starting from page 3.
                        dialog.contentText = sendingFormator.format(startPrintPage + 1)
                    }
                    .doOnNext {
                        if (dialog.isShowing) {
                            dialog.contentText = sendingFormator.format(startPrintPage + 1)
                        }
                    }
                    .doOnError {
                        dialog.dismiss()
                    }
                    .doOnComplete { dialog.dismiss() }
                    .subscribe({}, { ToastUtils.showShort(R.string.print_error) }))
            }.showOnBottom()
        } else {
            startActivity(ConnectActivity::class.java)
        }
    }

    //-----view model end


    private val settingParam: SettingParam = DataRepository.settingParam.clone()

    /**
     * Acts only on an existing regular file whose extension is "pdf" in any letter case. Any other
     * file leaves items unchanged.
     */
    private fun loadPdf(file: File?) {
        file?.let { doc ->
            if (doc.exists() && !doc.isDirectory) {
                val extension = doc.extension.lowercase()
                when (extension) {
                    "pdf" -> {
                        // Clears the old pages before rendering, so a new document replaces the
                        // previous one instead of being appended.
                        items.clear()
                        addSubscribe(Observable
                            .just(doc)
                            .flatMap {
                                // Because of subscribeOn, renderPdfPages runs on an IO thread and
                                // emits through this emitter.
                                Observable.create { sub ->
                                    renderPdfPages(doc, sub)
                                }
                            }
                            .map {
                                // Each page is named by the current millisecond time inside
                                // tmpFileDir, and only its path moves on.
                                val file = File(tmpFileDir, "${System.currentTimeMillis()}.png")
                                BitmapUtil.save(it, file)
                                file.absolutePath
                            }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                // Paths are added on the main thread, because items is bound to
                                // the list UI.
                                items.add(it)
                            }
                            .subscribe({}, { it.printStackTrace() }))
                    }
                }
            }
        }
    }

    /**
     * Emits one bitmap per page, in index order, then completes. An exception ends the stream with
     * an error through Observable.create.
     */
    private fun renderPdfPages(pdf: File, emittor: ObservableEmitter<Bitmap>) {
        val pfd = ParcelFileDescriptor.open(
            pdf,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        pfd?.let {
            val renderer = PdfRenderer(it)
            try {
                val pageCount = renderer.pageCount
                // Posted to the UI thread, since this runs on the IO thread.
                ThreadUtils.onUIThread { maxPage.set(pageCount) }
                if (pageCount > 0) {
                    for (index in 0 until pageCount) {
                        val page = renderer.openPage(index)
                        // Pages are rendered at screen width, and the height keeps the page's
                        // aspect ratio. A 595×842 page on a 1080-pixel screen gives 1080×1528.
                        val width = getApplication<Application>().resources.displayMetrics.widthPixels
                        val height = (width * page.height.toFloat()) / page.width
                        val bitmap = Bitmap.createBitmap(
                            width, height.toInt(), Bitmap.Config.ARGB_8888
                        )
                        // A new ARGB bitmap is transparent, so white fills any area the page does
                        // not paint.
                        bitmap.eraseColor(Color.WHITE)
                        try {
                            page.render(
                                bitmap, Rect(0, 0, bitmap.width, bitmap.height),
                                null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                            )
                        } finally {
                            // PdfRenderer allows one open page at a time, so the page must close
                            // before the next openPage or the renderer's close.
                            page.close()
                        }
                        // Emitted only after the page is closed, so the next openPage is allowed.
                        emittor.onNext(bitmap)
                    }
                }
            } finally {
                // Closed even when rendering throws. onComplete is reached only when every page
                // rendered.
                renderer.close()
            }
            emittor.onComplete()
        }
    }
}
