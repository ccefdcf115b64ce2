/*
 * Binds print_dialog_scan_result_product to three final fields: btnOk, a RecyclerView and a title
 * TextView. The static inflate and bind methods give the layout id to the ViewDataBinding runtime.
 * The runtime builds the concrete binding and passes these views into the protected constructor,
 * where each is stored once.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.symenex.print.R;

public abstract class PrintDialogScanResultProductBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so callers get only View methods such as setOnClickListener. Any narrower
   * cast depends on the layout's actual element.
   */
  @NonNull
  public final View btnOk;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView title;

  /**
   * Stores each argument in the field of the same name.
   */
  protected PrintDialogScanResultProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View btnOk, RecyclerView recycleView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.recycleView = recycleView;
    this.title = title;
  }

  @NonNull
  public static PrintDialogScanResultProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogScanResultProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogScanResultProductBinding>inflateInternal(inflater, R.layout.print_dialog_scan_result_product, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogScanResultProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogScanResultProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogScanResultProductBinding>inflateInternal(inflater, R.layout.print_dialog_scan_result_product, null, false, component);
  }

  public static PrintDialogScanResultProductBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogScanResultProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PrintDialogScanResultProductBinding)bind(component, view, R.layout.print_dialog_scan_result_product);
  }
}
