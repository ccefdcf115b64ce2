/*
 * Loads label categories and pages of public templates from DataRepository and publishes them
 * through LiveData for TemplateManageActivity. onCreate fetches the categories, publishes them and
 * loads page 1 of the first one; getLabel restarts paging and getLabelMore advances it, both
 * through the shared page counter. Errors and non-200 codes publish null, which the activity
 * treats as a signal to stop its indicators. deleteLabel removes the item from the current list in
 * place and republishes it.
 */
package com.symenex.print.ui.printer

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.symenex.data.DataRepository
import com.symenex.data.entity.http.response.HttpResponse
import com.symenex.data.entity.http.response.LabelCategoryResponse
import com.symenex.data.entity.http.response.LabelPublicResponse

import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class TemplateManageViewModel(application : Application) : BaseViewModel<BaseModel>(application) {

    /**
     * Last page successfully loaded. If page 3 is loaded, load-more requests 4, and an empty page
     * 4 leaves this at 3, so the next load-more asks for 4 again.
     */
    private var page: Int = 1
    private val pageSize: Int = 10

    var categoryLiveData: MutableLiveData<List<LabelCategoryResponse.LabelCategory>> = MutableLiveData()
    /**
     * labelLiveData holds the full list that replaces the grid, while labelMoreLiveData carries
     * only one new page to append.
     */
    var labelLiveData: MutableLiveData<List<LabelPublicResponse.LabelPublic>> = MutableLiveData()
    var labelMoreLiveData: MutableLiveData<List<LabelPublicResponse.LabelPublic>> = MutableLiveData()

    override fun onCreate() {
        super.onCreate()
        DataRepository.getLabelCategory()?.compose(RxUtils.schedulersTransformer())
            ?.subscribe({result ->
                if(result != null) {
                    // The untyped result is cast to the category list.
                    val data: List<LabelCategoryResponse.LabelCategory>? = result as MutableList<LabelCategoryResponse.LabelCategory>
                    if(!data.isNullOrEmpty()) {
                        categoryLiveData.value = data

                        // 更新全部公模数据
                        getLabel(data[0].id)
                    }
                }
            }, { t: Throwable ->
                t.printStackTrace()
            })
    }

    fun getLabel(categoryId: Long) {
        // Resetting before the request means a later getLabelMore continues from page 2.
        page = 1
        DataRepository.getLabelPublic(categoryId, page, pageSize, "")
            ?.compose(RxUtils.schedulersTransformer())
            ?.compose(RxUtils.bindToLifecycle(lifecycleProvider))
            ?.subscribe({
                // Only code 200 publishes records; other codes publish null.
                if((it as LabelPublicResponse).code == 200) {
                    labelLiveData.value = it.data.records
                } else {
                    labelLiveData.value = null
                }
            }, { t: Throwable? ->
                t!!.printStackTrace()
                labelLiveData.value = null
            })
    }

    fun getLabelMore(categoryId: Long) {
        DataRepository.getLabelPublic(categoryId, page + 1, pageSize, "")
            ?.compose(RxUtils.schedulersTransformer())
            ?.compose(RxUtils.bindToLifecycle(lifecycleProvider))
            ?.subscribe({
                if((it as LabelPublicResponse).code == 200) {
                    // Only non-empty pages advance the counter, and the records are published
                    // either way.
                    if(it.data.records.size > 0) page++
                    labelMoreLiveData.value = it.data.records
                } else {
                    labelMoreLiveData.value = null
                }
            }, { t: Throwable? ->
                t!!.printStackTrace()
                labelMoreLiveData.value = null
            })
    }

    fun deleteLabel(labelPublic: LabelPublicResponse.LabelPublic?) {
        DataRepository.deleteLabelPublic(labelPublic)?.compose(RxUtils.schedulersTransformer())
            ?.compose(RxUtils.bindToLifecycle(lifecycleProvider))
            ?.subscribe({result ->
                val response: HttpResponse = result as HttpResponse
                if(response.code == 200) {
                    ToastUtils.showShort("成功")
                    // The record is removed from the list the activity already shows; it matches
                    // only an element equal to labelPublic.
                    labelLiveData.value?.let {data ->
                        (data as MutableCollection<LabelPublicResponse.LabelPublic?>).remove(labelPublic)
                        // Assigning the same list again makes LiveData notify observers, so the
                        // grid redraws without the deleted item.
                        labelLiveData.value = labelLiveData.value
                    }
                } else {
                    ToastUtils.showShort(response.msg)
                }
            }, { t: Throwable ->
                t.printStackTrace()
            })
    }

}
