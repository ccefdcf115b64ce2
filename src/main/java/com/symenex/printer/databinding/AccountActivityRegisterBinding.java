/*
 * Typed handle for the registration layout. It exposes the phone, password and SMS-code inputs,
 * the send-code and register buttons, the agreement checkbox and the protocol text as final
 * fields. The RegisterViewModel lives in a bindable protected field: subclasses set it through
 * setViewModel and callers read it through getViewModel. inflate and bind create the binding with
 * the default component, either from the layout resource or from an inflated view.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.ui.viewmodel.RegisterViewModel;

import com.symenex.printer.R;

public abstract class AccountActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final Button sendCode;

  @NonNull
  public final CheckBox agreement;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final Button register;

  /**
   * This field is null until setViewModel runs. It is protected so that the subclass's listeners
   * and executeBindings can read it directly.
   */
  @Bindable
  protected RegisterViewModel mViewModel;

  protected AccountActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phone,
      EditText password,
      EditText smsCode,
      Button sendCode,
      CheckBox agreement,
      TextView tvProtocol,
      Button register) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phone = phone;
    this.password = password;
    this.smsCode = smsCode;
    this.sendCode = sendCode;
    this.agreement = agreement;
    this.tvProtocol = tvProtocol;
    this.register = register;
  }

  /**
   * The shown implementation stores the model, raises its dirty bit and requests a rebind so the
   * views pick up the model's fields.
   */
  public abstract void setViewModel(@Nullable RegisterViewModel viewModel);

  @Nullable
  public RegisterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccountActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AccountActivityRegisterBinding>inflateInternal(inflater, R.layout.account_activity_register, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AccountActivityRegisterBinding bind(@NonNull View view) {
    // The cast relies on the view having been inflated from this same layout.
    return (AccountActivityRegisterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_activity_register);
  }
}
