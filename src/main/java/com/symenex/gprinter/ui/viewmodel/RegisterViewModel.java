/*
 * Drives phone-number registration. requestSmsCode checks the phone format, asks the API for a
 * code and starts a countdown on success. submitRegister validates the form and requests
 * registration, which the server grants only with the code it sent. A successful registration
 * finishes the screen. Failures show toasts: fixed retry messages for codes 6001–6003 and the
 * server's text otherwise.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.databinding.ObservableField;

import com.symenex.data.entity.http.response.HttpResponse;
import com.symenex.data.DataRepository;
import com.symenex.printer.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import xyz.mxlei.mvvmx.utils.RxUtils;
import xyz.mxlei.mvvmx.utils.ToastUtils;

import xyz.mxlei.mvvmx.base.BaseModel;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class RegisterViewModel extends BaseViewModel<BaseModel> {
	private final ObservableField<String> phone = new ObservableField<>("");
	private final ObservableField<String> password = new ObservableField<>("");
	private final ObservableField<String> smsCode = new ObservableField<>("");
	/**
	 * Set once per second by startCountdown, ending at 0.
	 */
	private final ObservableField<Integer> countdown = new ObservableField<>(Integer.valueOf(0));
	private final ObservableField<Boolean> agreement = new ObservableField<>(Boolean.FALSE);
	/**
	 * A '+' or digit followed by 10 to 13 digits, so 11 to 14 characters: "12345678901" and
	 * "+1234567890123" match, "1234567890" does not.
	 */
	private final Regex phoneRegex = new Regex("^[\\+\\d]{1}\\d{10,13}$");

	public RegisterViewModel(Application application) {
		super(application);
	}

	@SuppressLint("CheckResult")
	private void startCountdown(int timeout) {
		// Emits 1..timeout, the first at once and then one per second, so 60 shows 59, 58 … 0,
		// reaching 0 after 59 seconds; values are set on the main thread.
		addSubscribe(Observable.intervalRange(1L, timeout, 0L, 1L, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> onCountdownTick(this, timeout, tick)));
	}

	private static void onCountdownTick(RegisterViewModel viewModel, int timeout, long tick) {
		viewModel.countdown.set(timeout - (int) tick);
	}

	private static void onSmsCodeResponse(RegisterViewModel viewModel, HttpResponse response) {
		if (response.getCode() == 200) {
			viewModel.startCountdown(60);
		} else {
			int messageRes;
			switch (response.getCode()) {
				case 6001:
					messageRes = R.string.account_retry_one_minute_later;
					break;
				case 6002:
					messageRes = R.string.account_retry_one_hour_later;
					break;
				case 6003:
					messageRes = R.string.account_retry_one_day_later;
					break;
				default:
					ToastUtils.showShort(response.getMsg());
					return;
			}
			ToastUtils.showShort(messageRes);
		}
	}

	private static void onRegisterResponse(RegisterViewModel viewModel, HttpResponse response) {
		if (response.getCode() == 200) {
			viewModel.finish();
		} else {
			ToastUtils.showShort(response.getMsg());
		}
	}

	/**
	 * A null value counts as not agreed, so the first toggle sets TRUE.
	 */
	public final void toggleAgreement() {
		if (Boolean.TRUE.equals(agreement.get())) {
			agreement.set(Boolean.FALSE);
		} else {
			agreement.set(Boolean.TRUE);
		}
	}

	public final ObservableField<Boolean> getAgreement() {
		return agreement;
	}

	public final ObservableField<Integer> getCountdown() {
		return countdown;
	}

	public final ObservableField<String> getPassword() {
		return password;
	}

	public final ObservableField<String> getPhone() {
		return phone;
	}

	public final ObservableField<String> getSmsCode() {
		return smsCode;
	}

	@SuppressLint("CheckResult")
	public final void requestSmsCode() {
		String phoneNumber = phone.get();
		if (phoneNumber == null || !phoneRegex.matches(phoneNumber)) {
			ToastUtils.showShort(R.string.account_phone_number_invalid);
			return;
		}
		// type 0: registration code (DataRepository.sendSms)
		DataRepository.INSTANCE.sendSms(phone.get(), 0).compose(RxUtils.schedulersTransformer())
				.subscribe(response -> onSmsCodeResponse(this, response),
						error -> ToastUtils.showShort(String.valueOf(error.getMessage())));
	}

	/**
	 * Checks stop at the first failure: empty code, then invalid phone, then password. Blankness
	 * is tested on the trimmed password but the length on the untrimmed one, so "ab    " passes.
	 */
	public final void submitRegister() {
		CharSequence code = smsCode.get();
		int messageRes;
		if (code == null || code.length() == 0) {
			messageRes = R.string.account_get_verify_code_please;
		} else {
			String phoneNumber = phone.get();
			if (phoneNumber == null || !phoneRegex.matches(phoneNumber)) {
				messageRes = R.string.account_phone_number_invalid;
			} else {
				String pwd = password.get();
				CharSequence trimmed = pwd == null ? null : StringsKt.trim((CharSequence) pwd).toString();
				if (trimmed != null && trimmed.length() != 0) {
					String currentPassword = password.get();
					// the password needs at least six characters
					if ((currentPassword != null ? currentPassword.length() : 0) >= 6) {
						// The call runs on the io scheduler, and the result is delivered on the
						// main thread; the Disposable is handed to addSubscribe.
						Disposable disposable = DataRepository.INSTANCE.userRegister(phoneNumber, pwd, smsCode.get())
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(response -> onRegisterResponse(this, response),
										error -> ToastUtils.showShort(String.valueOf(error.getMessage())));
						addSubscribe(disposable);
						return;
					}
				}
				// Reached for a null, blank or too-short password.
				messageRes = R.string.account_password_hint;
			}
		}
		ToastUtils.showShort(messageRes);
	}
}
