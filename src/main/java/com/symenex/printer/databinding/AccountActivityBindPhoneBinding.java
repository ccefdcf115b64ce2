/*
 * Gives typed access to the bind-phone layout: a panel, three text fields and two buttons fixed
 * when the binding is built, plus a nullable BindPhoneViewModel. Static inflate and bind pass the
 * layout id and the default binding component to the data binding library, which returns the
 * concrete subclass. That subclass implements setViewModel; getViewModel only returns the last
 * stored value.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.ui.viewmodel.BindPhoneViewModel;

import com.symenex.printer.R;

public abstract class AccountActivityBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText verifyCode;

  @NonNull
  public final Button sendCode;

  @NonNull
  public final Button submit;

  @Bindable
  protected BindPhoneViewModel mViewModel;

  protected AccountActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout panel,
      EditText phone,
      EditText password,
      EditText verifyCode,
      Button sendCode,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.panel = panel;
    this.phone = phone;
    this.password = password;
    this.verifyCode = verifyCode;
    this.sendCode = sendCode;
    this.submit = submit;
  }

  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static AccountActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AccountActivityBindPhoneBinding>inflateInternal(inflater, R.layout.account_activity_bind_phone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's hierarchy was inflated from account_activity_bind_phone.
   */
  public static AccountActivityBindPhoneBinding bind(@NonNull View view) {
    return (AccountActivityBindPhoneBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_activity_bind_phone);
  }
}
