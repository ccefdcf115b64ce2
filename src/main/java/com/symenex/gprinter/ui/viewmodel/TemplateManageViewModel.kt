/*
 * Drives the template browser. onCreate fetches the categories, publishes them and loads the first
 * page of public labels for the first category. loadLabels resets paging and replaces the list,
 * while loadMoreLabels fetches the following page into a separate LiveData. currentPage is the
 * state the two share. deleteLabel removes an entry from the current list once the server accepts
 * the deletion.
 */
package com.symenex.gprinter.ui.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.AppHolder
import com.symenex.data.entity.http.response.HttpResponse
import com.symenex.data.entity.http.response.LabelCategoryResponse
import com.symenex.data.entity.http.response.LabelCategoryResponse.LabelCategory
import com.symenex.data.entity.http.response.LabelPublicResponse
import com.symenex.data.entity.http.response.LabelPublicResponse.LabelPublic
import utils.RxSchedulers
import utils.ToastUtils
import xyz.mxlei.mvvmx.base.BaseViewModel

class TemplateManageViewModel(application: Application) : BaseViewModel(application) {
    val categoriesLiveData = MutableLiveData<MutableList<LabelCategory>>()
    val publicLabelsLiveData = MutableLiveData<MutableList<LabelPublic>>()
    val moreLabelsLiveData = MutableLiveData<MutableList<LabelPublic>>()
    /**
     * This is the last page loaded. loadLabels resets it to 1, and only a non-empty result from
     * loadMoreLabels raises it.
     */
    private var currentPage = 1
    private val pageSize = 10

    @SuppressLint("CheckResult")
    fun deleteLabel(label: LabelPublic?) {
        // A null label sends no request.
        if (label != null) {
            AppHolder.getApiService()
                .deleteLabel(label)
                .compose(RxSchedulers.transformer())
                .doOnNext { res: HttpResponse ->
                    ToastUtils.show(res.msg)
                    if (res.code == 200) {
                        val labels =
                            publicLabelsLiveData.value
                        if (labels != null) {
                            // The same list is edited and set again so observers are notified.
                            // This happens only after code 200.
                            labels.remove(label)
                            publicLabelsLiveData.value = labels
                        }
                    }
                }
                .subscribe({ }, { throwable: Throwable ->
                    throwable.printStackTrace()
                })
        }
    }

    @SuppressLint("CheckResult")
    fun loadLabels(typeId: Long) {
        // Resetting before the request means the next loadMoreLabels asks for page 2.
        currentPage = 1
        AppHolder.getApiService().getPublicLabels(typeId, currentPage, pageSize, "")
            .compose(RxSchedulers.transformer())
            .subscribe(
                { res: LabelPublicResponse ->
                    if (res.code == 200) {
                        publicLabelsLiveData.value = res.data.records
                    }
                }
            ) { throwable: Throwable ->
                throwable.printStackTrace()
                // A failed load is published as null instead of keeping the old list.
                publicLabelsLiveData.value = null
            }
    }

    @SuppressLint("CheckResult")
    fun loadMoreLabels(typeId: Long) {
        AppHolder.getApiService()
            .getPublicLabels(typeId, currentPage + 1, pageSize, "")
            .compose(RxSchedulers.transformer())
            .subscribe(
                { res: LabelPublicResponse ->
                    var records: MutableList<LabelPublic>? = null
                    if (res.code == 200) {
                        if (res.data.records.size > 0) {
                            // After page 1, a non-empty page 2 moves currentPage to 2. An empty
                            // page leaves it at 1, so the next call asks for page 2 again.
                            currentPage++
                        }
                        records = res.data.records
                    }
                    // A code other than 200 emits null here. Extra pages go to their own LiveData,
                    // so the first page is never replaced.
                    moreLabelsLiveData.setValue(records)
                }
            ) { throwable: Throwable ->
                throwable.printStackTrace()
                moreLabelsLiveData.value = null
            }
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        AppHolder.getApiService()
            .getCategories()
            .compose(RxSchedulers.transformer())
            .subscribe({ res: LabelCategoryResponse ->
                val categories = res.data.records
                // An empty category list publishes nothing and loads no labels.
                if (categories.isNotEmpty()) {
                    categoriesLiveData.setValue(categories)
                    // The first category's labels load automatically, starting paging at page 1.
                    loadLabels(categories[0].id)
                }
            }) { throwable: Throwable ->
                throwable.printStackTrace()
            }
    }
}
