/*
 * Exposes the three buttons of the activity_k329_setting layout and holds the K329PrinterViewModel
 * they act on. A caller gets an instance from inflate, which builds the view tree, or from bind,
 * which wraps one already inflated, and then passes in the view model through setViewModel. The
 * subclass decides how that view model is wired to the buttons.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.ui.viewmodel.K329PrinterViewModel;

import com.symenex.printer.R;

public abstract class ActivityK329SettingBinding extends ViewDataBinding {
  @NonNull
  public final Button setNetwork;

  @NonNull
  public final Button retry;

  @NonNull
  public final Button reset;

  /**
   * Stays null until setViewModel is called; the subclass reads it when a button is clicked.
   */
  @Bindable
  protected K329PrinterViewModel mViewModel;

  protected ActivityK329SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button setNetwork,
      Button retry,
      Button reset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.setNetwork = setNetwork;
    this.retry = retry;
    this.reset = reset;
  }

  public abstract void setViewModel(@Nullable K329PrinterViewModel viewModel);

  @Nullable
  public K329PrinterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityK329SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation goes through DataBindingUtil's default component rather than one supplied by the
    // caller.
    return ViewDataBinding.<ActivityK329SettingBinding>inflateInternal(inflater, R.layout.activity_k329_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityK329SettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_k329_setting instead of inflating a new one.
    return (ActivityK329SettingBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_k329_setting);
  }
}
