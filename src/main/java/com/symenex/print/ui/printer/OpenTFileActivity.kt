/*
 * Shows a preview of a label board decoded from the file URI the activity is opened with. Both the
 * first launch (initData) and a later intent delivered to an existing instance (onNewIntent) pass
 * the URI to readFile, which asks the view model to decode it. The decoded board arrives through
 * the board LiveData. Its observer loads previewUrl into the image view.
 */
package com.symenex.print.ui.printer

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Base64

import com.bumptech.glide.Glide
import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityOpenTFileBinding

class OpenTFileActivity : BaseActivity<PrintActivityOpenTFileBinding, OpenTFileViewModel>() {
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_open_t_file
    }

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri = intent.data
        readFile(uri)
    }

    override fun initData() {
        super.initData()
        val uri = intent.data
        readFile(uri)
    }

    private fun readFile(uri: Uri?) {
        // A null URI, such as from a launch without data, is ignored.
        uri?.let {
            viewModel.decodeLabelBoardFromFile(it, this@OpenTFileActivity)
        }
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.board.observe(this@OpenTFileActivity) {
            it?.let { board ->
                if (board.previewUrl.startsWith("base64://")) {
                    //base64解码
                    try {
                        val base64 = board.previewUrl.removePrefix("base64://")
                        val decode = Base64.decode(base64, Base64.DEFAULT)
                        val bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                        Glide.with(this@OpenTFileActivity).load(bitmap)
                            .into(binding.image)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Any other preview value is passed to Glide as a string for it to resolve.
                    Glide.with(this@OpenTFileActivity).load(board.previewUrl)
                        .into(binding.image)
                }

            }
        }
    }
}
