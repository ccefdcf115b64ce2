/*
 * Declares the typed view holder for the image filter dialog: two DrawableTextView buttons and
 * three SeekBars, set once in the constructor and final afterwards. Every static factory ends in
 * either ViewDataBinding.inflateInternal or bind with R.layout.print_dialog_image_filter.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.base.ui.DrawableTextView;
import com.symenex.print.R;

public abstract class PrintDialogImageFilterBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView btnCancel;

  @NonNull
  public final DrawableTextView btnOk;

  @NonNull
  public final SeekBar seekBarBrightness;

  @NonNull
  public final SeekBar seekBarContrast;

  @NonNull
  public final SeekBar seekBarSaturation;

  /**
   * Parameters follow the alphabetical order of the field names, and each view is stored
   * unchanged. _localFieldCount sizes how many observable fields the binding can watch.
   */
  protected PrintDialogImageFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView btnCancel, DrawableTextView btnOk, SeekBar seekBarBrightness,
      SeekBar seekBarContrast, SeekBar seekBarSaturation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.seekBarBrightness = seekBarBrightness;
    this.seekBarContrast = seekBarContrast;
    this.seekBarSaturation = seekBarSaturation;
  }

  @NonNull
  public static PrintDialogImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the returned view. With
    // true, the inflated tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogImageFilterBinding>inflateInternal(inflater, R.layout.print_dialog_image_filter, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and
    // gets no layout parameters from a parent; the caller has to add it somewhere itself.
    return ViewDataBinding.<PrintDialogImageFilterBinding>inflateInternal(inflater, R.layout.print_dialog_image_filter, null, false, component);
  }

  public static PrintDialogImageFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogImageFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrintDialogImageFilterBinding)bind(component, view, R.layout.print_dialog_image_filter);
  }
}
