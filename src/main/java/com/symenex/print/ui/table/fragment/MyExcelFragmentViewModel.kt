/*
 * Builds an imported spreadsheet from the first sheet of a file, then saves it and refreshes the
 * list of saved spreadsheets. importExcel streams rows through a SAX reader inside a Single and
 * collects them in a local list. It then inserts the Excel record, copies the returned id into
 * every row and inserts the rows, all on the io scheduler. Progress goes out through
 * excelReadLiveData as one shared ExcelReadState object, with state 1 at start, 2 while reading, 3
 * when parsing succeeds and 4 when finished or failed. cancelImport only raises a flag that the
 * row callbacks check.
 */
package com.symenex.print.ui.table.fragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.Excel
import com.symenex.data.entity.db.ExcelRow
import com.symenex.print.R
import com.symenex.print.common.poi.ExcelUtil
import com.symenex.print.common.poi.RowHandler
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class MyExcelFragmentViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Set by cancelImport() and reset at the start of each import. Each row callback and the
     * completion callback read it, and either one turns a raised flag into an error.
     */
    private var cancelImport = false
    val excelLiveData = MutableLiveData<List<Excel>>()
    val excelReadLiveData = MutableLiveData<ExcelReadState>()
    /**
     * The same instance is mutated and re-posted for every update, so an observer always reads its
     * latest fields. A postValue that has not yet been delivered may be replaced by a newer one.
     */
    private val readState = ExcelReadState()

    fun importExcel(file: File, importFirstLine: Boolean = false) {
        // A missing path or a directory posts no state at all, so any progress UI waiting on state
        // 4 is never told to close.
        if (file.exists() && file.isFile) {
            // 1: 开始导入
            readState.state = 1
            readState.progress = 0
            excelReadLiveData.value = readState

            cancelImport = false
            // Starts the 200 ms throttle window for progress updates.
            var start = System.currentTimeMillis()
            val excel = Excel()
            excel.createTime = System.currentTimeMillis()
            excel.url = file.absolutePath
            excel.name = file.name
            excel.rowCount = 0L

            val cellData = ArrayList<ExcelRow>()
            Single.create(SingleOnSubscribe<List<ExcelRow>> {
                // Only sheet index 0 is read. Each row goes to handle, and handleCompleted decides
                // between success and error.
                ExcelUtil.readBySax(file, 0, object : RowHandler {
                    override fun handleCompleted(sheetIndex: Int) {
                        if (it.isDisposed) {
                            return
                        }
                        if (!cancelImport) {
                            // When every row was skipped or null, for example a one-row sheet with
                            // importFirstLine false, the import fails as empty.
                            if (cellData.isEmpty()) {
                                it.onError(RuntimeException("excel file is empty"))
                            } else {
                                excel.rowCount = cellData.size.toLong()
                                // 3: 读取成功
                                readState.state = 3
                                // This runs on the io thread, so postValue is used here instead of
                                // setting value directly.
                                excelReadLiveData.postValue(readState)
                                it.onSuccess(cellData)
                            }
                        } else {
                            it.onError(RuntimeException("cancel import"))
                        }
                    }

                    override fun handle(sheetIndex: Int, rowIndex: Int, rowlist: List<Any>?) {
                        if (it.isDisposed) {
                            return
                        }

                        // 不导入第一行
                        if (!importFirstLine && rowIndex == 0) {
                            return
                        }

                        if (cancelImport) {
                            it.onError(RuntimeException("cancel import"))
                        } else {
                            if (rowlist != null) {
                                val excelRow = ExcelRow()
                                val list = ArrayList<String>()
                                for (i in rowlist) {
                                    // Null cells become empty strings, so column positions stay
                                    // aligned with the sheet.
                                    list.add(i?.toString() ?: "")
                                }
                                excelRow.cells = list
                                // The id is provisional, because the map step below overwrites it
                                // with the id returned by the insert.
                                excelRow.excelId = excel.id
                                // Stored 0-based in import order, as ExcelBindRowActivity and LabelContent look rows up.
                                excelRow.rowIndex = cellData.size
                                cellData.add(excelRow)

                                // 界面更新通知间隔
                                if (System.currentTimeMillis() - start > 200) {
                                    start = System.currentTimeMillis()
                                    // 2: 读取中
                                    readState.state = 2
                                    readState.progress = cellData.size
                                    excelReadLiveData.postValue(readState)
                                }
                            }
                        }
                    }
                })
            })
                .flatMap { DataRepository.insertExcel(excel) }
                .map { excelId ->
                    for (excelRow in cellData) {
                        excelRow.excelId = excelId
                    }
                    cellData
                }
                .flatMap { DataRepository.insertExcelRow(it) }
                // 后台线程耗时操作
                .subscribeOn(Schedulers.io())
                // 主线程显示
                .observeOn(AndroidSchedulers.mainThread())
                // 生命周期管理
                .compose(RxUtils.bindToLifecycle(lifecycleProvider))
                // 订阅观察
                .subscribe({
                    // 4: 导入结束
                    readState.state = 4
                    excelReadLiveData.value = readState
                    ToastUtils.showShort(R.string.print_excel_read_success)
                    getDbExcel()
                }, {
                    it.printStackTrace()
                    // Every error, including an empty file or a cancel, ends in state 4 so the
                    // progress dialog closes. No partial data is kept in memory after this.
                    readState.state = 4
                    excelReadLiveData.value = readState
                    ToastUtils.showShort(R.string.print_excel_read_error)
                })
        }
    }

    fun cancelImport() {
        cancelImport = true
    }

    fun getDbExcel() {
        // There is no observeOn, so the callback runs on the io thread and the list is delivered
        // with postValue. Errors are only printed, and excelLiveData keeps its old value.
        DataRepository.getAllExcel()
                .subscribeOn(Schedulers.io())
                .subscribe { t1, t2 ->
                    t2?.printStackTrace()
                    if (t1 != null) {
                        excelLiveData.postValue(t1)
                    }
                }
    }

    fun delete(excel: Excel) {
        // This is fire-and-forget and does not reload excelLiveData, so callers must call
        // getDbExcel themselves to see the change.
        DataRepository.deleteExcel(excel)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }
}
