/*
 * Typed handle for the password-reset layout. It exposes the phone, password and SMS-code inputs
 * plus the send-code and submit buttons as final fields. The ResetPasswordViewModel sits in a
 * bindable protected field, set through setViewModel and read back with getViewModel. inflate
 * creates the view tree from the layout, and bind wraps an existing one; both use the default
 * binding component.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.ui.viewmodel.ResetPasswordViewModel;

import com.symenex.printer.R;

public abstract class AccountActivityResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final Button sendCode;

  @NonNull
  public final Button submit;

  /**
   * This field is null until setViewModel runs, and the subclass's listeners read it directly.
   */
  @Bindable
  protected ResetPasswordViewModel mViewModel;

  protected AccountActivityResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phone,
      EditText password,
      EditText smsCode,
      Button sendCode,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phone = phone;
    this.password = password;
    this.smsCode = smsCode;
    this.sendCode = sendCode;
    this.submit = submit;
  }

  /**
   * The shown implementation stores the model, raises its dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable ResetPasswordViewModel viewModel);

  @Nullable
  public ResetPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccountActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AccountActivityResetPasswordBinding>inflateInternal(inflater, R.layout.account_activity_reset_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AccountActivityResetPasswordBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from this same layout.
    return (AccountActivityResetPasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_activity_reset_password);
  }
}
