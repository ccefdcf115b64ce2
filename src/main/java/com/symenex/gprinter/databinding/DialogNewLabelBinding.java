/*
 * Declares the binding for the dialog_new_label layout, exposing its three TextViews as final
 * fields and binding no variables. Every inflate overload ends in inflateInternal with
 * R.layout.dialog_new_label, and bind casts the lookup result for that layout. Overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.symenex.gprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.R;

public abstract class DialogNewLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView newLabel;

  @NonNull
  public final TextView newPdf;

  @NonNull
  public final TextView newScan;

  /**
   * DialogNewLabelBindingImpl passes 0 for _localFieldCount, along with the views from slots 1 to
   * 3 of its bindings array.
   */
  protected DialogNewLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView newLabel, TextView newPdf, TextView newScan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newLabel = newLabel;
    this.newPdf = newPdf;
    this.newScan = newScan;
  }

  @NonNull
  public static DialogNewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNewLabelBinding>inflateInternal(inflater, R.layout.dialog_new_label, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogNewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot set to false, the inflated view is returned detached from
    // any parent.
    return ViewDataBinding.<DialogNewLabelBinding>inflateInternal(inflater, R.layout.dialog_new_label, null, false, component);
  }

  public static DialogNewLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNewLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the dialog_new_label tag, otherwise the mapper throws before the cast is
    // reached.
    return (DialogNewLabelBinding)bind(component, view, R.layout.dialog_new_label);
  }
}
