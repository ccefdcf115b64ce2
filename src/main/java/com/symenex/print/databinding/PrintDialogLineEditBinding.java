/*
 * Gives Java code final, typed references to thirteen views of the print_dialog_line_edit layout:
 * a RadioGroup, three RadioButtons, three LinearLayouts, three SeekBars and three TextViews.
 * Callers get an instance only through the static inflate or bind methods. These hand the layout
 * id to the ViewDataBinding runtime, which builds the concrete binding and passes the located
 * views into the protected constructor. Each reference is set once there and, being final, never
 * changes afterwards.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogLineEditBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutDash;

  @NonNull
  public final LinearLayout layoutLineWidth;

  @NonNull
  public final LinearLayout layoutRadius;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SeekBar seekBarDash;

  @NonNull
  public final SeekBar seekBarRadius;

  @NonNull
  public final SeekBar seekBarWidth;

  @NonNull
  public final TextView tvDash;

  @NonNull
  public final TextView tvLineWidth;

  @NonNull
  public final TextView tvRadius;

  /**
   * Only subclasses call this, and each view argument goes into the field of the same name.
   * Several parameters share a type, so a swapped pair of arguments would still compile but would
   * bind the wrong views.
   */
  protected PrintDialogLineEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutDash, LinearLayout layoutLineWidth, LinearLayout layoutRadius,
      RadioButton radio1, RadioButton radio2, RadioButton radio3, RadioGroup radioGroup,
      SeekBar seekBarDash, SeekBar seekBarRadius, SeekBar seekBarWidth, TextView tvDash,
      TextView tvLineWidth, TextView tvRadius) {
    // The concrete binding passes 0 here, so the base class tracks no observable fields for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutDash = layoutDash;
    this.layoutLineWidth = layoutLineWidth;
    this.layoutRadius = layoutRadius;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radioGroup = radioGroup;
    this.seekBarDash = seekBarDash;
    this.seekBarRadius = seekBarRadius;
    this.seekBarWidth = seekBarWidth;
    this.tvDash = tvDash;
    this.tvLineWidth = tvLineWidth;
    this.tvRadius = tvRadius;
  }

  @NonNull
  public static PrintDialogLineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogLineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root. With a null root,
    // LayoutInflater does not apply the layout's own root layout parameters.
    return ViewDataBinding.<PrintDialogLineEditBinding>inflateInternal(inflater, R.layout.print_dialog_line_edit, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogLineEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrintDialogLineEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogLineEditBinding>inflateInternal(inflater, R.layout.print_dialog_line_edit, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from print_dialog_line_edit instead of inflating a new
   * one.
   */
  public static PrintDialogLineEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogLineEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for view, and the cast narrows the
    // result to this type.
    return (PrintDialogLineEditBinding)bind(component, view, R.layout.print_dialog_line_edit);
  }
}
