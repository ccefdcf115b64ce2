/*
 * Runs WeChat QR-code login. onCreate generates a random nonce and a millisecond timestamp, asks
 * the server for a signature over them, then starts DiffDevOAuth with the three values. The SDK
 * listener posts each QR image it receives to qrcodeBitmap. On a valid auth code the listener
 * stops the auth session and sends the code to the server, and LoginResultObserver handles the
 * reply. stopAuth is shared by that path and by onCleared, and a handled flag keeps one QR session
 * from logging in twice.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.symenex.data.entity.http.response.StringDataResponse;
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import com.symenex.data.DataRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;

import kotlin.jvm.internal.Intrinsics;

import xyz.mxlei.mvvmx.utils.KLog;
import xyz.mxlei.mvvmx.utils.RxUtils;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class LoginWechatScanViewModel extends BaseViewModel<BaseModel> {

    public static final class Companion {
        /**
         * Each character is drawn with SecureRandom from the 36-character alphabet of lowercase
         * letters and digits. Length 16, as used in onCreate, gives 16 such characters; length 0
         * gives an empty string.
         */
        public final String randomString(int length) {
            final SecureRandom random = new SecureRandom();
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++)
                sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
            return sb.toString();
        }

        private Companion() {
        }
    }

    /**
     * A null response is ignored, so no QR code appears. Otherwise the response data is passed as
     * the signature, together with the same nonce and timestamp that were sent.
     */
    private static final void onAuthParamsResponse(LoginWechatScanViewModel viewModel,
                                                   String noncestr, String timestamp, StringDataResponse data) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(noncestr, "$noncestr");
        Intrinsics.checkNotNullParameter(timestamp, "$timestamp");
        if (data != null) {
            viewModel.startWechatAuth(noncestr, timestamp, data.getData());
        }
    }

    private void startWechatAuth(String noncestr, String timestamp, String signature) {
        // authApi is null on first use and again after stopAuth, so each start after a stop takes
        // the instance from the factory again.
        if (this.authApi == null)
            this.authApi = DiffDevOAuthFactory.getDiffDevOAuth();
        KLog.d("微信扫码登录", "调用微信授权");
        this.authApi.auth("YOUR_WECHAT_APP_ID", "snsapi_userinfo", noncestr, timestamp, signature, this.authListener);
    }

    private MutableLiveData<Bitmap> qrcodeBitmap = new MutableLiveData();


    public final MutableLiveData<Bitmap> getQrcodeBitmap() {
        return this.qrcodeBitmap;
    }

    /**
     * Clears authApi after stopping, so startWechatAuth fetches a new one; a second call does
     * nothing.
     */
    public final void stopAuth() {
        if (this.authApi != null) {
            this.authApi.removeListener(this.authListener);
            this.authApi.stopAuth();
            this.authApi = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final String noncestr = Companion.randomString(16);
        final String timestamp = String.valueOf(System.currentTimeMillis());
        addSubscribe(DataRepository.INSTANCE.userLoginGetWechatSignature(noncestr, timestamp)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(data -> onAuthParamsResponse(this, noncestr, timestamp, data),
                        throwable -> KLog.d("微信扫码登录", String.valueOf(throwable))));
    }

    @Override
    protected void onCleared() {
        // Ends any running auth session when the view model is cleared.
        super.onCleared();
        stopAuth();
    }

    private final OAuthListener authListener = new OAuthListener() {
        @Override
        public void onAuthGotQrcode(String s, byte[] bytes) {
            // Null bytes are ignored. postValue may be called from any thread. A new QR code
            // resets handled so that its auth code is accepted.
            if (bytes != null) {
                LoginWechatScanViewModel.this.getQrcodeBitmap()
                        .postValue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
                this.handled = false;
            }
        }

        @Override
        public void onQrcodeScanned() {
        }

        // Set once an auth code has been handled, so a second callback does not log in twice.
        private boolean handled;

        @Override
        public void onAuthFinish(OAuthErrCode oAuthErrCode, String authCode) {
            Intrinsics.checkNotNullParameter(oAuthErrCode, "oAuthErrCode");
            // Locks on the class object, so checking and setting handled happen as one step even
            // if callbacks arrive on several threads.
            synchronized (LoginWechatScanViewModel.class) {
                if (oAuthErrCode == OAuthErrCode.WechatAuth_Err_OK) {
                    // An empty code, or any code after handled is set, is dropped. The first valid
                    // code stops auth before the server login starts.
                    if (TextUtils.isEmpty(authCode)) return;
                    else if (this.handled) return;
                    this.handled = true;
                    LoginWechatScanViewModel.this.stopAuth();
                    KLog.d("微信扫码登录", "autoCode received");
                    DataRepository.INSTANCE
                            .userLoginByWechat(authCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LoginResultObserver(LoginWechatScanViewModel.this));
                } else {
                    // Any other error code is only logged; nothing restarts the auth here.
                    KLog.d("微信扫码登录", Intrinsics.stringPlus("oAuthErrCode = ", oAuthErrCode.getCode()));
                }
            }
        }
    };

    private IDiffDevOAuth authApi;
    public static final LoginWechatScanViewModel.Companion Companion = new LoginWechatScanViewModel.Companion();

    public LoginWechatScanViewModel(Application app) {
        super(app);
        Intrinsics.checkNotNullParameter(app, "application");
    }
}
