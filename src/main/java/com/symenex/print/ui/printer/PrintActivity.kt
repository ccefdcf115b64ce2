/*
 * Shows the print preview image from the intent and lets the user confirm printing. The image is
 * shifted on screen to reflect PrintViewModel's X and Y offsets. Offsets are converted from label
 * units to view pixels using the label size in DataRepository.settingParam, and their axis and
 * sign depend on printDirection. Pressing print while a printer is connected returns RESULT_OK to
 * the caller; otherwise it opens ConnectActivity.
 */
package com.symenex.print.ui.printer

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.prideza.sdk.Printer
import com.symenex.base.base.BaseActivity
import com.symenex.data.DataRepository
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityPrintBinding
import com.symenex.print.ui.connect.ConnectActivity

@SuppressLint("CheckResult")
class PrintActivity : BaseActivity<PrintActivityPrintBinding, PrintViewModel>() {

    companion object {
        private const val PREVIEW_URL = "PREVIEW_URL"
        private val MIN_GAP = 0
        private val MAX_GAP = 10
        fun start(activity: Activity, previewUrl: String?, requestCode: Int) {
            val intent = Intent(activity, PrintActivity::class.java)
            intent.putExtra(PREVIEW_URL, previewUrl)
            return activity.startActivityForResult(intent, requestCode)
        }
    }

    private var previewUrl: String? = null
    /**
     * Memory and disk caching are turned off on this instance in init.
     */
    private val requestOptions = RequestOptions()

    init {
        requestOptions.skipMemoryCache(true)
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    override fun initVariableId(): Int = BR.viewmodel

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.print_activity_print

    override fun initData() {
        super.initData()
        previewUrl = intent?.getStringExtra(PREVIEW_URL)
        // The listener is set before the url check, so the button works even without a preview.
        binding.btnPrint.setOnClickListener {
            if (!Printer.isConnected()) {
                startActivity(Intent(this, ConnectActivity::class.java))
            } else {
                // This screen does not print itself; it only reports RESULT_OK to the activity
                // that started it with the request code.
                setResult(RESULT_OK)
                finish()
            }
        }
        if (previewUrl.isNullOrEmpty()) {
            return
        }
        Glide.with(this)
            .load(previewUrl)
            .apply(requestOptions)
            .into(binding.image)
        // The first offsets are applied after 500 ms so the image view has likely been laid out.
        // Before layout, width and height are 0, and every translation would come out as 0.
        binding.image.postDelayed({
            setImageOffsetX(viewModel.offsetX.get().toFloat())
            setImageOffsetY(viewModel.offsetY.get().toFloat())
        }, 500L)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // Later offset changes arrive through LiveData and are applied directly.
        viewModel.offsetXScreen.observe(this) {
            setImageOffsetX(it.toFloat())
        }
        viewModel.offsetYScreen.observe(this) {
            setImageOffsetY(it.toFloat())
        }
    }

    //设置X偏移，根据标签方向分别处理
    private fun setImageOffsetX(offset: Float) {
        // For example, with direction 0, offset 10, view width 400 and labelWidth 50, translationX
        // = 10*400/50 = 80 px. At 90 or 270 the X offset moves the image vertically, scaled by
        // height over labelHeight. Any other direction leaves the image unchanged.
        when (DataRepository.settingParam.printDirection) {
            0 -> binding.image.translationX = offset * binding.image.width / DataRepository.settingParam.labelWidth
            180 -> binding.image.translationX = -offset * binding.image.width / DataRepository.settingParam.labelWidth
            90 -> binding.image.translationY = -offset * binding.image.height / DataRepository.settingParam.labelHeight
            270 -> binding.image.translationY = offset * binding.image.height / DataRepository.settingParam.labelHeight
        }
    }

    //设置Y偏移，根据标签方向分别处理
    private fun setImageOffsetY(offset: Float) {
        // At 90 or 270 the Y offset moves the image horizontally but is still scaled by height
        // over labelHeight. For example, offset 5, height 300 and labelHeight 60 give 25 px.
        when (DataRepository.settingParam.printDirection) {
            0 -> binding.image.translationY = offset * binding.image.height / DataRepository.settingParam.labelHeight
            180 -> binding.image.translationY = -offset * binding.image.height / DataRepository.settingParam.labelHeight
            90 -> binding.image.translationX = offset * binding.image.height / DataRepository.settingParam.labelHeight
            270 -> binding.image.translationX = -offset * binding.image.height / DataRepository.settingParam.labelHeight
        }
    }
}
