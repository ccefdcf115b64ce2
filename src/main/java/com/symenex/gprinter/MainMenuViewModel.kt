/*
 * Backs the main screen. checkPermission requests storage, location, camera and audio permissions,
 * and its observer records the write-storage result in onNext but acts only in onComplete, running
 * the update check only if that permission was granted. The update check compares the server's
 * version code with the installed one, stores whether an update exists and offers it unless that
 * version was ignored. On the first resume it reconnects over Bluetooth to the last saved device
 * after two seconds. It also holds the selected tab and opens the new-label dialog.
 */
package com.symenex.gprinter

import android.Manifest
import android.app.Application
import android.content.Context
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.prideza.sdk.Printer
import com.symenex.base.util.UpdateUtils
import com.symenex.data.DataRepository
import com.symenex.data.entity.http.response.VersionResponse
import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.RxUtils

class MainMenuViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    private val selectedTab = MutableLiveData(0)

    /**
     * Cleared after the first onResume, so the reconnect below is scheduled only once per view
     * model.
     */
    private var firstResume = true


    fun checkPermission(activity: FragmentActivity) {
        requestPermission(
            activity, object : Observer<Permission> {
                // Stays false if no write-storage result arrives or the stream ends in onError,
                // and then no update check runs.
                private var writeAble = false
                override fun onComplete() {
                    if (writeAble) {
                        checkUpdate(activity)
                    }
                }

                override fun onNext(t: Permission) {
                    // Results for the other permissions do not affect the update check.
                    if (t.name == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        writeAble = t.granted
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onSubscribe(d: Disposable) {
                }

            },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    private fun checkUpdate(context: Context) {
        // The safe calls skip the check silently when getLatestVersion returns null; errors are
        // only logged.
        DataRepository.getLatestVersion()?.compose(RxUtils.schedulersTransformer())?.compose(
            RxUtils.bindToLifecycle<VersionResponse.Version>(
                lifecycleProvider
            ) as ObservableTransformer<VersionResponse.Version, VersionResponse.Version>
        )
            ?.subscribe(Consumer { version->
                version?.let { version->
                    if (version.versionCode > PackageInfoCompat.getLongVersionCode(DataRepository.packageInfo)) {
                        // Example: server 42 and installed 40 sets the flag; if 42 is the stored
                        // ignored version no prompt is shown, otherwise the callback passed to
                        // UpdateUtils.update stores 42 as ignored.
                        DataRepository.setHasNewUpdate(true)

                        if (version.versionCode != DataRepository.getIgnoreUpdateVersion()) {
                            UpdateUtils.update(context.applicationContext, version.downUrl, version.versionName,
                                version.content) { _ ->
                                DataRepository.setIgnoreUpdateVersion(version.versionCode)
                            }
                        }
                    }else{
                        // An equal or older server version clears the flag.
                        DataRepository.setHasNewUpdate(false)
                    }
                }
            }, Consumer { throwable->
                throwable.printStackTrace()
            })
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            // 2秒后重新连接蓝牙
            addSubscribe(Observable.just(0)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer {
                    // Runs on the io scheduler after the delay; if no device was saved, nothing
                    // happens.
                    DataRepository.getLatestConnectedDevice()?.let { address ->
                        Printer.connectByBlueTooth(address)

                    }
                }))
        }

        firstResume = false
    }

    fun switchTab(index: Int) {
        selectedTab.value = index
    }

    fun openCreateNew(view: View){
        view.context.let { NewLabelDialog(it).showOnBottom() }
    }
}
