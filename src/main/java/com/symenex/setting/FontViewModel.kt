/*
 * Loads the font list and downloads fonts for FontActivity. Both requests report through
 * fontLiveData. getFonts posts the fetched list. downloadFont writes progress into the Font object
 * itself and re-posts the current list when the download completes.
 */
package com.symenex.setting

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.symenex.data.DataRepository
import com.symenex.data.entity.Font
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.KLog
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class FontViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    val fontLiveData = MutableLiveData<List<Font>>()

    fun getFonts(context: Context) {
        // Unlike downloadFont, this subscription is bound to the lifecycle rather than passed to
        // addSubscribe.
        DataRepository.getFonts()
            ?.compose(RxUtils.schedulersTransformer())
            ?.compose(RxUtils.bindToLifecycle(lifecycleProvider))
            ?.subscribe {
                if (it != null) {
                    KLog.d("获取${it.size}个字体")
                    fontLiveData.value = it
                }
            }
    }

    /**
     * 下载字体，完成后重新发出列表，该字体变为可选
     */
    fun downloadFont(font: Font) {
        addSubscribe(
            DataRepository.downloadFont(font)
                .compose(RxUtils.schedulersTransformer())
                .subscribe({ font.downloadProgress = it }, {
                    it.printStackTrace()
                    ToastUtils.showShort(R.string.setting_error)
                }, { fontLiveData.value = fontLiveData.value })
        )
    }
}
