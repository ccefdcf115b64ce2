/*
 * Loads one page of product rows and the total product count from DataRepository on the IO
 * scheduler and publishes them through two LiveData fields. Each product adds its cells list as
 * one row. postValue is needed because results arrive on a background thread.
 */
package com.symenex.print.ui.table.preview

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.symenex.data.DataRepository
import io.reactivex.schedulers.Schedulers
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog

class ProductLibraryViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    val cellDataLiveData = MutableLiveData<List<List<String>>?>()
    val cellPageCountLiveData = MutableLiveData<Long?>()

    /**
     * A failed load posts null, so observers can tell a failure apart from an empty page.
     */
    fun getPageData(page: Int, pageSize: Int) {
        KLog.d("getPageData page $page pageSize $pageSize")
        DataRepository.getProduct(page, pageSize).subscribeOn(Schedulers.io()).subscribe({ products ->
            val cellList = mutableListOf<List<String>>()
            products.forEach {
                cellList.add(it.cells)
            }
            cellDataLiveData.postValue(cellList)
        }, { throwable ->
            cellDataLiveData.postValue(null)
            throwable.printStackTrace()
        })
    }

    fun getPageCount() {
        // A failed count query only prints the stack trace, so the count LiveData keeps its
        // previous value.
        DataRepository.getProductCount().subscribeOn(Schedulers.io()).subscribe({
            cellPageCountLiveData.postValue(it)
        }, {
            it.printStackTrace()
        })
    }
}
