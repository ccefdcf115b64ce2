/*
 * Exposes five views of print_dialog_print_pdf_param as final, typed fields: the EditTexts width
 * and height, a Spinner, and the Buttons cancel and ok. The static inflate and bind methods give
 * the layout id to the ViewDataBinding runtime. The runtime builds the concrete binding and passes
 * these views into the protected constructor. That concrete binding keeps the layout's two label
 * TextViews private instead of exposing them here.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogPrintPdfParamBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final EditText height;

  @NonNull
  public final Button ok;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final EditText width;

  /**
   * Fields are assigned in parameter order. cancel and ok share the Button type, and width and
   * height share EditText, so swapped arguments would compile but bind the wrong views.
   */
  protected PrintDialogPrintPdfParamBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancel, EditText height, Button ok, Spinner spinner,
      EditText width) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.height = height;
    this.ok = ok;
    this.spinner = spinner;
    this.width = width;
  }

  @NonNull
  public static PrintDialogPrintPdfParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogPrintPdfParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogPrintPdfParamBinding>inflateInternal(inflater, R.layout.print_dialog_print_pdf_param, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogPrintPdfParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller places binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogPrintPdfParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogPrintPdfParamBinding>inflateInternal(inflater, R.layout.print_dialog_print_pdf_param, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout.
   */
  public static PrintDialogPrintPdfParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogPrintPdfParamBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding the runtime builds, and the cast narrows it to this type.
    return (PrintDialogPrintPdfParamBinding)bind(component, view, R.layout.print_dialog_print_pdf_param);
  }
}
