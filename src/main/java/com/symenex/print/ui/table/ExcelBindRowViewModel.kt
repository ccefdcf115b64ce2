/*
 * Loads one spreadsheet row on an IO thread and publishes it through LiveData for the row-binding
 * screen to observe.
 */
package com.symenex.print.ui.table

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.ExcelRow
import io.reactivex.schedulers.Schedulers
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel

class ExcelBindRowViewModel(application: Application): BaseViewModel<BaseModel>(application) {

    val excelRowLiveData = MutableLiveData<ExcelRow>()

    fun getExcelRow(excelId: Long, rowIndex: Long){
        DataRepository.getExcelRow(excelId, rowIndex)
            .subscribeOn(Schedulers.io())
            .subscribe { t, u ->
                u?.printStackTrace()
                // postValue is used because this runs off the main thread. An error is only
                // logged, and a null result posts nothing.
                t?.let {  excelRowLiveData.postValue(it) }
            }
    }
}
