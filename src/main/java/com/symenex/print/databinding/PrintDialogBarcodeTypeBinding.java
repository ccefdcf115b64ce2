/*
 * Wraps the print_dialog_barcode_type layout and holds its three TextViews, barcode, cancel and
 * qrcode, as final fields. Callers get the binding through inflate, which builds a fresh view
 * tree, or through bind, which adopts an existing one. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Every path goes through ViewDataBinding with this layout
 * id, and the views it finds reach the fields through the protected constructor.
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

import com.symenex.print.R;

public abstract class PrintDialogBarcodeTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView barcode;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView qrcode;

  /**
   * The parameter order barcode, cancel, qrcode is alphabetical. It must match the order in which
   * a concrete subclass passes the views.
   */
  protected PrintDialogBarcodeTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView barcode, TextView cancel, TextView qrcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barcode = barcode;
    this.cancel = cancel;
    this.qrcode = qrcode;
  }

  @NonNull
  public static PrintDialogBarcodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogBarcodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is nullable. With attachToRoot false it only supplies layout parameters for the
    // inflated root.
    return ViewDataBinding.<PrintDialogBarcodeTypeBinding>inflateInternal(inflater, R.layout.print_dialog_barcode_type, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogBarcodeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogBarcodeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned tree is detached and not yet laid out inside any container.
    return ViewDataBinding.<PrintDialogBarcodeTypeBinding>inflateInternal(inflater, R.layout.print_dialog_barcode_type, null, false, component);
  }

  public static PrintDialogBarcodeTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogBarcodeTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // Yields this binding type only when view is the root of a print_dialog_barcode_type layout.
    return (PrintDialogBarcodeTypeBinding)bind(component, view, R.layout.print_dialog_barcode_type);
  }
}
