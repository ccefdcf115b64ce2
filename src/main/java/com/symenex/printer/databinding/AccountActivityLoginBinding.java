/*
 * Gives typed access to the login layout, with its views fixed when the binding is built. They are
 * phone, password and SMS-code fields, a radio group with two buttons, send-code and login
 * buttons, register and forgot-password texts, and two image views. A nullable LoginViewModel
 * drives them. Static inflate and bind pass the layout id and the default binding component to the
 * data binding library, which returns the concrete subclass implementing setViewModel;
 * getViewModel only returns the last stored value.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.ui.viewmodel.LoginViewModel;

import com.symenex.printer.R;

public abstract class AccountActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final Button sendCode;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final ImageView wechatLogin;

  @NonNull
  public final ImageView qqLogin;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The twelve views arrive in the order of their slots 1 to 12 in the subclass's bindings array.
   */
  protected AccountActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText phone,
      EditText password,
      EditText smsCode,
      RadioGroup radioGroup,
      RadioButton radio1,
      RadioButton radio2,
      Button sendCode,
      Button login,
      TextView register,
      TextView forgotPassword,
      ImageView wechatLogin,
      ImageView qqLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phone = phone;
    this.password = password;
    this.smsCode = smsCode;
    this.radioGroup = radioGroup;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.sendCode = sendCode;
    this.login = login;
    this.register = register;
    this.forgotPassword = forgotPassword;
    this.wechatLogin = wechatLogin;
    this.qqLogin = qqLogin;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AccountActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AccountActivityLoginBinding>inflateInternal(inflater, R.layout.account_activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's hierarchy was inflated from account_activity_login.
   */
  public static AccountActivityLoginBinding bind(@NonNull View view) {
    return (AccountActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_activity_login);
  }
}
