/*
 * Shows an editable barcode label on the board by rendering it with JzInt into a stretched
 * ImageView sized to the label's width and height. Horizontal and vertical drags resize the label
 * within minimum sizes and redraw it each time. When strict width scaling is on, the width is
 * snapped to a multiple of the narrowest barcode width for the current content, measured without
 * text and converted to screen pixels. A double-click opens LabelBarcodeDialog on the same label
 * and records a history entry on dismiss if the dialog's listener set the shared flag.
 */
package com.symenex.print.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.prideza.jzint.JzInt
import com.prideza.jzint.JzintSymbol
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBarcode
import com.symenex.print.R
import com.symenex.print.common.LabelBoardManager
import com.symenex.print.ui.printer.dialog.LabelBarcodeDialog
import kotlin.jvm.internal.Ref
import kotlin.math.round

class LabelBarcodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LabelView<LabelBarcode>(
    context, attrs, defStyleAttr
) {
    private val imageView: ImageView = ImageView(context).apply {
        id = R.id.image
    }
    /**
     * The snap step in pixels for the label width, kept at 1 when strict scaling is off so
     * snapping only rounds.
     */
    private var strictWidth = 1

    init {
        label = LabelBarcode()
        setDeleteAble(true)
        setRotateAble(true)
        // Width changes by the drag delta only if the result stays above 120, and each accepted
        // change redraws the barcode.
        setExpandXListener({
            if (label.width + it > 120) {
                label.width += it
                createBarcode()
            }
        }, {
            // The second callback re-measures the step and snaps the width, for example 250 with a
            // step of 40 gives round(6.25) times 40, which is 240.
            if (label.strictWidthScale) {
                strictWidth = measureMinBarcodeWidth()
                label.width = round(label.width / strictWidth) * strictWidth
                createBarcode()
            }
        })

        setExpandYListener({
            if (label.height + it > 60) {
                label.height += it
                createBarcode()
            }
        })
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val relativeLayout = RelativeLayout(context)
        relativeLayout.addView(imageView)
        addView(relativeLayout)
        onSetLabel(label)
    }

    override fun onSetLabel(l: LabelBarcode) {
        if (l.content.isEmpty()) {
            // Empty content is replaced before the base class stores the label, so the encoder
            // always gets input.
            l.content = "12345678"
        }
        super.onSetLabel(l)
        strictWidth = if (l.strictWidthScale) measureMinBarcodeWidth() else 1
        label.width = round(label.width / strictWidth) * strictWidth
        createBarcode()
    }

    private fun measureMinBarcodeWidth(): Int {
        val symbol = JzintSymbol()
        // Unknown encode types fall back to 20, the same value as CODE128.
        symbol.symbology = when (label.encodeType) {
            "ITF" -> 89
            "EAN8" -> 13
            "EAN13" -> 13
            "UPC-A" -> 34
            "UPC-E" -> 37
            "CODE128" -> 20
            "CODE39" -> 8
            else -> 20
        }
        symbol.input_mode = 0
        symbol.show_hrt = 0
        symbol.height = 1
        symbol.scale = 0.5f
        // This is the raw width of the encoded symbol at half scale, with no text and a height of
        // 1.
        strictWidth = JzInt.create(symbol, label.content).width

        // Converts printer dots to on-screen pixels. For example, 100 dots with a parent width of
        // 480, a label width of 40 and 200 dpi (factor 8) gives 100*480/320 = 150. With no parent,
        // the raw width stays.
        parent.let {
            if (it is View) {
                val dpi = if (DataRepository.settingParam.dpi == 200) 8f else 12f
                strictWidth =
                    (strictWidth * it.width / (DataRepository.settingParam.labelWidth * dpi)).toInt()

            }
        }
        // The floor of 1 keeps the width snapping from dividing by zero.
        return strictWidth.coerceAtLeast(1)
    }

    /**
     * Renders the barcode of the current label into the image view.
     */
    private fun createBarcode() {
        val symbol = JzintSymbol()
        symbol.symbology = when (label.encodeType) {
            "ITF" -> 89
            "EAN8" -> 13
            "EAN13" -> 13
            "UPC-A" -> 34
            "UPC-E" -> 37
            "CODE128" -> 20
            "CODE39" -> 8
            else -> 20
        }
        symbol.input_mode = 0
        symbol.show_hrt = 1
        // The label's font size is stored in sp and converted to pixels for the renderer.
        symbol.fontsize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, label.fontSize.toFloat(), resources.displayMetrics).toInt()
        symbol.height = label.height.toInt()
        // NONE maps to 0, TOP to 1, and anything else to 2.
        val textLocation = when (label.textLocation) {
            "NONE" -> 0
            "TOP" -> 1
            else -> 2

        }
        val align = when (label.textAlignment) {
            "LEFT" -> 0
            "RIGHT" -> 2
            "JUSTIFY" -> 3
            else -> 1
        }
        symbol.scale = 2.0f
        symbol.width = round(label.width).toFloat().toInt()
        val barcode = JzInt.createNoneStandard(
            symbol,
            label.content,
            Typeface.DEFAULT,
            true,
            true,
            textLocation,
            align
        )
        // The image view takes the label's exact size, and FIT_XY stretches the bitmap to fill it.
        val lp = imageView.layoutParams
        lp.width = label.width.toInt()
        lp.height = label.height.toInt()
        imageView.setImageBitmap(barcode)
        // Reassigning the layout params makes the view apply the new width and height.
        imageView.layoutParams = imageView.layoutParams
    }

    /**
     * Cuts a strip from the top or bottom of the bitmap, its height a share of the bitmap width.
     */
    private fun resizeBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return null
        }
        // Tries a strip height of 40, then 30, then 20 percent of the width until it fits. For
        // example, a 200x70 bitmap rejects 80 and takes 60.
        var hight = (bitmap.width * 0.4).toInt()
        if (bitmap.height < hight) {
            hight = (bitmap.width * 0.3).toInt()
        }
        if (bitmap.height < hight) {
            hight = (bitmap.width * 0.2).toInt()
        }
        val y = if (label.textLocation == "TOP") 0
        else bitmap.height - hight
        return Bitmap.createBitmap(bitmap, 0, y, bitmap.width, hight, null, false)
    }

    override fun onDoubleClick(view: LabelView<*>, x: Int, y: Int) {
        // This flag is shared with the change listener and read only when the dialog is dismissed.
        val locationBefore = Ref.BooleanRef()
        LabelBarcodeDialog(view.context).apply {
            this.onSetLabel(this@LabelBarcodeView.label)
            labelListener = LabelChangeListener(locationBefore, this@LabelBarcodeView)
            setOnDismissListener {
                if (locationBefore.element) {
                    LabelBoardManager.HISTORY.addHistory(this@LabelBarcodeView.label)
                }
            }
            setWindowDimAmount(0.2f)
            showOnBottom()
        }
    }
}
