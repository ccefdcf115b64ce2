/*
 * Shows one image whose url arrives in the intent under URL. Glide loads it with memory and disk
 * caching turned off, so every open fetches the image anew.
 */
package com.symenex.print.ui.printer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.symenex.base.base.BaseActivity
import com.symenex.base.base.CommonViewModel
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityPreviewBinding

class PreviewActivity : BaseActivity<PrintActivityPreviewBinding, CommonViewModel>() {

    /**
     * Without caching, a changed image at the same url is loaded again instead of an old copy
     * being shown.
     */
    private val option = RequestOptions()
        .skipMemoryCache(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    override fun initVariableId(): Int = BR.viewmodel

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.print_activity_preview

    override fun initData() {
        super.initData()
        val url = intent.getStringExtra(URL);
        // A null or empty url leaves the image view blank.
        if (url.isNullOrEmpty()) {
            return
        }
        Glide.with(this)
            .load(url)
            .apply(option)
            .into(binding.image)
    }

    companion object {
        const val URL = "url"
        /**
         * The url may be null, in which case the screen opens without an image.
         */
        fun start(context: Context, url: String?) {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.putExtra(URL, url)
            return context.startActivity(intent)
        }
    }

}
