/*
 * Lets the user pick which cell of one spreadsheet row a label binding uses, and returns that
 * choice to the caller. start puts the starting column, the binding and the result callback in
 * companion fields and then launches the activity. initData reads them to show the name and row
 * number and to request that row's cells, and the observer fills the adapter. clickOk passes the
 * chosen column and its text to the callback, and onDestroy clears the companion fields.
 */
package com.symenex.print.ui.table

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symenex.base.base.BaseActivity
import com.symenex.data.entity.LabelBindExcel
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityExcelBindColumnBinding
import com.symenex.print.ui.adapter.MyExcelBindChangeAdapter

class ExcelBindColumnActivity : BaseActivity<PrintActivityExcelBindColumnBinding,ExcelBindColumnViewModel>() {
    val adapter = MyExcelBindChangeAdapter()

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_excel_bind_column
    }

    override fun initData() {
        super.initData()

        binding?.recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recycleView?.adapter = adapter
        binding?.recycleView?.addItemDecoration(DividerItemDecoration(this,DividerItemDecoration.VERTICAL))
        binding?.recycleView?.addOnItemTouchListener(ExcelBindColumnItemTouchListener(this, binding?.recycleView!!))

        binding?.tvName?.text = bindExcel?.name
        // Rows are stored 0-based and shown 1-based, so r = 4 is shown as row 5.
        val r = bindExcel?.r ?:0L
        binding?.tvRow?.text = String.format(getString(R.string.print_format_index_row), r + 1)
        // With no binding the id falls back to 0, which the view model treats as a product lookup
        // by row.
        viewModel.getExcelRow(bindExcel?.id ?: 0L, bindExcel?.r ?: 0L)
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.excelRowLiveData.observe(this){
            // The caller's column is applied again on every emitted row, so it replaces any
            // selection made in the adapter before that emission.
            adapter.bindColumnIndex = excelCol
            adapter.items = it
        }
    }

    fun clickOk(view: View) {
        // finish only schedules the close. onDestroy, which clears callback and excelCol, runs
        // later, so the lines below still see their values.
        finish()
        excelCol = adapter.bindColumnIndex
        callback?.let {
            var content = ""
            adapter.items?.run {
                // If the index is outside the cells, such as 5 for a row of 3, or the list is
                // null, the content is empty but the index is still returned.
                if (adapter.bindColumnIndex in 0..this.lastIndex) {
                    content = this[adapter.bindColumnIndex]
                }
            }
            it(excelCol,content)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
        bindExcel = null
        excelCol = 0
    }

    /**
     * Launch data is kept here and not in the Intent, so every instance shares it and each start
     * call overwrites it.
     */
    companion object {
        private var excelCol: Int = 0
        private var callback: ((excelCol: Int, content: String) -> Unit)? = null
        private var bindExcel: LabelBindExcel? = null
        fun start(
            context: Context,
            excelCol: Int,
            bindExcel: LabelBindExcel,
            callback: ((excelCol: Int, content: String) -> Unit)
        ) {
            this.excelCol = excelCol
            this.callback = callback
            this.bindExcel = bindExcel
            val intent = Intent(context, ExcelBindColumnActivity::class.java)
            context.startActivity(intent)
        }
    }
}
