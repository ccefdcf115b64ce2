/*
 * Holds final, typed references to eleven views of print_dialog_qrcode: three RadioButtons, a
 * RadioGroup, two EditTexts, a Spinner, a LinearLayout and three TextViews. The static inflate and
 * bind methods pass the layout id to the ViewDataBinding runtime. The runtime constructs the
 * concrete binding and feeds the located views into the protected constructor, where each field is
 * set exactly once.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogQrcodeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton dataSourceExcel;

  @NonNull
  public final RadioButton dataSourceSerial;

  @NonNull
  public final RadioButton dataSourceText;

  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText editSequence;

  @NonNull
  public final LinearLayout layoutExcel;

  @NonNull
  public final RadioGroup radioGroupDataSource;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView tvExcelColumn;

  @NonNull
  public final TextView tvExcelName;

  @NonNull
  public final TextView tvSequence;

  /**
   * Many parameters share a type: three RadioButtons, two EditTexts and three TextViews. The
   * caller's argument order alone decides which view lands in which field, and the compiler cannot
   * catch a swap.
   */
  protected PrintDialogQrcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton dataSourceExcel, RadioButton dataSourceSerial, RadioButton dataSourceText,
      EditText edit1, EditText editSequence, LinearLayout layoutExcel,
      RadioGroup radioGroupDataSource, Spinner spinner, TextView tvExcelColumn,
      TextView tvExcelName, TextView tvSequence) {
    // The concrete binding passes 0 here, so the base class watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.dataSourceExcel = dataSourceExcel;
    this.dataSourceSerial = dataSourceSerial;
    this.dataSourceText = dataSourceText;
    this.edit1 = edit1;
    this.editSequence = editSequence;
    this.layoutExcel = layoutExcel;
    this.radioGroupDataSource = radioGroupDataSource;
    this.spinner = spinner;
    this.tvExcelColumn = tvExcelColumn;
    this.tvExcelName = tvExcelName;
    this.tvSequence = tvSequence;
  }

  @NonNull
  public static PrintDialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. A null root means LayoutInflater
    // ignores the layout's root layout parameters.
    return ViewDataBinding.<PrintDialogQrcodeBinding>inflateInternal(inflater, R.layout.print_dialog_qrcode, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach binding.getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogQrcodeBinding>inflateInternal(inflater, R.layout.print_dialog_qrcode, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from print_dialog_qrcode.
   */
  public static PrintDialogQrcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogQrcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for view, and the result is then cast
    // to this type.
    return (PrintDialogQrcodeBinding)bind(component, view, R.layout.print_dialog_qrcode);
  }
}
