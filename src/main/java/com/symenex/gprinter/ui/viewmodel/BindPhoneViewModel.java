/*
 * Drives the bind-phone form. The four observable fields are bound to the inputs. sendVerifyCode
 * requests a code and, on a 200, starts a 60-tick countdown. submitBindPhone validates the fields,
 * checks the code, then binds the phone. The check and bind requests are chained with flatMap, so
 * the bind runs only after a 200 check, and every subscription is passed to E.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.entity.http.response.LoginResponse;
import com.symenex.printer.R;

import common.RxSchedulers;
import common.ToastUtils;

import core.AppHolder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.util.concurrent.TimeUnit;

import strings.PatternMatcher;

import thread.ThreadUtils;

import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class BindPhoneViewModel extends BaseViewModel {
  private ObservableField<String> phone = new ObservableField<>();
  private ObservableField<String> password = new ObservableField<>();
  private ObservableField<String> verifyCode = new ObservableField<>();
  private ObservableInt countdown = new ObservableInt(0);
  /**
   * One leading + or digit followed by 10 to 13 digits, 11 to 14 characters in all; "12345678901"
   * matches and "1234567890" does not.
   */
  private final PatternMatcher phonePattern = new PatternMatcher("^[\\+\\d]{1}\\d{10,13}$");

  public BindPhoneViewModel(Application application) {
    super(application);
  }

  private final void startCountdown(long countdownSeconds) {

    BindPhoneViewModel model = this;

    // intervalRange emits 1 through countdownSeconds, the first at once and then one per second,
    // observed on ThreadUtils.main(); with 60 the field climbs from 1 to 60 and keeps 60
    // afterwards, since nothing resets it.
    E(Observable.intervalRange(1L, countdownSeconds, 0L, 1L, TimeUnit.SECONDS)
        .observeOn(ThreadUtils.main())
        .doOnNext(tick -> updateCountdown(model, tick))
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

    CharSequence phoneText = phone.o();
    // Only emptiness is checked here; the phone pattern is applied in submitBindPhone, not before
    // a code is sent.
    if (phoneText == null || phoneText.length() == 0) {
      return;
    }

    BindPhoneViewModel model = this;
    E(AppHolder.INSTANCE.getApi().sendVerifyCode(phone.o(), 1).compose(RxSchedulers.io())
        .subscribe(response -> onSendCodeResponse(model, response)));
  }

  public final void submitBindPhone() {

    String phoneText = phone.o();

    // Checks run in the order phone, password, code; the first failure shows its toast and nothing
    // is sent.
    if (phoneText == null || !phonePattern.matches(phoneText)) {

      ToastUtils.show(R.string.account_phone_number_invalid);

    } else {

      String passwordText = password.o();
      int passwordLength = passwordText == null ? 0 : passwordText.length();

      // A null password counts as length 0 and fails the six-character minimum.
      if (passwordLength < 6) {

        ToastUtils.show(R.string.account_password_hint);

      } else {

        CharSequence code = verifyCode.o();

        if (code == null || code.length() == 0) {

          ToastUtils.show(R.string.account_get_verify_code_please);

        } else {

          BindPhoneViewModel model = this;
          E(AppHolder.INSTANCE.checkVerifyCode(phone.o(), verifyCode.o())
              .flatMap(response -> bindPhoneRequest(model, response))
              .compose(RxSchedulers.io())
              .subscribe(response -> onBindPhoneResponse(model, response)));
        }
      }
    }
  }

  // After the code is accepted, stores the phone locally and binds it on the server.
  private static final ObservableSource bindPhoneRequest(BindPhoneViewModel viewModel,
      HttpResponse response) {

    // The phone is saved into the local login user before the bind request is made, so it stays
    // stored whatever bindPhone returns.
    if (response.getCode() == 200) {
      AppHolder holder = AppHolder.INSTANCE;
      LoginResponse.LoginSysUserVo user = holder.getLoginUser();
      if (user != null) {
        String userPhone = viewModel.phone.o();
        user.setPhone(userPhone == null ? "" : userPhone);
        holder.setLoginUser(user);
      }
      String phoneText = viewModel.phone.o();
      String passwordText = viewModel.password.o();
      String codeText = viewModel.verifyCode.o();
      // Null fields are sent as empty strings.
      return holder.bindPhone(phoneText == null ? "" : phoneText,
          passwordText == null ? "" : passwordText,
          codeText == null ? "" : codeText);
    }

    // A failed check is replaced by a new HttpResponse, so onBindPhoneResponse sees that object
    // instead of the server's rejection.
    return Observable.just(new HttpResponse());
  }

  private static final void onBindPhoneResponse(BindPhoneViewModel viewModel,
      HttpResponse response) {

    if (response.getCode() == 200) {

      ToastUtils.show(R.string.account_success);
      viewModel.G();

    } else {

      ToastUtils.showLong(response.getMsg());

    }
  }

  private static final void updateCountdown(BindPhoneViewModel viewModel, Long tick) {
    // The narrowing to int is exact, because ticks never exceed countdownSeconds.
    viewModel.countdown.p((int) tick.longValue());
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
          ToastUtils.showLong(response.getMsg());
          return;
      }

      ToastUtils.show(msgId);
    }

  }
}
