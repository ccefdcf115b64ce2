/*
 * Exposes the SmartRefreshLayout root of the activity_random_label layout and holds the
 * RandomLabelViewModel that feeds its list. Callers obtain an instance with inflate or bind and
 * then pass in the view model through setViewModel, which the subclass implements so that the list
 * adapter is rebuilt.
 */
package com.symenex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.symenex.gprinter.ui.viewmodel.RandomLabelViewModel;
import com.symenex.printer.R;

public abstract class ActivityRandomLabelBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stays null until setViewModel is called; the subclass reads it when binding the list.
   */
  @Bindable
  protected RandomLabelViewModel mViewModel;

  protected ActivityRandomLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
  }

  public abstract void setViewModel(@Nullable RandomLabelViewModel viewModel);

  @Nullable
  public RandomLabelViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRandomLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation goes through DataBindingUtil's default component rather than one supplied by the
    // caller.
    return ViewDataBinding.<ActivityRandomLabelBinding>inflateInternal(inflater, R.layout.activity_random_label, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityRandomLabelBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_random_label instead of inflating a new one.
    return (ActivityRandomLabelBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_random_label);
  }
}
