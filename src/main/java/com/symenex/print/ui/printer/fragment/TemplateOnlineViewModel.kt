/*
 * Backs an online label-template screen: it loads label categories once on creation, fetches
 * public templates page by page for a category and an optional keyword, deletes a template,
 * records template use, and reports whether the user may manage templates. Results reach the view
 * only through the three LiveData fields, and deletion reports back through a toast. getLabel and
 * getLabelMore share the page counter: the first resets it and the second advances it.
 */
package com.symenex.print.ui.printer.fragment

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.symenex.data.DataRepository
import com.symenex.data.entity.http.response.LabelCategoryResponse
import com.symenex.data.entity.http.response.LabelPublicResponse
import com.symenex.umeng.Umeng

import io.reactivex.schedulers.Schedulers

import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class TemplateOnlineViewModel(application: Application) :
    BaseViewModel<BaseModel>(application) {
    var categoryLiveData: MutableLiveData<List<LabelCategoryResponse.LabelCategory>> = MutableLiveData()
    var refreshLiveData: MutableLiveData<List<LabelPublicResponse.LabelPublic>?> = MutableLiveData()
    var loadMoreLiveData: MutableLiveData<List<LabelPublicResponse.LabelPublic>?> = MutableLiveData()

    /**
     * The last page that was loaded. getLabel resets it to 1, and only getLabelMore moves it
     * forward.
     */
    private var page = 1
    private val pageSize = 10

    override fun onCreate() {
        super.onCreate()
        // Categories are fetched only once for each view model. A failure is only logged, so
        // categoryLiveData never gets a value.
        DataRepository.getLabelCategory()?.compose(RxUtils.schedulersTransformer())?.subscribe({
            if (null != it) {
                categoryLiveData.value = it
            }
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Starts again from page 1. A non-200 response or a request error posts null, so the refresh
     * still finishes and the current list stays.
     */
    fun getLabel(categoryId: Long, keyword: String = "") {
        page = 1
        DataRepository.getLabelPublic(categoryId, page, pageSize, keyword)
            .compose(RxUtils.schedulersTransformer())?.subscribe({
                if (null != it) {
                    if (it.code == 200) {
                        refreshLiveData.value = it.data.records
                    }else{
                        refreshLiveData.value = null
                    }

                }
            }, {
                it.printStackTrace()
                refreshLiveData.value = null
            })
    }

    fun getLabelMore(categoryId: Long, keyword: String = "") {
        // Asks for the page after the last one loaded without changing page yet. A failed request
        // or a non-200 response therefore asks for the same page again on the next call.
        DataRepository.getLabelPublic(categoryId, page + 1, pageSize, keyword)
            .compose(RxUtils.schedulersTransformer())?.subscribe({
                if (null != it) {
                    if (it.code == 200) {
                        // The counter moves only when the page has records. After a refresh page
                        // is 1, and 10 records on page 2 make it 2. If page 3 then comes back
                        // empty, page stays at 2, so the next call asks for page 3 again.
                        if (it.data.records.size > 0) {
                            page++
                        }
                        // An empty list is still posted, and it means there are no more records.
                        // Null means the request failed.
                        loadMoreLiveData.value = it.data.records
                    }else{
                        loadMoreLiveData.value = null
                    }
                }
            }, {
                it.printStackTrace()
                loadMoreLiveData.value = null
            })

    }

    fun deleteLabel(labelPublic: LabelPublicResponse.LabelPublic) {
        // Unlike the loading calls, this subscription is bound to the lifecycle provider. The
        // result is shown only as a toast, with the server message for any code other than 200,
        // and no list LiveData is updated.
        DataRepository.deleteLabelPublic(labelPublic)
            .compose(RxUtils.schedulersTransformer())?.compose(
                RxUtils.bindToLifecycle(
                    lifecycleProvider
                )
            )?.subscribe({
                if (null != it) {
                    when (it.code) {
                        200 -> {
                            ToastUtils.showShort("成功")
                        }
                        else -> {
                            ToastUtils.showShort(it.msg)
                        }
                    }
                }
            }, {
                it.printStackTrace()
            })
    }

    fun statisticUseTemplate(labelPublicId: Long) {
        // The request is fire-and-forget: both subscription and observation stay on the io
        // scheduler, and the result is ignored. The Umeng event below is logged at once, whatever
        // the request returns.
        DataRepository.labelPublicHotter(labelPublicId).subscribeOn(Schedulers.io())?.observeOn(
            Schedulers.io()
        )?.subscribe({}, {
            it.printStackTrace()
        })
        Umeng.event.onEventUseLabelPublic()
    }

    fun hasTemplateManagerPermission(): Boolean {
        // A user who is not logged in is never treated as a manager.
        if(DataRepository.isUserLogin()) {
            return DataRepository.isLoginByManagement()
        }
        return false
    }

}
