/*
 * Holds final, typed references to nine views of print_dialog_scan_result: two Buttons, an
 * ImageView, three RadioButtons, a RadioGroup and two TextViews. The static inflate and bind
 * methods hand the layout id to the ViewDataBinding runtime. The runtime creates the concrete
 * binding and passes the found views to the protected constructor, which stores each one once in
 * its final field.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogScanResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPreview;

  /**
   * Arguments must follow the parameter list exactly. The Buttons, RadioButtons and TextViews each
   * share a type, so a misordered call still compiles.
   */
  protected PrintDialogScanResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnOk, ImageView imgPreview,
      RadioButton radio1, RadioButton radio2, RadioButton radio3, RadioGroup radioGroup,
      TextView title, TextView tvPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.imgPreview = imgPreview;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup = radioGroup;
    this.title = title;
    this.tvPreview = tvPreview;
  }

  @NonNull
  public static PrintDialogScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the root is used only for layout parameters, and the view is not
    // added to it.
    return ViewDataBinding.<PrintDialogScanResultBinding>inflateInternal(inflater, R.layout.print_dialog_scan_result, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds binding.getRoot() to a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogScanResultBinding>inflateInternal(inflater, R.layout.print_dialog_scan_result, null, false, component);
  }

  public static PrintDialogScanResultBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from print_dialog_scan_result.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogScanResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type, and the cast narrows the runtime's result.
    return (PrintDialogScanResultBinding)bind(component, view, R.layout.print_dialog_scan_result);
  }
}
