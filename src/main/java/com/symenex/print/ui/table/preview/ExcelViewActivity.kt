/*
 * Shows a local document file inside a TbsReaderView. start() passes the path as an intent extra,
 * and initData reads it back and checks that the file exists. It then titles the action bar with
 * the file name and asks the reader whether it can handle the file's extension. Only then does it
 * attach the reader to the container and open the file. If the path is missing, the file is absent
 * or preOpen refuses, the screen stays empty, and onDestroy stops the reader if one was created.
 */
package com.symenex.print.ui.table.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.symenex.base.base.BaseActivity
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityExcelViewBinding
import com.tencent.smtt.sdk.TbsReaderView
import java.io.File
import xyz.mxlei.mvvmx.utils.KLog

class ExcelViewActivity : BaseActivity<PrintActivityExcelViewBinding, ExcelViewViewModel>() {

    companion object {

        private const val FILE_PATH = "file_path"

        fun start(context: Context, filePath: String) {
            val intent = Intent(context, ExcelViewActivity::class.java)
            intent.putExtra(FILE_PATH, filePath)
            context.startActivity(intent)
        }

    }

    private var readerView: TbsReaderView? = null

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_excel_view
    }

    override fun initData() {
        super.initData()
        val filePath = intent.getStringExtra(FILE_PATH)
        if(filePath != null) {
            val file = File(filePath)
            if(file.exists()) {
                binding.actionBar.setTitle(file.name)
                // The callback only logs the event code and its two arguments; no reader event
                // changes the screen.
                readerView = TbsReaderView(this) { i: Int, o: Any?, o1: Any? ->
                    KLog.d("TbsReaderView callback $i $o $o1")
                }
                val bundle = Bundle()
                bundle.putString("filePath", file.absolutePath)
                // getExternalFilesDir can return null when shared storage is unavailable, in which
                // case tempPath is stored as null.
                bundle.putString("tempPath", getExternalFilesDir("tbs")?.absolutePath)
                // The extension is taken from the name without the dot, e.g. "xlsx" for
                // "report.xlsx"; a null or false result skips attaching and opening.
                val result = readerView?.preOpen(file.extension, false)
                if (result == true) {
                    // -1 is MATCH_PARENT for both width and height, so the reader fills the
                    // container.
                    binding.container.addView(readerView, LinearLayout.LayoutParams(-1, -1))
                    readerView?.openFile(bundle);
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        readerView?.onStop()
    }

}
