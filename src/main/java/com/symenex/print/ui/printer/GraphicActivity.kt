/*
 * Lets the user edit text passed in under GRAPHIC_CONTENT. It returns that text to the caller as
 * the activity result, along with a CREATE_TYPE_KEY flag chosen by radio button.
 */
package com.symenex.print.ui.printer

import android.content.Intent
import android.os.Bundle

import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityGraphicBinding

class GraphicActivity : BaseActivity<PrintActivityGraphicBinding, GraphicModel>() {

    companion object {
        const val GRAPHIC_CONTENT = "CONTENT"
        const val CREATE_TYPE_KEY = "CREATE_TYPE_KEY"
    }

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_graphic
    }

    override fun initData() {
        super.initData()
        val bundle = intent.extras
        binding.edScanContent.setText(bundle?.getString(GRAPHIC_CONTENT))
        binding.btnCreate.setOnClickListener {
            returnData()
        }
    }

    fun returnData() {
        val intent = Intent()
        //若设置了文字为显示时
        if (binding.rbText.isChecked) {
            // 0 marks the text option; 1 stands for any other checked choice.
            intent.putExtra(CREATE_TYPE_KEY, 0)
        } else {
            intent.putExtra(CREATE_TYPE_KEY, 1)
        }
        // The same key carries the content both in and out, so the caller reads the edited text
        // back under the key it used to send the original.
        intent.putExtra(GRAPHIC_CONTENT, binding.edScanContent.text.toString())
        setResult(RESULT_OK, intent)
        finish()
    }
}
