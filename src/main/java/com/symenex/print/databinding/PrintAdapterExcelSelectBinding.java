/*
 * Wraps print_adapter_excel_select, a layout with no named views and no variables, so its binding
 * holds just the root view. inflate and bind reach the concrete subclass through ViewDataBinding
 * using this layout's id. The overloads that omit a component supply
 * DataBindingUtil.getDefaultComponent() themselves.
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

public abstract class PrintAdapterExcelSelectBinding extends ViewDataBinding {
  /**
   * Nothing to assign beyond what ViewDataBinding takes: the component, the root and the
   * observable-field count.
   */
  protected PrintAdapterExcelSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PrintAdapterExcelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterExcelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only contributes layout params; when true, the tree is
    // appended to it.
    return ViewDataBinding.<PrintAdapterExcelSelectBinding>inflateInternal(inflater, R.layout.print_adapter_excel_select, root, attachToRoot, component);
  }

  @NonNull
  public static PrintAdapterExcelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintAdapterExcelSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the view is returned unattached.
    return ViewDataBinding.<PrintAdapterExcelSelectBinding>inflateInternal(inflater, R.layout.print_adapter_excel_select, null, false, component);
  }

  public static PrintAdapterExcelSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintAdapterExcelSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated print_adapter_excel_select; the library selects the
    // binding class by layout id, so the cast holds.
    return (PrintAdapterExcelSelectBinding)bind(component, view, R.layout.print_adapter_excel_select);
  }
}
