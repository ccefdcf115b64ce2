/*
 * Loads the cells of one row, from a stored spreadsheet or, when the id is 0, from product data,
 * and publishes them to excelRowLiveData.
 */
package com.symenex.print.ui.table

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.symenex.data.DataRepository

import io.reactivex.schedulers.Schedulers

import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog

class ExcelBindColumnViewModel(application: Application) : BaseViewModel<BaseModel>(application){
    val excelRowLiveData: MutableLiveData<List<String>> = MutableLiveData()
    fun  getExcelRow(excelId: Long, rowIndex: Long) {
        KLog.d("MyExcelBindChangeViewModel", "excelId = $excelId  rowIndex = $rowIndex")
        if (excelId == 0L) {
            // excelId 为 0 时按行号查询商品
            DataRepository.getProductByRowIndex(rowIndex).subscribeOn(Schedulers.io())
                ?.subscribe({
                    excelRowLiveData.postValue(it.cells)
                }, { it.printStackTrace() })
        } else {

            DataRepository.getExcelRow(excelId, rowIndex).subscribeOn(Schedulers.io())
                ?.subscribe({
                    KLog.d("MyExcelBindChangeViewModel", it.cells.joinToString())
                    excelRowLiveData.postValue(it.cells)
                }, { it.printStackTrace() })
        }
    }
}
