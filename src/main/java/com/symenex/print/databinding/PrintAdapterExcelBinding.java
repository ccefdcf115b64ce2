/*
 * Wraps print_adapter_excel, which exposes no named views and no variables, so a binding of it
 * carries only its root view. The inflate overloads and bind resolve the concrete subclass through
 * ViewDataBinding using this layout's id. Those without a component pass DataBindingUtil's default
 * one.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintAdapterExcelBinding extends ViewDataBinding {
  /**
   * There are no view fields to assign; only the root and the observable-field count go up to
   * ViewDataBinding.
   */
  protected PrintAdapterExcelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PrintAdapterExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or only takes root's layout
    // params.
    return ViewDataBinding.<PrintAdapterExcelBinding>inflateInternal(inflater, R.layout.print_adapter_excel, root, attachToRoot, component);
  }

  @NonNull
  public static PrintAdapterExcelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterExcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PrintAdapterExcelBinding>inflateInternal(inflater, R.layout.print_adapter_excel, null, false, component);
  }

  public static PrintAdapterExcelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintAdapterExcelBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated print_adapter_excel, because the library picks the
    // binding class from this layout id before the cast.
    return (PrintAdapterExcelBinding)bind(component, view, R.layout.print_adapter_excel);
  }
}
