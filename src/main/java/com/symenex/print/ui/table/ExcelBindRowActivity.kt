/*
 * Lets the user step through the rows of one spreadsheet, shows the current row's cells, and on
 * confirm binds the chosen row to the label board. The spreadsheet arrives through a static
 * companion field that start sets before launching, so this screen must be opened through start.
 * initData sets up the list and loads the first row, and the view model delivers rows to the
 * observer set up in initViewObservable, which feeds the adapter. Previous, next and the typed row
 * number all change rowIndex and then call refreshRowData, which updates the counter text and
 * requests the row. clickOk copies the spreadsheet's fields and the current row into a binding,
 * stores it on the board and posts the cell labels as an event.
 */
package com.symenex.print.ui.table

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.base.base.BaseActivity
import com.symenex.data.entity.LabelBindExcel
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.LabelText
import com.symenex.data.entity.db.Excel
import com.symenex.data.entity.event.LabelBoardEvent
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityExcelBindRowBinding
import com.symenex.print.ui.adapter.MyExcelBindAdapter
import xyz.mxlei.mvvmx.bus.RxBus
import xyz.mxlei.mvvmx.utils.MaterialDialogUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class ExcelBindRowActivity : BaseActivity<PrintActivityExcelBindRowBinding, ExcelBindRowViewModel>() {
    /**
     * Zero-based row position; the counter and the input dialog show it plus one.
     */
    private var rowIndex = 0L
    private lateinit var adapter: MyExcelBindAdapter

    companion object{
        /**
         * Set only by start; every `excel!!` below throws if the activity is launched any other
         * way.
         */
        private var excel: Excel? = null

        fun start(context: Context, excel: Excel){
            this.excel = excel
            val intent = Intent(context, ExcelBindRowActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initVariableId(): Int = BR.viewmodel

    override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.print_activity_excel_bind_row

    override fun initData() {
        super.initData()
        adapter = MyExcelBindAdapter()
        binding!!.recycleView.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.adapter = adapter
            val itemDecoration = DividerItemDecoration(this, LinearLayoutManager.VERTICAL)
            it.addItemDecoration(itemDecoration)
        }

        refreshRowData()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel!!.excelRowLiveData.observe(this, Observer { excelRow ->
            if(adapter.excelRow == null){
                adapter.bindCellMap.clear()
                for( (idx,cell) in excelRow.cells.withIndex()){
                    val label = LabelText()
                    label.bindExcel = true
                    label.excelCol = idx
                    label.content = cell
                    adapter.bindCellMap[idx] = label
                }
            }
            adapter.excelRow = excelRow
        })
    }

    fun clickPrevious(view: View){
        if(rowIndex > 0){
            rowIndex --
            refreshRowData()
        }
    }

    fun clickNext(view: View){
        // The last valid index is rowCount - 1, so with 5 rows next stops at index 4.
        if(rowIndex < excel!!.rowCount -1){
            rowIndex ++
            refreshRowData()
        }
    }

    fun clickExcelRow(view: View){
        val hint = getString(R.string.print_excel_input_row)
        MaterialDialogUtils.showInputDialog(this, hint, "")
            .input("", (rowIndex + 1).toString(), false){_: MaterialDialog, input: CharSequence ->
                try {
                    // The entered row number is 1-based, rowIndex is 0-based
                    val number = input.toString().toLong()
                    // Accepts 1 through rowCount, so typing 3 sets rowIndex to 2. Text that toLong
                    // cannot parse throws and is only logged below.
                    if(number <= excel!!.rowCount && number >= 1){
                        rowIndex = number - 1
                        refreshRowData()
                    }else {
                        ToastUtils.showShort(R.string.print_excel_row_out_of_range)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }

            }
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .show()
    }

    private fun refreshRowData(){
        // The counter text changes at once, while the row content changes later, when the view
        // model posts it.
        binding!!.tvRow.text = "${rowIndex + 1} / ${excel?.rowCount}"
        // The load is asynchronous: the result reaches the adapter through the excelRowLiveData
        // observer, not through a return value.
        excel!!.let { viewModel!!.getExcelRow(it.id, rowIndex) }
    }

    fun clickOk(view: View) {
        if (excel != null) {
            val bindExcel = LabelBindExcel()
            bindExcel.id = excel!!.id
            bindExcel.name = excel!!.name
            bindExcel.createTime = excel!!.createTime
            bindExcel.rowCount = excel!!.rowCount
            bindExcel.url = excel!!.url
            bindExcel.sid = 0
            // r records the zero-based row the user was viewing when confirming.
            bindExcel.r = rowIndex
            // 更新
            LabelBoard.setExcel(bindExcel)
            // Event code 21 carries the column-bound LabelText objects, listed in the map's
            // iteration order.
            RxBus.getDefault().post(
                LabelBoardEvent(21, obj = adapter.bindCellMap.values.toList())
            )
        }
        // Finishes even when excel is null, in which case nothing is bound or posted.
        finish()
    }
}
