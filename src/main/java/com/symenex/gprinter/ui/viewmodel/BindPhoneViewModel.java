/*
 * Drives the bind-phone form. The four observable fields are bound to the inputs. sendVerifyCode
 * requests a code and, on a 200, starts a 60-tick countdown. submitBindPhone validates the fields,
 * then binds the phone, which the server does only with the code it sent; every subscription is
 * passed to addSubscribe.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.printer.R;

import com.symenex.data.DataRepository;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.text.Regex;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;
import xyz.mxlei.mvvmx.utils.RxUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

public final class BindPhoneViewModel extends BaseViewModel<BaseModel> {
  private ObservableField<String> phone = new ObservableField<>();
  private ObservableField<String> password = new ObservableField<>();
  private ObservableField<String> verifyCode = new ObservableField<>();
  private ObservableInt countdown = new ObservableInt(0);
  /**
   * One leading + or digit followed by 10 to 13 digits, 11 to 14 characters in all; "12345678901"
   * matches and "1234567890" does not.
   */
  private final Regex phonePattern = new Regex("^[\\+\\d]{1}\\d{10,13}$");

  public BindPhoneViewModel(Application application) {
    super(application);
  }

  private final void startCountdown(long countdownSeconds) {

    // intervalRange emits 1 through countdownSeconds, the first at once and then one per second,
    // observed on the main thread; with 60 the field climbs from 1 to 60 and keeps 60
    // afterwards, since nothing resets it.
    addSubscribe(Observable.intervalRange(1L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(tick -> updateCountdown(this, tick))
        .subscribe());
  }

  public final ObservableField<String> getPhone() {
    return phone;
  }

  public final ObservableField<String> getPassword() {
    return password;
  }

  public final ObservableField<String> getVerifyCode() {
    return verifyCode;
  }

  public final ObservableInt getCountdown() {
    return countdown;
  }

  public final void sendVerifyCode() {

    CharSequence phoneText = phone.get();
    // Only emptiness is checked here; the phone pattern is applied in submitBindPhone, not before
    // a code is sent.
    if (phoneText == null || phoneText.length() == 0) {
      return;
    }

    // type 0: code for a number not yet registered (DataRepository.sendSms)
    addSubscribe(DataRepository.INSTANCE.sendSms(phone.get(), 0).compose(RxUtils.schedulersTransformer())
        .subscribe(response -> onSendCodeResponse(this, response),
            error -> ToastUtils.showShort(String.valueOf(error.getMessage()))));
  }

  public final void submitBindPhone() {

    String phoneText = phone.get();

    // Checks run in the order phone, password, code; the first failure shows its toast and nothing
    // is sent.
    if (phoneText == null || !phonePattern.matches(phoneText)) {

      ToastUtils.showShort(R.string.account_phone_number_invalid);

    } else {

      String passwordText = password.get();
      int passwordLength = passwordText == null ? 0 : passwordText.length();

      // A null password counts as length 0 and fails the six-character minimum.
      if (passwordLength < 6) {

        ToastUtils.showShort(R.string.account_password_hint);

      } else {

        CharSequence code = verifyCode.get();

        if (code == null || code.length() == 0) {

          ToastUtils.showShort(R.string.account_get_verify_code_please);

        } else {

          addSubscribe(bindPhoneRequest(this)
              .compose(RxUtils.schedulersTransformer())
              .subscribe(response -> onBindPhoneResponse(this, response),
                  error -> ToastUtils.showShort(String.valueOf(error.getMessage()))));
        }
      }
    }
  }

  // Binds the phone on the server.
  private static final Observable<HttpResponse> bindPhoneRequest(BindPhoneViewModel viewModel) {
    String phoneText = viewModel.phone.get();
    String codeText = viewModel.verifyCode.get();
    // Null fields are sent as empty strings.
    return DataRepository.INSTANCE.userBindPhone(phoneText == null ? "" : phoneText,
        codeText == null ? "" : codeText);
  }

  private static final void onBindPhoneResponse(BindPhoneViewModel viewModel,
      HttpResponse response) {

    if (response.getCode() == 200) {

      // Once the server has bound it, the phone is saved into the local login user.
      LoginResponse.LoginSysUserVo user = DataRepository.INSTANCE.getLoginUser();
      if (user != null) {
        user.setPhone(viewModel.phone.get());
      }
      ToastUtils.showShort(R.string.account_success);
      viewModel.finish();

    } else {

      ToastUtils.showShort(response.getMsg());

    }
  }

  private static final void updateCountdown(BindPhoneViewModel viewModel, Long tick) {
    // The narrowing to int is exact, because ticks never exceed countdownSeconds.
    viewModel.countdown.set((int) tick.longValue());
  }

  private static final void onSendCodeResponse(
      BindPhoneViewModel viewModel, HttpResponse response) {

    if (response.getCode() == 200) {

      viewModel.startCountdown(60L);

    } else {

      int msgId;

      // Codes 6001 to 6003 map to fixed retry-later strings; any other code shows the server's
      // message for a long toast instead.
      switch (response.getCode()) {
        case 6001:
          msgId = R.string.account_retry_one_minute_later;
          break;
        case 6002:
          msgId = R.string.account_retry_one_hour_later;
          break;
        case 6003:
          msgId = R.string.account_retry_one_day_later;
          break;
        default:
          ToastUtils.showShort(response.getMsg());
          return;
      }

      ToastUtils.showShort(msgId);
    }

  }
}
