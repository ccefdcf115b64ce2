/*
 * Turns a photo into an editable label: the user picks an image and may change the label width,
 * then createLabel sends the image to a text and code recognition service and builds a LabelBoard
 * from what it finds. The observable fields width, height and imageUrl are shared state. The
 * dialog and gallery handlers fill them, createNewLabel reads them, and onDestroy deletes the file
 * that imageUrl points to. The Rx chain reads the file, encodes it in Base64 and makes the call on
 * the IO scheduler. It then opens LabelEditActivity with the encoded board on the main thread, or
 * shows an error toast.
 */
package com.symenex.print.ui.printer

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.text.InputType
import android.util.Base64
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.afollestad.materialdialogs.MaterialDialog
import com.google.zxing.BarcodeFormat
import com.symenex.base.util.GalleryPickUtil
import com.symenex.base.util.getActivity
import com.symenex.data.entity.LabelBarcode
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelQRCode
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.http.OcrResult
import com.symenex.data.source.http.HttpDataSource
import com.symenex.print.R
import com.symenex.print.common.LabelBoardManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.ToastUtils

/**
 * 扫描生成标签
 */
class ScanLabelViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Label size in the units the board uses. Width starts at 60 and can be set to 10..220 through
     * changeLabelWidth, while nothing in this class changes height from 40.
     */
    val width = ObservableInt(60)
    val height = ObservableInt(40)
    /**
     * Local path of the picked image. createLabel requires it to exist, createNewLabel reads its
     * pixel size, and onDestroy deletes the file.
     */
    val imageUrl = ObservableField<String>()

    /**
     * 更改标签宽度
     */
    fun changeLabelWidth(view: View) {
        // The input is numeric, 1 to 3 characters long, must not be empty, and starts with the
        // current width.
        MaterialDialog.Builder(view.context)
            .title(R.string.print_label_print_width)
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .inputRange(1, 3)
            .input(null, width.get().toString(), false) { _: MaterialDialog, input: CharSequence ->
                val w = input.toString().toInt()
                // Values outside the range leave width unchanged and show a toast with the bounds:
                // 150 is stored, while 5 or 300 only shows the toast.
                if (w in 10..220) {
                    width.set(w)
                } else {
                    ToastUtils.showShort(String.format(view.context.getString(R.string.print_prompt_label_width_out_range), 10, 220))
                }
            }.show()
    }

    /**
     * 点击选择图片
     */
    fun selectImage(view: View) {
        // 100 is the request code that the picked image result comes back with.
        GalleryPickUtil.pickImage(view.context.getActivity(), 100)
    }

    /**
     * 根据图片识别结果生成标签
     */
    fun createLabel(view: View) {
        // Stops before any dialog or network work when no image is set or its file is gone, for
        // example after onDestroy has deleted it.
        if (imageUrl.get().isNullOrEmpty() || !File(imageUrl.get()!!).exists()) {
            ToastUtils.showShort(view.context.getString(R.string.print_scan_click_select_image))
            return
        }
        // The progress dialog is closed on both outcomes, in doOnNext on success and in doOnError
        // on failure.
        showDialog(view.context.getString(R.string.print_scan_processing))
        addSubscribe(Observable.just(imageUrl.get()!!)
            .map {
                // The whole image is read into memory, and NO_WRAP keeps the Base64 text on one
                // line with no line breaks.
                Base64.encodeToString(File(it).readBytes(), Base64.NO_WRAP)
            }
            .flatMap {
                HttpDataSource.ocrWithLocation(it, true)
            }
            .flatMap { httpResult ->
                createNewLabel(view.context, httpResult.data)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The result is wrapped in a new entity with id 0 and the board's string form as
                // json, and this screen closes once the editor starts.
                dismissDialog()
                val templateEntity = LabelBoardEntity()
                templateEntity.json = it.toString()
                templateEntity.id = 0
                LabelEditActivity.start(view.context, templateEntity)
                finish()
            }
            .doOnSubscribe {}
            .doOnError {
                // Any failure ends up here, including a missing location field in createNewLabel,
                // which throws through the !! operators.
                it.printStackTrace()
                dismissDialog()
                ToastUtils.showShort(R.string.print_decode_template_error)
            }
            .doOnComplete {}
            .subscribe({}, {}))
    }

    /**
     * Deletes the picked image file when the view model is destroyed, so a later createLabel on
     * the same path fails its existence check.
     */
    override fun onDestroy() {
        super.onDestroy()
        imageUrl.get()?.let {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
    }


    /**
     * 根据识别结果生成标签内容
     */
    private fun createNewLabel(context: Context, result: OcrResult?): Observable<LabelBoard> {
        // The board takes the label size from the fields, and its name reads like "60 * 40".
        val labelBoard = LabelBoard()
        labelBoard.width = width.get()
        labelBoard.height = height.get()
        labelBoard.isEncoded = false
        labelBoard.name = "${width.get()} * ${height.get()}"

        // inJustDecodeBounds decodes only the header, so outWidth and outHeight hold the image's
        // pixel size, such as 1200 and 800, without loading any pixels.
        val options = BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageUrl.get(), options)

        // From here on, width and height in this method are these local pixel sizes and shadow the
        // label-size fields.
        val width = options.outWidth
        val height = options.outHeight


        // Recognized items with null or empty words are skipped. A null result or words_result
        // adds nothing and leaves an empty board.
        result?.words_result?.filter {
            !it.words.isNullOrEmpty()
        }?.forEach {

            // Item boxes use the recognition service's coordinates as they arrive, and the type of
            // each item is chosen by codeType.
            val labelItemWidth = it.location!!.width!!.toFloat()
            val labelItemHeight = it.location!!.height!!.toFloat()
            val x = it.location!!.left!!.toFloat()
            val y = it.location!!.top!!.toFloat()

            val scaledDensity = context.resources.displayMetrics.scaledDensity

            when {
                // Text keeps the box height, gets width 0, and sets its font size to height
                // divided by scaledDensity, rounded. A box 60 high at density 3 gives 20. A box 9
                // high gives 3, which is raised to the minimum of 5.
                it.codeType == null || it.codeType == "text" -> {
                    val labelTextImpl = LabelText()
                    labelTextImpl.width = 0f
                    labelTextImpl.height = labelItemHeight
                    labelTextImpl.x = x
                    labelTextImpl.y = y

                    labelTextImpl.content = it.words!!
                    labelTextImpl.fontSize = ((labelTextImpl.height / scaledDensity) + 0.5f).toInt()
                    if (labelTextImpl.fontSize < 5) labelTextImpl.fontSize = 5
                    labelBoard.labelTexts.add(labelTextImpl)
                }

                // 1D barcodes get double the recognized height. CODE39, ITF and the CODE128
                // fallback are also widened by 1.3, so a 100 by 20 box becomes 130 by 40.
                it.codeType == BarcodeFormat.CODE_39.name -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "CODE39"
                    barcodeImpl.width *= 1.3f
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }
                // EAN13, EAN8, UPC-A and UPC-E only get double the height, so a 100 by 20 box
                // becomes 100 by 40.
                it.codeType == BarcodeFormat.EAN_13.name -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "EAN13"
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }

                it.codeType == BarcodeFormat.EAN_8.name -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "EAN8"
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }

                it.codeType == BarcodeFormat.UPC_A.name -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "UPC-A"
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }

                it.codeType == BarcodeFormat.UPC_E.name -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "UPC-E"
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }

                it.codeType == BarcodeFormat.ITF.name -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "ITF"
                    barcodeImpl.width *= 1.3f
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }
                // 2D codes keep the recognized box size unchanged. Only the encodeType string
                // differs between QR, Data Matrix and PDF417.
                it.codeType == BarcodeFormat.QR_CODE.name -> {
                    val qrCodeImpl = LabelQRCode()
                    qrCodeImpl.encodeType = "QRcode"
                    qrCodeImpl.width = labelItemWidth
                    qrCodeImpl.height = labelItemHeight
                    qrCodeImpl.x = x
                    qrCodeImpl.y = y

                    qrCodeImpl.content = it.words!!
                    labelBoard.labelQRCodes.add(qrCodeImpl)
                }

                it.codeType == BarcodeFormat.DATA_MATRIX.name -> {
                    val qrCodeImpl = LabelQRCode()
                    qrCodeImpl.encodeType = "DATA Matrix"
                    qrCodeImpl.width = labelItemWidth
                    qrCodeImpl.height = labelItemHeight
                    qrCodeImpl.x = x
                    qrCodeImpl.y = y

                    qrCodeImpl.content = it.words!!
                    labelBoard.labelQRCodes.add(qrCodeImpl)
                }

                it.codeType == BarcodeFormat.PDF_417.name -> {
                    val qrCodeImpl = LabelQRCode()
                    qrCodeImpl.encodeType = "PDF417"
                    qrCodeImpl.width = labelItemWidth
                    qrCodeImpl.height = labelItemHeight
                    qrCodeImpl.x = x
                    qrCodeImpl.y = y

                    qrCodeImpl.content = it.words!!
                    labelBoard.labelQRCodes.add(qrCodeImpl)
                }

                else -> {
                    val barcodeImpl = LabelBarcode()
                    barcodeImpl.width = labelItemWidth
                    barcodeImpl.height = labelItemHeight
                    barcodeImpl.x = x
                    barcodeImpl.y = y

                    barcodeImpl.height *= 2
                    barcodeImpl.content = it.words!!
                    barcodeImpl.encodeType = "CODE128"
                    barcodeImpl.width *= 1.3f
                    labelBoard.labelBarcodes.add(barcodeImpl)
                }
            }
        }

        // Encoding receives the image's pixel size, not the label size, together with the board
        // built above.
        return LabelBoardManager.encode(labelBoard, width, height)
    }
}
