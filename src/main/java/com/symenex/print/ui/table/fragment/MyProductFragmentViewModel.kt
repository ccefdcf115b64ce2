/*
 * Imports products from a spreadsheet file into the local database and reports progress and the
 * stored product count through LiveData. importProduct reads the first sheet row by row through a
 * SAX row handler, turning each row into a Product whose first cell is the barcode and second cell
 * the name, and posts the shared ExcelReadState as it goes. The collected list is split into new
 * and already-stored barcodes; when stored ones exist, a dialog asks whether to overwrite them
 * before the rows are inserted or updated. cancelImport sets a flag that the row handler checks,
 * and a successful import ends by calling getProductCount.
 */
package com.symenex.print.ui.table.fragment

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.Product
import com.symenex.print.R
import com.symenex.print.common.poi.ExcelUtil
import com.symenex.print.common.poi.RowHandler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.MaterialDialogUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class MyProductFragmentViewModel(application: Application)
    : BaseViewModel<BaseModel>(application) {

    /**
     * Written only with postValue from the io thread in getProductCount.
     */
    val countLiveData: MutableLiveData<Long> = MutableLiveData()
    val excelReadLiveData: MutableLiveData<ExcelReadState> = MutableLiveData()
    /**
     * One shared instance is reused for every update, so observers always receive the same object
     * holding the latest state: 1 at start, 2 while reading, 3 when reading is done, 4 when the
     * whole import ends.
     */
    private val readState = ExcelReadState()
    /**
     * Reset to false at the start of each import and read by the row handler on the reading
     * thread.
     */
    private var cancelImport = false

    /**
     * Counts the stored products on the io scheduler; on failure only the stack trace is printed
     * and countLiveData keeps its old value.
     */
    fun getProductCount() {
        DataRepository.getProductCount()
            .subscribeOn(Schedulers.io())
            .subscribe({
                countLiveData.postValue(it)
            },{
                it.printStackTrace()
            })
    }

    /**
     * With importFirstLine false, row 0 is treated as a header and skipped.
     */
    fun importProduct(file: File, context: Context, importFirstLine: Boolean = false) {
        // A missing path or a directory returns without any state change or message.
        if (!file.exists() || !file.isFile) return
        readState.setState(1)
        readState.progress = 0
        // Uses setValue, so this call must be made on the main thread; later updates from the
        // reader use postValue instead.
        excelReadLiveData.value = readState
        cancelImport = false
        // Timestamp of the last progress post, used to throttle updates to one per 200 ms.
        var start = System.currentTimeMillis()
        val products = arrayListOf<Product>()
        Single.create<List<Product>> { emitter ->
            ExcelUtil.readBySax(file,0, object: RowHandler {
                // Once a row fails, valid stays false, so every later row is ignored and the error
                // is raised only once.
                var valid = true
                override fun handle(sheetIndex: Int, rowIndex: Int, rowList: MutableList<Any>?) {
                    if (emitter.isDisposed) return
                    if (!importFirstLine && rowIndex == 0) return
                    if (cancelImport) {
                        emitter.onError(RuntimeException("cancel import"))
                        return
                    }
                    if (!valid || rowList == null) return
                    try {
                        // Null cells become empty strings, so positions in the list stay aligned
                        // with the columns.
                        val list = rowList.map {
                            var value = ""
                            if (it != null)
                                value = it.toString()
                            value
                        }
                        // A row needs at least three cells; a row holding only a barcode and a
                        // name marks the import invalid.
                        if (list.size <= 2) {
                            valid = false
                            return@handle
                        }
                        // A non-numeric or empty first cell makes toLong throw, which the catch
                        // below turns into an invalid row.
                        val barcody = list[0].toLong()
                        val name = list[1]
                        // barcodes longer than 13 digits are rejected
                        if (barcody >= 10000000000000L) {
                            // The limit has 14 digits, so 9999999999999 passes and 10000000000000
                            // fails.
                            valid = false
                            // The finally block still runs after this return, so the error naming
                            // this row is emitted.
                            return
                        }
                        products.add(Product().apply {
                            barcode = barcody
                            this.name = name
                            cells = list
                        })
                        if (System.currentTimeMillis() - start > 200L) {
                            start = System.currentTimeMillis()
                            readState.setState(2)
                            readState.progress = products.size
                            excelReadLiveData.postValue(readState)
                        }
                    }catch (e: Exception) {
                        valid = false
                        e.printStackTrace()
                    }finally {
                        // Runs after every early return inside the try as well, so any row that
                        // clears valid reports its rowIndex through onError.
                        if (!valid) {
                            emitter.onError(RuntimeException(
                                String.format(context.getString(R.string.print_excel_import_invalid_line),rowIndex)))
                        }
                    }
                }

                // If a row was invalid, onError has already been emitted, so neither branch acts
                // here.
                override fun handleCompleted(sheetIndex: Int) {
                    if (emitter.isDisposed) return
                    if (valid && !cancelImport) {
                        readState.setState(3)
                        excelReadLiveData.postValue(readState)
                        emitter.onSuccess(products)
                    } else if (cancelImport) {
                        emitter.onError(RuntimeException("cancel import"))
                    }
                }
            })
        }.map {
            // products already stored by barcode are updated, the rest inserted
            val insertList = arrayListOf<Product>()
            val updateList = arrayListOf<Product>()
            // A successful lookup means the barcode is already stored, and its id is copied so the
            // update targets that record; an error means the product is new. The split relies on
            // each lookup having finished before the Pair is built.
            it.forEach { product ->
                DataRepository.getProduct(product.barcode)
                    .subscribe({
                        product.id = it.id
                        updateList.add(product)
                    },{
                        insertList.add(product)
                    })
            }
            // first holds products to insert, second holds products to update.
            Pair(insertList, updateList)
        }.observeOn(AndroidSchedulers.mainThread())
            .flatMap { pair ->
                Single.create<Int> { emitter->
                    if (pair.second.isEmpty()) {
                        // No stored barcodes, so only inserts are made, and the result is the
                        // number of inserted rows.
                        DataRepository.insertProduct(pair.first)
                            .map {  list ->
                                list.size
                            }.subscribeOn(Schedulers.io())
                            .subscribe({ emitter.onSuccess(it) },
                                { emitter.onError(it) })
                    }else {
                        // This runs on the main thread because of the preceding observeOn, which
                        // the dialog needs.
                        MaterialDialogUtils.showBasicDialog(context,
                            context.getString(R.string.print_excel_product_repeat),
                            String.format(context.getString(R.string.print_excel_product_repeat_format),pair.second.size))
                            .positiveText(R.string.print_excel_override)
                            .negativeText(R.string.print_excel_dont_override)
                            .onPositive { _, _ ->
                                DataRepository.insertProduct(pair.first)
                                    .map { list ->
                                        list.size
                                    }.flatMap { insertSize ->
                                        DataRepository.updateProduct(pair.second)
                                            .map { updateSize ->
                                                updateSize + insertSize
                                            }
                                    }.subscribeOn(Schedulers.io())
                                    .subscribe({
                                        // The result is inserted plus updated rows; for example, 5
                                        // new and 3 existing products give 8.
                                        emitter.onSuccess(it)
                                    },{
                                        emitter.onError(it)
                                    })
                            }
                            .onNegative { _, _ ->
                                DataRepository.insertProduct(pair.first)
                                    .map {  list ->
                                        list.size
                                    }.subscribeOn(Schedulers.io())
                                    .subscribe({ emitter.onSuccess(it) },
                                        { emitter.onError(it) })
                            }
                            .cancelListener{
                                // Dismissing the dialog writes nothing and reports 0 imported.
                                emitter.onSuccess(0)
                            }
                            .show()
                    }
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ integer ->
                readState.setState(4)
                // Both outcomes set state 4, so observers always see the import end.
                excelReadLiveData.value = readState
                ToastUtils.showShort(String.format(context.getString(R.string.print_excel_import_size),integer))
                // Refreshes countLiveData so it includes the newly written products.
                getProductCount()
            },{
                readState.setState(4)
                excelReadLiveData.value = readState
                it.printStackTrace()
                // Shows the failure text, such as "cancel import" or the invalid-line message with
                // its row index.
                ToastUtils.showShort(it.message)
            })
    }

    fun cancelImport() {
        // Takes effect only when the handler reaches its next row or completion, so rows already
        // collected are not kept.
        cancelImport = true
    }
}
