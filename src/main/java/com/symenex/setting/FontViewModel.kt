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

class FontViewModel(application: Application) : BaseViewModel<BaseModel>(application) {

    val fontLiveData = MutableLiveData<List<Font>>()

    /**
     * Result is posted to fontLiveData; a null list leaves the previous value in place.
     */
    fun getFonts(context: Context) {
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
}
