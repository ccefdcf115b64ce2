/*
 * Backs a feedback form: two-way bound fields hold the message and the phone number, and submit()
 * checks both, sends them through Repo, and reports the result with toasts and the errorVisibility
 * field.
 */
package com.symenex.gprinter.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.symenex.printer.R;

import java.util.Objects;

import repo.Repo;

import xyz.mxlei.mvvmx.base.BaseViewModel;

import utils.RxSchedulers;
import utils.ToastUtils;

public final class FeedbackViewModel extends BaseViewModel {

    private final ObservableField<String> feedback = new ObservableField<>();
    private final ObservableField<String> phone    = new ObservableField<>();

    /**
     * Visibility of the view shown once the feedback is sent: VISIBLE after a 200, GONE after an
     * error code or a failed request. Starts as View.GONE, and only the response handlers in
     * submit() change it.
     */
    private final ObservableField<Integer> errorVisibility = new ObservableField<>(View.GONE);

    public FeedbackViewModel(@NonNull Application application) {
        super(application);
    }

    public final ObservableField<String> getFeedback() {
        return feedback;
    }

    public final ObservableField<String> getPhone() {
        return phone;
    }

    public final ObservableField<Integer> getErrorVisibility() {
        return errorVisibility;
    }

    public final void submit() {
        // Empty covers both null and "". The checks run in order and stop at the first blank
        // field, so with neither field filled only the message-empty toast shows and nothing is
        // sent.
        if (TextUtils.isEmpty(feedback.get())) {
            ToastUtils.show(R.string.setting_prompt_input_empty);
            return;
        }
        if (TextUtils.isEmpty(phone.get())) {
            ToastUtils.show(R.string.setting_prompt_input_phone_empty);
            return;
        }

        final FeedbackViewModel   viewModel = this;
        // The requireNonNull calls cannot throw here, because both fields passed the emptiness
        // checks above. The subscription is passed to addDisposable so that it is tracked with
        // this view model.
        addDisposable(Repo.INSTANCE.sendFeedback(Objects.requireNonNull(feedback.get()), Objects.requireNonNull(phone.get())).compose(RxSchedulers.applySchedulers())
                                 .subscribe(httpResponse -> {
                                     // A null response is ignored: no toast appears and
                                     // errorVisibility keeps its old value. Only code 200 counts
                                     // as success, and any other code gets the error toast.
                                     if (httpResponse != null) {
                                         if (httpResponse.getCode() == 200) {
                                             viewModel.errorVisibility.set(View.VISIBLE);
                                             ToastUtils.show(R.string.setting_send_success);
                                         } else {
                                             viewModel.errorVisibility.set(View.GONE);
                                             ToastUtils.show(R.string.setting_error);
                                         }
                                     }
                                 }, throwable -> {
                                     // A failed request shows no toast. It only hides the
                                     // errorVisibility view, as an error code does, and logs the
                                     // stack trace when one is given.
                                     viewModel.errorVisibility.set(View.GONE);
                                     if (throwable != null) {
                                         throwable.printStackTrace();
                                     }
                                 }));
    }
}
