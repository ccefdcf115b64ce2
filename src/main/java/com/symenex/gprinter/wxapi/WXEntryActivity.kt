/*
 * Receives results that the WeChat SDK sends back. onCreate creates the API object and hands the
 * launching intent to handleIntent with this activity as the handler, which routes the result to
 * onReq or onResp. For a successful auth response, the code is exchanged through AppHolder's login
 * call. A 200 reply opens the main menu and closes two activities from AppManager's stack; any
 * other reply shows its message.
 */
package com.symenex.gprinter.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.symenex.gprinter.MainMenuActivity
import com.symenex.data.entity.http.response.LoginResponse
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.symenex.data.DataRepository
import com.symenex.printer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import xyz.mxlei.mvvmx.base.AppManager
import xyz.mxlei.mvvmx.utils.ToastUtils

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        if (wxApi != null) {
            try {
                wxApi!!.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
                // If handling the intent throws, the activity closes at once.
                finish()
            }

        }
    }

    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp?) {
        val state = baseResp?.errCode
        // A null response or any errCode other than 0 closes the activity without logging in.
        if (state == null || state != 0) {
            finish()
        } else {
            // This cast assumes that every successful response reaching here is a SendAuth.Resp;
            // any other type throws.
            val authResp = baseResp as SendAuth.Resp
            val code = authResp.code
            // With a null or empty code, login is skipped and the activity stays open.
            if (!TextUtils.isEmpty(code)) {
                DataRepository.userLoginByWechat(code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : DisposableObserver<LoginResponse>() {
                            override fun onNext(loginResponse: LoginResponse) {
                                if (loginResponse.code == 200) {
                                    startActivity(Intent(this@WXEntryActivity, MainMenuActivity::class.java))
                                    // Pops and finishes the two activities on top of AppManager's
                                    // stack, one after the other, after the main menu has been
                                    // started.
                                    AppManager.activityStack().pop().finish()
                                    AppManager.activityStack().pop().finish()
                                } else {
                                    ToastUtils.showShort(loginResponse.msg)
                                }
                            }

                            // Errors are printed, their message is shown and the activity closes.
                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                ToastUtils.showShort(e.message ?: getString(R.string.account_login_fail))
                                finish()
                            }

                            override fun onComplete() {}
                        })
            }
        }
    }
}
