/*
 * Binds the print screen layout to typed view references: the action bar, print button, image
 * preview, a rotation radio group with four buttons, a gap seek bar and a size label, plus a
 * bindable PrintViewModel. Callers obtain an instance through the static inflate or bind methods,
 * which all resolve to ViewDataBinding using layout print_activity_print. Overloads without a
 * component pass DataBindingUtil's default component. Setting the view model is left to a concrete
 * subclass.
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.ActionBarView;
import com.symenex.print.R;
import com.symenex.print.ui.printer.PrintViewModel;

public abstract class PrintActivityPrintBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button btnPrint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RadioGroup radioGroupRotation;

  @NonNull
  public final RadioButton rotate0;

  @NonNull
  public final RadioButton rotate180;

  @NonNull
  public final RadioButton rotate270;

  @NonNull
  public final RadioButton rotate90;

  @NonNull
  public final SeekBar seekBarGap;

  @NonNull
  public final TextView tvSize;

  @Bindable
  protected PrintViewModel mViewmodel;

  protected PrintActivityPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarView actionBar, Button btnPrint, ImageView image, RadioGroup radioGroupRotation,
      RadioButton rotate0, RadioButton rotate180, RadioButton rotate270, RadioButton rotate90,
      SeekBar seekBarGap, TextView tvSize) {
    // The superclass takes the component, root view and count of observed local fields before the
    // view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBar = actionBar;
    this.btnPrint = btnPrint;
    this.image = image;
    this.radioGroupRotation = radioGroupRotation;
    this.rotate0 = rotate0;
    this.rotate180 = rotate180;
    this.rotate270 = rotate270;
    this.rotate90 = rotate90;
    this.seekBarGap = seekBarGap;
    this.tvSize = tvSize;
  }

  public abstract void setViewmodel(@Nullable PrintViewModel viewmodel);

  @Nullable
  public PrintViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static PrintActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintActivityPrintBinding>inflateInternal(inflater, R.layout.print_activity_print, root, attachToRoot, component);
  }

  @NonNull
  public static PrintActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<PrintActivityPrintBinding>inflateInternal(inflater, R.layout.print_activity_print, null, false, component);
  }

  public static PrintActivityPrintBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintActivityPrintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view's hierarchy came from print_activity_print.
    return (PrintActivityPrintBinding)bind(component, view, R.layout.print_activity_print);
  }
}
