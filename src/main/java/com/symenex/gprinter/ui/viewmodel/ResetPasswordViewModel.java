/*
 * Backs a password-reset screen through data-bound observable fields that the view writes the
 * phone, new password and SMS code into. onCreate must run first: it prefills the phone from the
 * logged-in user and sets codeEnabled. sendCode requests a code and starts a 60-second countdown.
 * resetPassword checks all three fields locally before calling the backend, and on success it logs
 * out and moves to the login screen.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.symenex.gprinter.ui.activity.AccountActivity;
import com.symenex.gprinter.ui.activity.LoginActivity;
import com.symenex.printer.R;

import com.symenex.data.DataRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import xyz.mxlei.mvvmx.base.AppManager;
import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;
import xyz.mxlei.mvvmx.utils.RxUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

public final class ResetPasswordViewModel extends BaseViewModel<BaseModel> {
    private final ObservableField<String> phone = new ObservableField<>("");          // 手机号
    private final ObservableField<String> password = new ObservableField<>("");       // 密码
    private final ObservableField<String> smsCode = new ObservableField<>("");        // 短信验证码
    private final ObservableField<Integer> countdown = new ObservableField<>(0);             // 发送验证码的剩余秒数
    private final ObservableBoolean codeEnabled = new ObservableBoolean(true);

    /**
     * Accepts a leading plus sign or digit followed by 10 to 13 digits, so 11 to 14 characters in
     * all; an 11-digit number matches as one digit plus ten, while spaces, dashes or letters
     * anywhere fail.
     */
    private final Regex phonePattern = new Regex("^[\\+\\d]{1}\\d{10,13}$");

    public ResetPasswordViewModel(Application application) {
        super(application);
    }

    public ObservableField<Integer> getCountdown() {
        return countdown;
    }

    public ObservableField<String> getPassword() {
        return password;
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableBoolean getCodeEnabled() {
        return codeEnabled;
    }

    public ObservableField<String> getSmsCode() {
        return smsCode;
    }

    @SuppressLint("CheckResult")
    public void resetPassword() {
        // The checks run in the order phone, password, code, and the first failure toasts and
        // returns, so each tap shows at most one message and sends no request.
        if (phone.get() == null || !phonePattern.matches(phone.get())) {
            ToastUtils.showShort(R.string.account_phone_number_invalid);
            return;
        }

        // Length is measured after trimming, so "  abc  " counts as 3 and is rejected; the
        // untrimmed value is what gets sent.
        if (password.get() == null || StringsKt.trim(password.get()).toString().length() < 6) {
            ToastUtils.showShort(R.string.account_password_hint);
            return;
        }

        if (smsCode.get() == null || smsCode.get().length() == 0) {
            ToastUtils.showShort(R.string.account_get_verify_code_please);
            return;
        }

        DataRepository.INSTANCE.userChangePassword(phone.get(), password.get(), smsCode.get())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        ToastUtils.showShort(R.string.account_success);
                        // Logout runs on the io scheduler and is not awaited, so navigation
                        // continues at once.
                        DataRepository.INSTANCE.userLogout();

                        // The login screen is started before this screen and AccountActivity are
                        // finished, so a new screen is already on its way when these close.
                        startActivity(LoginActivity.class);
                        finish();
                        AppManager.getAppManager().finishActivity(AccountActivity.class);
                    } else ToastUtils.showShort(response.getMsg());
                }, throwable -> ToastUtils.showShort(String.valueOf(throwable.getMessage())));
    }

    @SuppressLint("CheckResult")
    public void sendCode() {
        if (phone.get() == null || !phonePattern.matches(phone.get())) {
            ToastUtils.showShort(R.string.account_phone_number_invalid);
            return;
        }

        // type 2: password code (DataRepository.sendSms)
        DataRepository.INSTANCE.sendSms(phone.get(), 2)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    // Only 200 starts the countdown; codes 6001 to 6003 map to fixed retry-later
                    // messages, and any other code shows the server's own message.
                    if (response.getCode() == 200)
                        startCountdown(60);
                    else {
                        switch (response.getCode()) {
                            case 6001 ->
                                    ToastUtils.showShort(R.string.account_retry_one_minute_later);
                            case 6002 ->
                                    ToastUtils.showShort(R.string.account_retry_one_hour_later);
                            case 6003 ->
                                    ToastUtils.showShort(R.string.account_retry_one_day_later);
                            default -> ToastUtils.showShort(response.getMsg());
                        }
                    }
                }, throwable -> ToastUtils.showShort(String.valueOf(throwable.getMessage())));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        var user = DataRepository.INSTANCE.getLoginUser();
        var phoneNumber = user == null ? null : user.getPhone();
        // Sending codes is enabled only when there is no logged-in user or the user's phone is
        // empty.
        codeEnabled.set(phoneNumber == null || phoneNumber.length() == 0);
        // The phone may be set to null here, and resetPassword and sendCode then reject it as
        // invalid.
        phone.set(phoneNumber);
    }

    @SuppressLint("CheckResult")
    private void startCountdown(int seconds) {
        // intervalRange emits 1 through seconds, one per second and starting at once, so with 60
        // the field shows 59, 58, ... 0 and reaches zero after 59 seconds; it is observed on the
        // main thread because the field is bound to the UI.
        addSubscribe(Observable.intervalRange(1, seconds, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((count) -> countdown.set(seconds - count.intValue())));
    }
}
