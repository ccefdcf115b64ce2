/*
 * Gives typed access to the account screen layout: six view references fixed when the binding is
 * built, plus a nullable AccountViewModel that drives them. Static inflate and bind hand the
 * layout id and the default binding component to the data binding library, which returns the
 * concrete subclass. That subclass implements setViewModel, while getViewModel only returns the
 * last stored value.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.ui.viewmodel.AccountViewModel;

import com.symenex.printer.R;

public abstract class AccountActivityAccountBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final Button logout;

  @Bindable
  protected AccountViewModel mViewModel;

  protected AccountActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar,
      TextView nickname,
      TextView gender,
      TextView resetPassword,
      TextView deleteAccount,
      Button logout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nickname = nickname;
    this.gender = gender;
    this.resetPassword = resetPassword;
    this.deleteAccount = deleteAccount;
    this.logout = logout;
  }

  public abstract void setViewModel(@Nullable AccountViewModel viewModel);

  @Nullable
  public AccountViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static AccountActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AccountActivityAccountBinding>inflateInternal(inflater, R.layout.account_activity_account, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view's hierarchy was inflated from account_activity_account.
   */
  public static AccountActivityAccountBinding bind(@NonNull View view) {
    return (AccountActivityAccountBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.account_activity_account);
  }
}
