/*
 * Holds the views of the print_dialog_label_form layout (four seek bars, four text views and an
 * editable content field) and offers the static ways to get a binding for it. A binding comes
 * either from inflating the layout or from binding a view that is already inflated. Every inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.print_dialog_label_form, and those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.symenex.print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.R;

public abstract class PrintDialogLabelFormBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar seekBarBorder;

  @NonNull
  public final SeekBar seekBarColumnCount;

  @NonNull
  public final SeekBar seekBarRowCount;

  @NonNull
  public final SeekBar seekBarTextSize;

  @NonNull
  public final TextView tvBorderWidth;

  @NonNull
  public final TextView tvColumnCount;

  @NonNull
  public final EditText tvContent;

  @NonNull
  public final TextView tvRowCount;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Subclasses pass in the views found in the layout; each is kept in a final field and never
   * reassigned.
   */
  protected PrintDialogLabelFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar seekBarBorder, SeekBar seekBarColumnCount, SeekBar seekBarRowCount,
      SeekBar seekBarTextSize, TextView tvBorderWidth, TextView tvColumnCount, EditText tvContent,
      TextView tvRowCount, TextView tvTextSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBarBorder = seekBarBorder;
    this.seekBarColumnCount = seekBarColumnCount;
    this.seekBarRowCount = seekBarRowCount;
    this.seekBarTextSize = seekBarTextSize;
    this.tvBorderWidth = tvBorderWidth;
    this.tvColumnCount = tvColumnCount;
    this.tvContent = tvContent;
    this.tvRowCount = tvRowCount;
    this.tvTextSize = tvTextSize;
  }

  @NonNull
  public static PrintDialogLabelFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogLabelFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrintDialogLabelFormBinding>inflateInternal(inflater, R.layout.print_dialog_label_form, root, attachToRoot, component);
  }

  @NonNull
  public static PrintDialogLabelFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrintDialogLabelFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PrintDialogLabelFormBinding>inflateInternal(inflater, R.layout.print_dialog_label_form, null, false, component);
  }

  public static PrintDialogLabelFormBinding bind(@NonNull View view) {
    // The view must come from print_dialog_label_form, because that is the layout id handed to
    // bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrintDialogLabelFormBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrintDialogLabelFormBinding)bind(component, view, R.layout.print_dialog_label_form);
  }
}
