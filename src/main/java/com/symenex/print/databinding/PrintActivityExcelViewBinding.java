/*
 * Binding type for the print_activity_excel_view layout: it holds non-null references to the
 * action bar and the LinearLayout container, plus the ExcelViewViewModel variable. Every inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * single layout id, so the framework picks the concrete subclass from the layout. Subclasses must
 * implement setViewmodel, and getViewmodel just returns the stored field.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.table.preview.ExcelViewViewModel;

public abstract class PrintActivityExcelViewBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final LinearLayout container;

  @Bindable
  protected ExcelViewViewModel mViewmodel;

  protected PrintActivityExcelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.container = container;
  }

  public abstract void setViewmodel(@Nullable ExcelViewViewModel viewmodel);

  @Nullable
  public ExcelViewViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityExcelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and may be null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityExcelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.<PrintActivityExcelViewBinding>inflateInternal(inflater, R.layout.print_activity_excel_view, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityExcelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityExcelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with false yields a detached view with no layout parameters from a
    // parent.
    return ViewDataBinding.<PrintActivityExcelViewBinding>inflateInternal(inflater, R.layout.print_activity_excel_view, null, false, component);
  }

  public static PrintActivityExcelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityExcelViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrintActivityExcelViewBinding)bind(component, view, R.layout.print_activity_excel_view);
  }
}
