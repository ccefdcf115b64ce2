/*
 * Shows tabular cell data from the view model in a TableView, one page of mPageSize rows at a
 * time. start() stores the target row in companion state, not in the intent. initData turns that
 * row into a page index and requests both that page's rows and the total row count. The observers
 * rebuild absolute row headers, lettered column headers and the page label. Tapping a cell shows
 * its address and text, the page dialog loads another page, and clickOk closes the screen only
 * when a cell is selected.
 */
package com.symenex.print.ui.table.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrencoskun.tableview.listener.ITableViewListener
import com.symenex.print.BR
import com.symenex.print.R
import com.symenex.print.databinding.PrintActivityProductLibBinding
import io.reactivex.disposables.Disposable
import kotlin.math.ceil
import xyz.mxlei.mvvmx.base.BaseActivity
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.ToastUtils

class ProductLibraryActivity : BaseActivity<PrintActivityProductLibBinding, ProductLibraryViewModel>() {

    companion object {

        const val COLUMN_CHARATERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
        /**
         * Shared by every instance; it keeps its value from start() until onDestroy resets it to
         * 0.
         */
        private var row = 0L

        fun start(context: Context, row: Long) {
            this.row = row
            context.startActivity(Intent(context, ProductLibraryActivity::class.java))
        }

    }

    private var columnHeaderItems: List<String> = emptyList()
    var data: List<List<String>>? = null
    private val adapter = TableViewAdapter()
    private var disposable: Disposable? = null
    private var mPageSize = 200

    private var mPageNow = 0

    override fun initVariableId(): Int {
        return BR.viewmodel
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.print_activity_product_lib
    }

    override fun initData() {
        super.initData()
        binding.table.setAdapter(adapter)
        binding.table.tableViewListener = tableViewListener
        // Integer division picks the zero-based page holding the row, e.g. row 450 with 200 rows
        // per page gives page 2.
        mPageNow = (row / mPageSize).toInt()
        viewModel.getPageData(mPageNow, mPageSize)
        viewModel.getPageCount()
    }

    override fun initViewObservable() {
        super.initViewObservable()

        viewModel.cellDataLiveData.observe(this) {

            if(it?.isNotEmpty() == true) {
                data = it

                val rowHeaderSize = data!!.size
                // Row labels are absolute row numbers, e.g. page 2 gives "400", "401", and so on.
                val rowHeaderItems = (0 until rowHeaderSize).map { i->  (mPageSize * mPageNow + i).toString()}
                // The longest row sets the column count, so ragged rows still get a header for
                // every column.
                val columnSize = data?.maxByOrNull { i -> i.size }!!.size
                columnHeaderItems = generateColumnHeaders(columnSize)

                adapter.setAllItems(columnHeaderItems, rowHeaderItems, data as List<List<String?>>?)

            } else {

                // A null or empty result clears the headers and cells rather than leaving the old
                // page on screen.
                adapter.setAllItems(emptyList(), emptyList(), emptyList())
            }

        }
        viewModel.cellPageCountLiveData.observe(this) {
            // Total pages are rounded up, e.g. 450 rows give ceil(2.25) = 3, shown as "3/3" on
            // page index 2. A null count throws here.
            binding.tvPage.text = "${mPageNow + 1}/" + ceil(it!!.toFloat() / mPageSize).toInt() + getString(R.string.print_unit_page)
        }
    }

    /**
     * 生成列头：A..Z，超出后为 A1..Z1、A2..Z2 等
     */
    private fun generateColumnHeaders(columnSize: Int): List<String> {

        // Index 25 gives "Z"; index 26 gives n = 1 and m = 0, so "A1"; index 27 gives "B1".
        return (0 until columnSize).map {
            val n =it / COLUMN_CHARATERS.length
            val m = it % COLUMN_CHARATERS.length
            if(n == 0) {
                COLUMN_CHARATERS[m].toString()
            } else {
                "${COLUMN_CHARATERS[m]}${n}"
            }
        }

    }

    private  val tableViewListener: ITableViewListener = object : ITableViewListener {
        override fun onCellClicked(cellView: RecyclerView.ViewHolder, column: Int, row: Int) {

            KLog.d("onCellClicked $row,$column")
            val colName = columnHeaderItems[column]
            // The row part uses the same absolute numbering as the row headers, so the label
            // matches what is on screen.
            val name = "${colName}${mPageSize * mPageNow + row}: "
            // The cast expects every cell holder from TableViewAdapter to be a TableCellHolder.
            binding.tvCell.text = name + (cellView as TableCellHolder).textView.text

        }

        override fun onCellDoubleClicked(cellView: RecyclerView.ViewHolder, column: Int, row: Int) {
            KLog.d("onCellDoubleClicked $row,$column")

        }

        override fun onCellLongPressed(cellView: RecyclerView.ViewHolder, column: Int, row: Int) {
            KLog.d("onCellLongPressed $row,$column")

        }

        override fun onColumnHeaderClicked(columnHeaderView: RecyclerView.ViewHolder, column: Int) {
            KLog.d("onColumnHeaderClicked $column")

        }

        override fun onColumnHeaderDoubleClicked(columnHeaderView: RecyclerView.ViewHolder, column: Int) {
            KLog.d("onColumnHeaderDoubleClicked $column")

        }

        override fun onColumnHeaderLongPressed(columnHeaderView: RecyclerView.ViewHolder, column: Int) {
            KLog.d("onColumnHeaderLongPressed $column")

        }

        override fun onRowHeaderClicked(rowHeaderView: RecyclerView.ViewHolder, row: Int) {
            KLog.d("onRowHeaderClicked $row")

        }

        override fun onRowHeaderLongPressed(rowHeaderView: RecyclerView.ViewHolder, row: Int) {
            KLog.d("onRowHeaderLongPressed $row")

        }

        override fun onRowHeaderDoubleClicked(rowHeaderView: RecyclerView.ViewHolder, row: Int) {
            KLog.d("onRowHeaderDoubleClicked $row")


        }
    }

    fun clickOk(view: View) {
        val row: Int =binding.table.selectedRow
        val column: Int = binding.table.selectedColumn

        // A selected row and column of -1 means no cell is chosen; only a full selection closes
        // the screen.
        if(row >= 0 && column >= 0) {
            finish()
        } else {
            //未选中表格单元格时提示
            ToastUtils.showShort(R.string.print_prompt_not_select_table_cell)
        }

    }

    fun clickPageNum(view: View) {
        val dialog = ListSelectDialog(this)

        // If the count has not arrived yet, 1 row is assumed, which gives one page.
        val count = viewModel.cellPageCountLiveData.value ?: 1L
        val pageCount = ceil(count.toFloat() / mPageSize).toInt()
        // The dialog lists 1-based page numbers, so a selected position maps directly to the
        // zero-based page index.
        dialog.items = (0 until pageCount).map { it+1 }
        dialog.title = getString(R.string.print_select_page)
        dialog.selectedPosition = mPageNow
        dialog.onItemSelectListener = {
            mPageNow = it
            viewModel.getPageData(mPageNow, mPageSize)
            viewModel.cellPageCountLiveData.value = viewModel.cellPageCountLiveData.value
        }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared row so a later launch that does not go through start() opens at page
        // 0.
        row = 0
        disposable?.dispose()
    }
}
