/*
 * Re-encodes the code into a fresh bitmap on every onSetLabel, at exactly the label's pixel size,
 * and shows it in an image view. encodeType picks the zxing format, and any unmatched value falls
 * back to QR code. The size handles keep every format except PDF417 square by copying the changed
 * side to the other. A double tap opens the code editor, which adds a history entry on dismiss
 * only after an edit.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.symenex.data.entity.LabelQRCode
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.ui.printer.dialog.LabelQRCodeDialog
import kotlin.jvm.internal.Ref

/**
 * 2D code element (QR code, PDF417, Data Matrix, GS1 Data Matrix) drawn at the label's size. QR
 * and Data Matrix stay square.
 */
class LabelQRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LabelView<LabelQRCode>(context, attrs, defStyleAttr) {
    private val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    init {
        label = LabelQRCode()
        setDeleteAble(true)
        setRotateAble(true)
        setExpandXListener({
            // Sides stay above 40 pixels; a move that would make one 40 or less is ignored.
            if (label.width + it > 40) {
                label.width += it
                if (label.encodeType != "PDF417") label.height = label.width
                onSetLabel(label)
            }
        })
        setExpandYListener({
            if (label.height + it > 40) {
                label.height += it
                if (label.encodeType != "PDF417") label.width = label.height
                onSetLabel(label)
            }
        })
        addView(imageView, LayoutParams(label.width.toInt(), label.height.toInt()))
        onSetLabel(label)
    }

    override fun onSetLabel(label: LabelQRCode) {
        super.onSetLabel(label)
        imageView.layoutParams = imageView.layoutParams.apply {
            width = label.width.toInt()
            height = label.height.toInt()
        }
        imageView.setImageBitmap(createCode(label, label.width.toInt(), label.height.toInt()))
    }

    /**
     * The code stretched over width x height pixels, module by module; null when the content
     * cannot be encoded.
     */
    private fun createCode(label: LabelQRCode, width: Int, height: Int): Bitmap? {
        if (label.content.isEmpty() || width <= 0 || height <= 0) return null
        val format = when (label.encodeType) {
            "PDF417" -> BarcodeFormat.PDF_417
            "DATA Matrix", "GS1 DATA Matrix" -> BarcodeFormat.DATA_MATRIX
            else -> BarcodeFormat.QR_CODE
        }
        val hints = mutableMapOf<EncodeHintType, Any>(
            EncodeHintType.MARGIN to 0,
            EncodeHintType.CHARACTER_SET to "UTF-8"
        )
        if (label.encodeType == "GS1 DATA Matrix") hints[EncodeHintType.GS1_FORMAT] = true
        val matrix = try {
            // Asking for 0 by 0 leaves the matrix at the writer's own size; the loop below does
            // the scaling.
            MultiFormatWriter().encode(label.content, format, 0, 0, hints)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            // Nearest-neighbour sampling: each pixel takes the module at its scaled position. A
            // 21-module matrix over 100 pixels maps x = 50 to module 50*21/100 = 10, so modules
            // end up 4 or 5 pixels wide when the sizes do not divide evenly.
            val row = y * matrix.height / height
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x * matrix.width / width, row)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        val changed = Ref.BooleanRef()
        LabelQRCodeDialog(view.context, LabelChangeListener(changed, this), label).apply {
            setOnDismissListener {
                if (changed.element) {
                    LabelBoardManager.HISTORY.addHistory(this@LabelQRCodeView.label)
                }
            }
            setWindowDimAmount(0.2f)
            showOnBottom()
        }
    }
}
