/*
 * Pages the locally stored label boards into two LiveData streams: refreshData gets page 0 or a
 * whole search result, and loadMoreData gets each next page. The page counter moves forward only
 * when a page comes back non-empty. onResume reloads in three cases: a LabelBoardLocalChangedEvent
 * was seen since the last resume, this is the first resume, or the login state has flipped. Each
 * refresh while logged in also starts a background sync of local boards to the remote side,
 * guarded by a flag so a refresh does not start a second sync while one is running. Deleting a
 * board removes it locally and, when logged in, remotely by its private id.
 */
package com.symenex.print.ui.printer.fragment

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.symenex.data.DataRepository
import com.symenex.data.entity.db.LabelBoardEntity
import com.symenex.data.entity.event.LabelBoardLocalChangedEvent
import com.symenex.umeng.Umeng
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.bus.RxBus
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.RxUtils

/**
 * 本地模板
 */
class TemplateLocalViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    /**
     * Receives page 0 of the boards or a search result, and null on a failed load, so an observer
     * can tell a failure apart from an empty list.
     */
    var refreshData: MutableLiveData<List<LabelBoardEntity>> = MutableLiveData()
    var loadMoreData: MutableLiveData<List<LabelBoardEntity>> = MutableLiveData()
    /**
     * Index of the last page that has been loaded into the list.
     */
    private var page = 0
    private val pageSize = 15
    /**
     * -1 until the first onResume, then 1 for logged in and 0 for logged out; later resumes
     * compare against it.
     */
    private var loginState = -1
    /**
     * Starts true so the first onResume schedules a refresh, and is set again by every
     * LabelBoardLocalChangedEvent.
     */
    private var boardChanged = true
    private var syncingLocalLabel: Boolean = false
    /**
     * True while the list shows a search result, which comes whole: load-more then has no page to
     * append. A refresh goes back to the pages of every board.
     */
    private var searched = false
    override fun onCreate() {
        super.onCreate()
        // Only marks the list stale; the reload waits for the next onResume, so boards changed
        // elsewhere are fetched once when the screen comes back.
        addSubscribe(RxBus.getDefault().toObservable(LabelBoardLocalChangedEvent::class.java)
            .subscribe { e -> boardChanged = true })
    }

    override fun onResume() {
        super.onResume()
        if (boardChanged) {
            boardChanged = false
            // The delayed call runs on RxJava's computation scheduler; refreshLabelBoards still
            // delivers to the LiveData on the main thread through its own observeOn.
            Observable.just(true)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribe { refreshLabelBoards() }
        }
        if (loginState < 0) {
            refreshLabelBoards()
            loginState = if (DataRepository.isUserLogin()) 1 else 0
        } else {
            // Example: logged out at the first resume (loginState 0) and logged in later gives a
            // current value of 1, so the new state is stored and the list reloaded.
            val loginStateCurrent = if (DataRepository.isUserLogin()) 1 else 0
            if (loginState != loginStateCurrent) {
                loginState = loginStateCurrent
                refreshLabelBoards()
            }
        }
    }

    fun refreshLabelBoards() {
        KLog.d("refreshLabelBoards")
        // Refresh restarts at page 0. Outside a search, loadMoreLabelBoards requests page + 1.
        page = 0
        searched = false
        DataRepository.getPageLocalLabelBoards(page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ labelBoardEntities -> refreshData.value = labelBoardEntities }) { throwable ->
                throwable.printStackTrace()
                refreshData.value = null
            }
        //同步本地模板到远端（仅登录时）
        if (!syncingLocalLabel && DataRepository.isUserLogin()) {
            DataRepository.syncUserLabelPrivate()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { disposable -> syncingLocalLabel = true }
                .doOnComplete { syncingLocalLabel = false }
                .doOnError { throwable -> syncingLocalLabel = false }
                .subscribe({}, { it.printStackTrace() })
        }
    }


    fun loadMoreLabelBoards() {
        KLog.d("loadMoreLabelBoards $page")
        if (searched) {
            // Answers with an empty list, not null, so the result reads as no more items rather
            // than as a failure.
            loadMoreData.value = emptyList()
            return
        }
        DataRepository.getPageLocalLabelBoards(page + 1, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ labelEntities ->
                page = if (labelEntities.isNotEmpty()) {
                    page + 1
                } else {
                    page
                }
                loadMoreData.value = labelEntities
            }) { throwable ->
                throwable.printStackTrace()
                loadMoreData.value = null
            }
    }

    fun deleteBoardEntity(entity: LabelBoardEntity) {
        DataRepository.deleteLocalLabelBoard(entity)
        if (DataRepository.isUserLogin()) {
            // Remote deletion uses remotePrivateId and runs only when logged in; its errors are
            // only printed.
            DataRepository.deleteLabelPrivate(entity.remotePrivateId)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
        }
    }

    fun search(keyword: String?) {
        // A null or empty keyword is searched as "".
        val key = if (TextUtils.isEmpty(keyword)) "" else keyword
        searched = true
        DataRepository.searchLocalLabelBoard(key)
            .compose(RxUtils.bindToLifecycle(lifecycleProvider))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data, e ->
                refreshData.value = data as MutableList<LabelBoardEntity>?
                e?.printStackTrace()
            }
    }

    fun statisticUseTemplate() {
        Umeng.event.onEventUseLabelLocal()
    }
}
