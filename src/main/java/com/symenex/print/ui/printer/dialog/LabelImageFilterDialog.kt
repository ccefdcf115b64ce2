/*
 * Adjusts a bitmap's brightness, contrast and saturation with GPUImage filters and previews each
 * result through onChangeBitmap. Every seek bar move reruns all three filters on the stored
 * bitmap, so the adjustments never build on top of each other. The OK button adopts the last
 * filtered result as bitmap, while Cancel keeps the original. Both buttons dismiss the dialog, and
 * the dismiss listener hands the kept bitmap to onCompleteChangeBitmap.
 */
package com.symenex.print.ui.printer.dialog

import android.content.Context
import android.graphics.Bitmap
import android.widget.SeekBar
import com.symenex.data.entity.LabelImage
import com.symenex.print.R
import com.symenex.print.databinding.PrintDialogImageFilterBinding
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter

class LabelImageFilterDialog(
    context: Context,
    private var bitmap: Bitmap,
    private val onChangeBitmap: (Bitmap) -> Unit,
    private val onCompleteChangeBitmap: (Bitmap)->Unit
) : LabelEditDialog<LabelImage, PrintDialogImageFilterBinding>(
    context
), SeekBar.OnSeekBarChangeListener {


    /**
     * These start at the neutral values: 0 brightness, and 1 for contrast and saturation.
     */
    private var brightness = 0f
    private var contrast = 1f
    private var saturation = 1f

    /**
     * Holds the latest filtered result. It is null until a seek bar moves, so OK without any
     * change keeps the original bitmap.
     */
    private var tmpBitmap: Bitmap? = null

    override fun initContentView(): Int {
        return R.layout.print_dialog_image_filter
    }

    override fun initData() {
        binding.seekBarBrightness.setOnSeekBarChangeListener(this)
        binding.seekBarContrast.setOnSeekBarChangeListener(this)
        binding.seekBarSaturation.setOnSeekBarChangeListener(this)
        binding.btnOk.setOnClickListener {
            tmpBitmap?.let {
                bitmap = it
            }
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            this@LabelImageFilterDialog.dismiss()
        }
        setOnDismissListener {
            onCompleteChangeBitmap.invoke(bitmap)
        }
        // With a dim of 0, showOnBottom leaves the screen behind the dialog undimmed while the
        // preview updates.
        setWindowDimAmount(0f)
        this@LabelImageFilterDialog.window?.decorView?.setPadding(0, 0, 0, 0)
    }

    /**
     * Each filter's output is fed in as the next filter's input, in the order brightness,
     * contrast, saturation. The two intermediate bitmaps are recycled once the final result
     * exists.
     */
    private fun setImageFilter(brightness: Float, contrast: Float, saturation: Float) {
        val gpuImage = GPUImage(context)
        gpuImage.setImage(bitmap)
        val brightnessFilter = GPUImageBrightnessFilter(brightness)
        gpuImage.setFilter(brightnessFilter)
        val brightnessBitmap = gpuImage.bitmapWithFilterApplied
        gpuImage.setImage(brightnessBitmap)
        val contrastFilter = GPUImageContrastFilter(contrast)
        gpuImage.setFilter(contrastFilter)
        val contrastBitmap = gpuImage.bitmapWithFilterApplied
        gpuImage.setImage(contrastBitmap)
        val saturationFilter = GPUImageSaturationFilter(saturation)
        gpuImage.setFilter(saturationFilter)
        tmpBitmap = gpuImage.bitmapWithFilterApplied
        brightnessBitmap.recycle()
        contrastBitmap.recycle()
        onChangeBitmap.invoke(tmpBitmap!!)
    }

    /**
     * This dialog edits a bitmap rather than a label, so there is nothing to show here.
     */
    override fun onSetLabel(label: LabelImage?) {
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (seekBar) {
            // For example, brightness progress 50 gives 0, contrast progress 25 gives 1, and
            // saturation progress 50 gives 1. Each of these leaves the image unchanged, and
            // saturation progress 0 gives a grey image.
            binding.seekBarBrightness -> brightness = (progress / 50f - 1f)
            binding.seekBarContrast -> contrast = (progress / 25f)
            binding.seekBarSaturation -> saturation = (progress / 50f)
        }
        setImageFilter(brightness, contrast, saturation)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
