/*
 * Checks and sends user feedback. Two-way fields hold the text and the phone number. addFeedback
 * rejects empty input with a toast, then posts both values through DataRepository. The result
 * drives the thank-you view's visibility and a toast.
 */
package com.symenex.setting

import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import com.symenex.data.DataRepository
import xyz.mxlei.mvvmx.base.BaseModel
import xyz.mxlei.mvvmx.base.BaseViewModel
import xyz.mxlei.mvvmx.utils.RxUtils
import xyz.mxlei.mvvmx.utils.ToastUtils

class FeedbackViewModel(application: Application) : BaseViewModel<BaseModel>(application) {
    val feedback = ObservableField<String?>()
    val phone = ObservableField<String?>()

    /**
     * Holds a View visibility constant; it starts as GONE and becomes VISIBLE only after a
     * response with code 200.
     */
    val thankVisible = ObservableField<Int?>(View.GONE)

    /**
     * The content is checked before the phone, so a form with both fields empty shows only the
     * content prompt, and no request is made.
     */
    fun addFeedback() {
        val content = feedback.get()
        if (content.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.setting_prompt_input_empty)
            return
        }
        val name = phone.get()
        if (name.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.setting_prompt_input_phone_empty)
            return
        }

        // If addFeedback returns null, the chain yields a null disposable and nothing is sent; a
        // live request ends with the lifecycle.
        val disposable = DataRepository.addFeedback(content, name)
            ?.compose(RxUtils.bindToLifecycle(lifecycleProvider))
            ?.compose(RxUtils.schedulersTransformer())
            ?.subscribe({
                // A null response changes nothing, not even the toast.
                if (it != null) {
                    if (it.code == 200) {
                        thankVisible.set(View.VISIBLE)
                        ToastUtils.showShort(R.string.setting_send_success)
                    } else {
                        thankVisible.set(View.GONE)
                        ToastUtils.showShort(R.string.setting_error)
                    }
                }
            }) {
                thankVisible.set(View.GONE)
                ToastUtils.showShort(R.string.setting_error)
                it?.printStackTrace()
            }

        addSubscribe(disposable)
    }
}
