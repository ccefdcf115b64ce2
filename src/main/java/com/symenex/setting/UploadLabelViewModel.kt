/*
 * Loads label categories into categoryLiveData and publishes a locally stored label board to the
 * server, reporting the result through uploadLiveData. upload parses the entity's JSON into a
 * LabelBoard and uploads every label image first. When those finish, it runs a second chain:
 * preview picture, then background picture, then addOrUpdateLabelPublic. After each successful
 * picture upload, the remote URL is written into the board and the board is serialised back into
 * labelBoardEntity.json, so the label is submitted with whichever URLs were replaced. A progress
 * dialog covers the whole upload and is dismissed only by the final chain's completion or error.
 */
package com.symenex.setting

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.symenex.data.DataRepository
import com.symenex.data.entity.LabelBoard
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.http.response.HttpResponse
import com.symenex.data.entity.http.response.LabelCategoryResponse
import com.symenex.data.entity.http.response.StringDataResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DefaultObserver
import io.reactivex.schedulers.Schedulers
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.RxUtils

class UploadLabelViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    val categoryLiveData = MutableLiveData<List<LabelCategoryResponse.LabelCategory>>()

    val uploadLiveData = MutableLiveData<HttpResponse>()

    fun getLabelCategory() {
        // A null observable from the repository ends the call without loading anything, so
        // categoryLiveData keeps its previous value.
        val observable = DataRepository.getLabelCategory() ?: return
        observable.compose(
            RxUtils.schedulersTransformer()
        ).compose(RxUtils.bindToLifecycle(lifecycleProvider)).subscribe({
            if (it == null) {
                return@subscribe
            }
            // A null emission is ignored above; anything else is cast to the category list and
            // posted to observers.
            categoryLiveData.value = it as List<LabelCategoryResponse.LabelCategory>?
        }, {
            it.printStackTrace()
        })
    }


    fun upload(labelBoardEntity: LabelBoardEntity, categoryId: Long, context: Context) {
        // This dialog stays open until the addOrUpdateLabelPublic chain completes or fails; the
        // label-image stage never dismisses it.
        showDialog("上传中")
        val gson = Gson()
        // The board is the single mutable copy whose URLs are rewritten in place by every upload
        // step below.
        val board = gson.fromJson(labelBoardEntity.json, LabelBoard::class.java)
        // This chain is only built here and does not start until the label-image stage calls
        // onComplete.
        val observable = DataRepository.uploadPicture(board.previewUrl, "preview").flatMap {
            if (it.code == 200) {
                board.previewUrl = it.data
                labelBoardEntity.json = gson.toJson(board)
            }
            // The background upload runs whatever the preview result was; on a non-200 code the
            // local preview URL stays in the JSON.
            DataRepository.uploadPicture(board.backgroundUrl, "background")
        }.flatMap {
            if (it.code == 200) {
                if (!TextUtils.isEmpty(it.data)) {
                    board.backgroundUrl = it.data
                    labelBoardEntity.json = gson.toJson(board)
                }
            }
            // The label is submitted with the current JSON, so failed picture uploads leave their
            // local paths in it.
            DataRepository.addOrUpdateLabelPublic(labelBoardEntity, categoryId)
        }

        // Upload the label images first, then run the preview/background/label chain
        Observable.fromIterable(board.labelImages)
            .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            .flatMap {
                DataRepository.uploadPicture(it.url, "labelImage")
            }.subscribe(object : DefaultObserver<StringDataResponse>() {
                // Every response advances the index, successful or not, so each response is
                // matched to the next position in labelImages.
                var index = 0
                override fun onNext(stringDataResponse: StringDataResponse) {
                    if (stringDataResponse.code == 200) {
                        if (!TextUtils.isEmpty(stringDataResponse.data)) {
                            // The URL is replaced only on code 200 with non-empty data, so an
                            // image that fails keeps its local URL.
                            board.labelImages[index].url = stringDataResponse.data
                        }
                    }
                    index++
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    // Images not uploaded keep their local URLs and the chain still goes on.
                    onComplete()
                }

                override fun onComplete() {
                    // The board is serialised again so that the replaced label-image URLs are in
                    // the JSON before the second chain reads it.
                    labelBoardEntity.json = gson.toJson(board)
                    observable.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DefaultObserver<HttpResponse>() {
                            override fun onNext(httpResponse: HttpResponse) {
                                // Each server response is posted, and the entity, which now holds
                                // the remote URLs, is saved back to the local store.
                                uploadLiveData.value = httpResponse
                                //更新本地LabelBoardEntity的url
                                DataRepository.updateLocalLabelBoard(labelBoardEntity)
                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                dismissDialog()
                                // A failure in any step of the second chain ends here; the
                                // response carries the exception message, or an empty string when
                                // there is none.
                                uploadLiveData.value = HttpResponse(msg = e.message ?: "")
                            }

                            override fun onComplete() {
                                dismissDialog()
                            }
                        })

                }
            })

    }

}
